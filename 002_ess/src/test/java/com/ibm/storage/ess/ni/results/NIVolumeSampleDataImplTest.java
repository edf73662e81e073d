/*
 * Sends a volume sample through Java serialization, reads it back, and checks that its cache fast
 * write and NVS counters survive the round trip.
 */
package com.ibm.storage.ess.ni.results;

import static org.junit.Assert.assertEquals;

import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * A volume sample sent to a remote client keeps its cache fast write and NVS counters.
 */
public class NIVolumeSampleDataImplTest {

    @Test
    public void aSerializedSampleKeepsItsCacheFastWriteCounters() throws Exception {
        NIVolumeID volume = new NIVolumeID(new NILSSID(new NIESSID(NIESSID.TYPE_2107, "75", "12345", 0x5005076305123456L), 0x12), 0x34);
        // The fourteen counters take the distinct values 1 to 14, so a field read from the wrong
        // position or lost in serialization gives a wrong number. The seventh to tenth are the
        // ones asserted.
        NIVolumeSampleDataImpl sample = new NIVolumeSampleDataImpl(volume, 1000L, 300,
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(sample);
        // Closing the stream flushes its buffer, so toByteArray below holds the whole object.
        out.close();
        NIVolumeSampleDataImpl copy = (NIVolumeSampleDataImpl) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(7, copy.getCacheFastWriteReadRequests());
        assertEquals(8, copy.getCacheFastWriteRequests());
        assertEquals(9, copy.getCacheFastWriteReadHits());
        assertEquals(10, copy.getNVSSpaceDelayingDFW());
    }
}
