/*
 * Holds the answer to a storage-domain query: the member elements, an optional peer index, a
 * resource list and, when the full constructor is used, a management-domain element. From that
 * element the full constructor derives a two-slot console pair and a plex status code with its
 * text. Only the full constructor sets isSecuritySupported. That flag steers getPeer and
 * getManagementConsoles between the derived console pair and the older lookups over the elements
 * array. The other constructors leave plexStatus at 0 with the old-code-level status text. All
 * state here is set at construction, and this class has no setters.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;
import com.ibm.storage.ess.ni.application.results.NIESSDomainResult;
import com.ibm.storage.ess.ni.messageRouter.extensions.NITransactionException;
import com.ibm.storage.ess.ni.resource.NIESSDomainElementImpl;

import java.util.List;
import java.util.Vector;

public class NIESSDomainResultImpl extends NIResultImpl implements NIESSDomainResult {

    private static final long serialVersionUID = 1L;

    private NIESSDomainElement[] elements = null;

    private NIESSDomainElement smc = null;

    /**
     * Slot 0 is a copy of smc with its left node on both sides. Slot 1 is filled only when smc has
     * a right node, and then holds that right node on both sides. Both slots stay null outside the
     * full constructor.
     */
    private NIESSDomainElementImpl[] smcPair = new NIESSDomainElementImpl[2];

    private boolean isSecured = false;
    private boolean isOnline = true;
    /**
     * Read by getPeer: true makes slot 1 the peer, false makes slot 0 the peer.
     */
    private boolean isPrimaryQueried = true;
    private String plexNickname = " ";
    /**
     * 0 until the full constructor finds a non-null smc. It then becomes 1 to 4: secured with
     * resources, secured without, unsecured with, unsecured without.
     */
    private int plexStatus = 0;
    private String plexStatusString = "STATE_OLD_LEVEL_OF_CODE";
    private String peeredString = "NULL";

    /**
     * May be null, and getResourceList hands it back exactly as stored.
     */
    List essList = null;
    /**
     * -1 means the elements array names no peer; getPeer then returns null on the non-secure path.
     */
    int peerIndex = -1;

    boolean isSecuritySupported = false;

    /**
     * Builds an unsuccessful result with code 2 and no data.
     */
    public NIESSDomainResultImpl() {
        super(false, 2L);
        this.elements = null;
        this.peerIndex = -1;
        this.essList = null;
    }

    /**
     * Gives the same empty unsuccessful result (code 2) as the no-argument constructor; the
     * exception argument is not kept.
     */
    public NIESSDomainResultImpl(NITransactionException ex) {
        super(false, 2L);
        this.elements = null;
        this.peerIndex = -1;
        this.essList = null;
    }

    public NIESSDomainResultImpl(NIESSDomainElement[] elements, boolean successful, long code) {
        super(successful, code);
        this.elements = elements;
        this.peerIndex = -1;
        this.essList = null;
    }

    public NIESSDomainResultImpl(List essList, boolean successful, long code) {
        super(successful, code);
        this.essList = essList;
        this.peerIndex = -1;
        this.elements = null;
    }

    /**
     * When smc is non-null it must be an NIESSDomainElementImpl, because it is cast to call
     * cloneMe; any other type throws ClassCastException.
     */
    public NIESSDomainResultImpl(NIESSDomainElement[] elements, int peerIndex, NIESSDomainElement smc, List essList,
            boolean isSecured, boolean isOnline, boolean isPrimaryQueried, String plexNickname, boolean successful,
            int code) {
        super(successful, code);
        this.elements = elements;
        this.smc = smc;
        this.isOnline = isOnline;
        this.isSecured = isSecured;
        this.isPrimaryQueried = isPrimaryQueried;
        this.essList = essList;
        this.peerIndex = peerIndex;
        boolean hasResources = false;
        // Only the parameter is replaced, so the field stays null and getResourceList returns
        // null. The checks below can still call isEmpty without a null test.
        if (essList == null) {
            essList = new Vector<>(0);
        }

        if (smc != null) {
            // Setting both sides to the left node makes slot 0 stand for the first console alone.
            this.smcPair[0] = ((NIESSDomainElementImpl) smc).cloneMe();
            this.smcPair[0].setLeftNode(this.smc.getLeftNode());
            this.smcPair[0].setRightNode(this.smc.getLeftNode());

            // A second console counts as a resource even when the list is empty.
            if (!essList.isEmpty() || this.smc.getRightNode() != null) {
                hasResources = true;
            }

            // The secure flag comes from the copy in slot 0. Example: left secure, empty list and
            // no right node gives plexStatus 2. An unsecured left with a right node present gives
            // 3.
            if (this.smcPair[0].isLeftSecure()) {
                if (hasResources) {
                    this.plexStatus = 1;
                    this.plexStatusString = "STATE_SECURED_WITH_RESOURCES";
                } else {
                    this.plexStatus = 2;
                    this.plexStatusString = "STATE_SECURED_WITHOUT_RESOURCES";
                }
            } else {
                if (hasResources) {
                    this.plexStatus = 3;
                    this.plexStatusString = "STATE_UNSECURED_WITH_RESOURCES";
                } else {
                    this.plexStatus = 4;
                    this.plexStatusString = "STATE_UNSECURED_WITHOUT_RESOURCES";
                }
            }

            // Without a right node, peeredString stays "NULL" and slot 1 stays null, so getPeer
            // can return null when isPrimaryQueried is true.
            if (smc.getRightNode() != null) {
                this.peeredString = smc.getLeftNode().toString().concat(smc.getRightNode().toString());
                this.smcPair[1] = ((NIESSDomainElementImpl) smc).cloneMe();
                this.smcPair[1].setLeftNode(this.smc.getRightNode());
                this.smcPair[1].setRightNode(this.smc.getRightNode());
            }
        }

        this.plexNickname = plexNickname;

        // Set even when smc was null. In that case getPeer returns null and getManagementConsoles
        // returns two nulls instead of falling back to the elements array.
        isSecuritySupported = true;
    }

    /**
     * getPeer later reads elements[peerIndex], so a non-negative index must be below
     * elements.length or that call throws ArrayIndexOutOfBoundsException.
     */
    public NIESSDomainResultImpl(NIESSDomainElement[] elements, int peerIndex, boolean successful,
            long code) {
        super(successful, code);
        this.elements = elements;
        this.peerIndex = peerIndex;
        this.essList = null;

    }

    @Override
    public NIESSDomainElement[] getMembers() {
        return elements;
    }

    @Override
    public NIESSDomainElement getPeer() {
        // On the secure path the peer is the console that was not addressed. A query to the
        // primary returns the right-node copy in slot 1; otherwise it returns slot 0.
        if (isSecuritySupported()) {
            if (this.isPrimaryQueried) {
                return smcPair[1];
            } else {
                return smcPair[0];
            }
        } else if (elements != null && peerIndex >= 0) {
            return elements[peerIndex];
        } else {
            return null;
        }
    }

    @Override
    public NIESSDomainElement[] getManagementConsoles() {
        if (isSecuritySupported()) {
            // Returns the field array itself, so writes by the caller change this result's
            // consoles.
            return smcPair;
        } else {
            return getOldManagementConsoles();
        }
    }

    @Override
    public int getPlexStatus() {

        return this.plexStatus;
    }

    /**
     * Fills a fresh two-slot array from the elements by name: "HMC1" and "HMC" go to slot 0,
     * "HMC2" goes to slot 1. Later matches overwrite earlier ones, and slots with no match stay
     * null. Example: names [HMC2, HMC] give [HMC, HMC2].
     */
    private NIESSDomainElement[] getOldManagementConsoles() {

        NIESSDomainElement[] elements = new NIESSDomainElement[2];
        if (this.elements != null) {
            for (int i = 0; i < this.elements.length; i++) {
                // Each element must be an NIESSDomainElementImpl for this cast. Elements whose
                // name is null are skipped.
                String mn = ((NIESSDomainElementImpl) this.elements[i]).getMN();
                if (mn != null) {
                    if (mn.compareTo("HMC1") == 0) {
                        elements[0] = this.elements[i];
                    } else if (mn.compareTo("HMC2") == 0) {
                        elements[1] = this.elements[i];
                    } else if (mn.compareTo("HMC") == 0) {
                        elements[0] = this.elements[i];
                    }
                }
            }
        }

        return elements;
    }

    @Override
    public NIESSDomainElement getManagementDomain() {
        return smc;
    }

    @Override
    public boolean isPlexSecure() {
        return isSecured;
    }

    @Override
    public boolean isPlexOnline() {
        return isOnline;
    }

    public boolean isSecuritySupported() {
        return isSecuritySupported;
    }

    @Override
    public String getPlexNickname() {
        return plexNickname;
    }

    @Override
    public List getResourceList() {
        return essList;
    }

    /**
     * Builds one text line with the nickname, status text and flags, then the peer pair and the
     * resource entries. Null entries are skipped, and a null list leaves out the bracketed part
     * entirely.
     */
    @Override
    public String toString() {
        int plexStatus = this.plexStatus;
        String string = new String(super.toString() + " ");

        string = string + plexNickname + ": " + "Plex Status " + plexStatusString + " Plex Secured = " + isSecured
                + " Plex Online = " + isOnline + "\n";

        string = string + "Peered: " + peeredString + " PrimaryAddressed: " + isPrimaryQueried;
        if (essList != null) {
            string = string + " essList = [";
            for (int i = 0; i < essList.size(); i++) {
                if (essList.get(i) != null) {
                    string = string + essList.get(i)
                            + ((i == essList.size() - 1) ? "" : ", ");
                }
            }
            string = string + "] ";
        }

        return string;
    }
}
