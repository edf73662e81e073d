/*
 * Checks how a command sent to both nodes is split by NIOwnership. Parameters whose LSS the node
 * owns stay in params, and the rest go to peerParams. When no parameter names an LSS, the leader
 * node takes the whole call. The twin built for the peer carries the peer ID and the peer's share,
 * and a copy services command can rebuild its full parameter list.
 */
package com.ibm.storage.ess.ni.command.extensions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ni.client.extensions.services.NIAddressInfo;
import com.ibm.storage.ess.ni.commandagent.common.NIOwnership;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * A node executes only its share of a command sent to both nodes: the parameters are split
 * between this node (params) and its peer (peerParams), the parameters the command was built
 * with stay whole, and the twin built for the peer carries the peer's share under the peer ID.
 */
public class NICommandOwnershipTest {

    private static final NIESSID ESS = new NIESSID("2107-961*75ABC21");

    /** This node owns the even logical subsystems. */
    private static NIOwnership evenNode(final boolean leader) {
        // isLocallyOwned is true for even LSS numbers, exists is true for every LSS, and the
        // leader flag is fixed per instance.
        return new NIOwnership() {
            public boolean isLocallyOwned(int lssNumber) {
                return lssNumber % 2 == 0;
            }

            public boolean exists(int lssNumber) {
                return true;
            }

            public boolean isLeaderNode() {
                return leader;
            }
        };
    }

    private static NIVolumeID volume(int lss, int number) {
        return new NIVolumeID(new NILSSID(ESS, lss), number);
    }

    @Test
    public void volumesAreSplitByOwnerOfTheirLSS() throws Exception {
        Method method = NILogicalConfigurationService.class.getMethod("getVolumes", NIVolumeID[].class);
        // LSS 0x60 (96) is even, so volumes 1 and 3 belong to this node, and 0x61 (97) is odd, so
        // volume 2 belongs to the peer.
        NIVolumeID[] all = { volume(0x60, 1), volume(0x61, 2), volume(0x60, 3) };
        Object[] parameters = { all };
        NICommand command = new NILogicalConfigCommand(method, parameters);
        // A second command built from the same method and arguments only supplies an ID, which
        // becomes the peer ID.
        NICommand twin = new NILogicalConfigCommand(method, parameters);
        command.setPeerID(twin.getID());

        command.applyOwnership(evenNode(false));

        assertTrue(command.areResourceOnNode());
        // The local share keeps the original order: all[0], then all[2].
        assertArrayEquals(new NIVolumeID[] { all[0], all[2] }, (Object[]) command.params[0]);
        assertArrayEquals(new NIVolumeID[] { all[1] }, (Object[]) command.peerParams[0]);
        // The split array keeps the NIVolumeID[] type, not Object[], so it still fits the
        // getVolumes(NIVolumeID[]) parameter when invoked by reflection.
        assertEquals(NIVolumeID[].class, command.params[0].getClass());
        // the parameters the command was built with are left whole
        assertSame(all, command.getParameters()[0]);
        assertEquals(3, all.length);

        // The twin has the peer ID, the peer's share as its own params and a different address.
        NICommand peerCommand = command.getPeerCommandClone();
        assertSame(twin.getID(), peerCommand.getID());
        assertTrue(peerCommand.areResourceOnNode());
        assertSame(command.peerParams, peerCommand.params);
        assertTrue(peerCommand.getAddress() != command.getAddress());
    }

    @Test
    public void callWithoutOwnedResourceGoesToTheLeader() throws Exception {
        // getRanks takes only the image ID, so no parameter names an LSS that either node owns.
        Method method = NILogicalConfigurationService.class.getMethod("getRanks", NIESSID.class);
        Object[] parameters = { ESS };

        NICommand onLeader = new NILogicalConfigCommand(method, parameters);
        onLeader.setPeerID(new NICommandID());
        // On the leader the whole call stays local, nothing is split off, and the twin has nothing
        // to run.
        onLeader.applyOwnership(evenNode(true));
        assertTrue(onLeader.areResourceOnNode());
        assertNull(onLeader.peerParams);
        assertFalse(onLeader.getPeerCommandClone().areResourceOnNode());

        NICommand onOther = new NILogicalConfigCommand(method, parameters);
        onOther.setPeerID(new NICommandID());
        // On the other node nothing runs locally; all parameters go to the peer, whose twin then
        // holds them.
        onOther.applyOwnership(evenNode(false));
        assertFalse(onOther.areResourceOnNode());
        assertArrayEquals(parameters, onOther.peerParams);
        assertTrue(onOther.getPeerCommandClone().areResourceOnNode());

        // a command not sent to both nodes has no twin
        assertNull(new NICommand(method, parameters).getPeerCommandClone());
    }

    @Test
    public void copyServicesListIsSplitAndReconstructedFromTheOriginal() throws Exception {
        // elementNumber 0 and list true describe the first parameter as a list of LSS IDs to
        // split. 0x10 is even and stays on this node, while 0x11 is odd and goes to the peer.
        Method method = NILogicalConfigurationService.class.getMethod("getVolumes", NILSSID.class);
        NILSSID[] lsses = { new NILSSID(ESS, 0x10), new NILSSID(ESS, 0x11) };
        NIAddressInfo info = new NIAddressInfo();
        info.elementNumber = 0;
        info.list = true;
        NICopyServicesCommand command = new NICopyServicesCommand(method, new Object[] { lsses }, info);

        command.applyOwnership(evenNode(false));
        assertArrayEquals(new NILSSID[] { lsses[0] }, (Object[]) command.params[0]);
        assertArrayEquals(new NILSSID[] { lsses[1] }, (Object[]) command.peerParams[0]);

        // rebuilding gives the full list back and drops the peer share
        command.reconstructParameters(true);
        assertArrayEquals(lsses, (Object[]) command.params[0]);
        assertNull(command.peerParams);
    }
}
