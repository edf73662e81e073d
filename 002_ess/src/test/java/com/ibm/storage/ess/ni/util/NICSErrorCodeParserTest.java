package com.ibm.storage.ess.ni.util;

import static org.junit.Assert.assertEquals;

import com.ibm.storage.ess.ni.application.results.NICopyResult;

import org.junit.Test;

/**
 * A format 0F sense gives the one byte reason code, and the reason with its qualifier gives the
 * two byte copy services codes.
 */
public class NICSErrorCodeParserTest {

    @Test
    public void reasonCodeIsTheByteAfterTheFormat() {
        assertEquals(NICopyResult.PAUSE_ON_CG_BOUNDARY_RELATED_FAILURE, NICSErrorCodeParser.get0FReasonCode(0x0FCE));
        assertEquals(NICopyResult.VOLUMES_SIZE_EXCEEDED, NICSErrorCodeParser.get0FReasonCode(0x0F05));
        assertEquals(1, NICSErrorCodeParser.get0FReasonCode(0x0F01));
    }

    @Test
    public void qualifierIsCombinedWithItsReason() {
        assertEquals(NICopyResult.PAUSE_ON_CG_BOUNDARY_NOT_SUPPORTED_BY_SUBORDINATES,
            NICSErrorCodeParser.getQualifier(0xCE01));
        assertEquals(NICopyResult.SESSION_NOT_OPEN, NICSErrorCodeParser.getQualifier(0xCB00));
        assertEquals(NICopyResult.SOURCE_VOLUME_SOFT_FENCED, NICSErrorCodeParser.getQualifier(0x7901));
    }
}
