/*
 * Turns encryption group created, changed and deleted events into system events. It reports key
 * label changes (code 26), recovery key state transitions (27), new groups in state 0 (237), a
 * GEN1 to GEN2 certificate change (238) and deleted groups in state 3 (239). generateFromEvent
 * runs five checks on each event and concatenates their lists in a fixed order, so one event can
 * yield several system events. For changed events the old and new group arrays are paired by
 * index, and a check produces nothing when either array is null or their lengths differ. Each
 * event is built with severity 1, and its arguments start with the facility name from
 * decorateESSName.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.extensions.NIEncryptionGroupChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIEncryptionGroupCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIEncryptionGroupDeletedEvent;
import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.util.ArrayList;
import java.util.List;

public class NIEncryptionPolicySystemEventGenerator extends
        NIAbstractSystemEventGenerator {
    private static final Logger logger = NILoggerFactory
            .getLogger(NIEncryptionPolicySystemEventGenerator.class);

    private NISystemEventAgent agent = null;

    public NIEncryptionPolicySystemEventGenerator(NISystemEventAgent agent) {
        super(agent);
    }

    public List generateFromEvent(NIEventImpl event) {
        // Results keep the call order below: recovery key events first, then relabel, IPP create,
        // certificate and disabled events.
        List nisystemevents = new ArrayList();

        nisystemevents.addAll(generateRecoveryKeyStateChangedEvent(event));
        nisystemevents.addAll(generateEGRelabelEvent(event));
        nisystemevents.addAll(generateIPPEGCreatedEvent(event));
        nisystemevents.addAll(generateCertificateUpdatedEvent(event));
        nisystemevents.addAll(generateEncryptionGroupDisabledEvent(event));
        return nisystemevents;
    }

    /**
     * Reports key label changes for groups that are in state 0 in both snapshots; a changed event
     * is the only type considered.
     */
    private List generateEGRelabelEvent(NIEventImpl event) {
        List rt = new ArrayList();

        if (event instanceof NIEncryptionGroupChangedEvent) {
            NIEncryptionGroupChangedEvent egce = (NIEncryptionGroupChangedEvent) event;
            NIEncryptionGroup[] oldegs = egce.getOldResources();
            NIEncryptionGroup[] newegs = egce.getNewResources();

            // Groups are matched by position, so a missing array or a count mismatch yields an
            // empty list rather than pairing the wrong groups.
            if ((oldegs == null) || (newegs == null)
                    || (oldegs.length != newegs.length)) {
                return rt;
            }

            for (int loop = 0; loop < newegs.length; loop++) {
                // Skips the pair unless both the old and the new group are in state 0.
                if ((oldegs[loop].getState() != 0)
                        || (newegs[loop].getState() != 0)) {
                    continue;
                }

                // Labels are trimmed before comparison, so a difference only in surrounding
                // whitespace does not count as a relabel.
                String oldkl1 =  (oldegs[loop].getKeyLabel()==null) ? null : (oldegs[loop].getKeyLabel().trim());
                String newkl1 =  (newegs[loop].getKeyLabel()==null) ? null : (newegs[loop].getKeyLabel().trim());

                String oldkl2 = (oldegs[loop].getSecondaryKeyLabel()==null) ? null : ( oldegs[loop].getSecondaryKeyLabel().trim());
                String newkl2 = (newegs[loop].getSecondaryKeyLabel()==null) ? null : ( newegs[loop].getSecondaryKeyLabel().trim());

                // Fires on any difference in the primary or secondary label, including value to
                // null; two null labels count as equal. E.g. old "k1" and new "k1 " after trimming
                // are equal and give no event.
                if(      (( oldkl1 == null && newkl1 != null)             // null -> somevalue ==> changed
                        || (oldkl1 !=null &&  !oldkl1.equals(newkl1)))    // different values ==> changed

                        || ((oldkl2 == null && newkl2 != null)            // null -> some value ==> changed
                        || (oldkl2 !=null  &&  !oldkl2.equals(newkl2)))  ){ // different values ==> changed

                        // Arguments are facility name, old primary, old secondary, new primary,
                        // new secondary; the untrimmed labels are passed in both the object and
                        // the text arrays.
                        rt.add(new NISystemEventImpl(
                        26,
                        1,
                        new Object[] { decorateESSName(),
                                oldegs[loop].getKeyLabel(),
                                oldegs[loop].getSecondaryKeyLabel(),
                                newegs[loop].getKeyLabel(),
                                newegs[loop].getSecondaryKeyLabel()
                        }, new String[] { decorateESSName(),
                                oldegs[loop].getKeyLabel(),
                                oldegs[loop].getSecondaryKeyLabel(),
                                newegs[loop].getKeyLabel(),
                                newegs[loop].getSecondaryKeyLabel() }));
                    }

            }
        }
        return rt;
    }

    /**
     *@param event
     * @return list of system events
     */
    private List generateReckeyStateChangedEvent(NIEventImpl event) {
        List rt = new ArrayList();

        if (event instanceof NIEncryptionGroupCreatedEvent) { // generated if drk state "used" and drk value =0

            NIEncryptionGroupCreatedEvent egce = (NIEncryptionGroupCreatedEvent) event;
            NIEncryptionGroup[] egs = egce.getResources();

            for (int loop = 0; loop < egs.length; loop++) {
                if ((egs[loop].getState() == 3)
                        && (egs[loop].getDRKState() == 0)) {

                        rt.add(new NISystemEventImpl(
                                27,
                                1,
                                new Object[] { decorateESSName(),
                                        new Integer(egs[loop].getDRKState()) },
                                        new String[] { decorateESSName(), "used" }));
                    }

            }
        } else if (event instanceof NIEncryptionGroupDeletedEvent) {

            NIEncryptionGroupDeletedEvent egde = (NIEncryptionGroupDeletedEvent) event;
            NIEncryptionGroup[] egs = egde.getResources();

            for (int loop = 0; loop < egs.length; loop++) {
                if ((egs[loop].getState() == 3)
                        && (egs[loop].getDRKState() == 1)) {

                        rt.add(new NISystemEventImpl(
                                27,
                                1,
                                new Object[] { decorateESSName(),
                                        new Integer(egs[loop].getDRKState()) },
                                        new String[] { decorateESSName(), "enabled" }));

                    }

            }
        } else if (event instanceof NIEncryptionGroupChangedEvent) {

            NIEncryptionGroupChangedEvent egce = (NIEncryptionGroupChangedEvent) event;

            NIEncryptionGroup[] oldegs = egce.getOldResources();
            NIEncryptionGroup[] newegs = egce.getNewResources();

            if ((oldegs == null) || (newegs == null)
                    || (oldegs.length != newegs.length)) {
                return rt;
            }

            for (int loop = 0; loop < newegs.length; loop++) {
                if (oldegs[loop].getDRKState() != newegs[loop].getDRKState()) {
                    String statename = "";

                    if ((oldegs[loop].getDRKState() == 60)
                            && (newegs[loop].getDRKState() == 1)) {
                        statename = "enabled";
                    }

                    if ((oldegs[loop].getDRKState() == 50)
                            && (newegs[loop].getDRKState() == 2)) {
                        statename = "disabled";
                    }

                    if ((oldegs[loop].getDRKState() == 21)
                            && (newegs[loop].getDRKState() == 0)) {
                        statename = "rekeyed";
                    }

                        rt.add(new NISystemEventImpl(
                                27,
                                1,
                                new Object[] { decorateESSName(),
                                        new Integer(newegs[loop].getDRKState()) },
                                        new String[] { decorateESSName(), statename }));
                }
            }
        }

        return rt;
    }

    /* Generates recovery key state changed events when the recovery key state becomes
     * enabled, disabled, used or rekeyed.
     */
    private List generateRecoveryKeyStateChangedEvent(NIEventImpl niEvent) {
        List eventList = new ArrayList();

        if (niEvent instanceof NIEncryptionGroupChangedEvent) {

            NIEncryptionGroupChangedEvent egce = (NIEncryptionGroupChangedEvent) niEvent;

            NIEncryptionGroup[] oldegs = egce.getOldResources();
            NIEncryptionGroup[] newegs = egce.getNewResources();

            if ((oldegs == null) || (newegs == null)
                    || (oldegs.length != newegs.length)) {
                return eventList;
            }

            // Each position compares the old and new DRK state of the same group.
            for (int loop = 0; loop < oldegs.length; loop++) {
                NIEncryptionGroup oldState = oldegs[loop];
                NIEncryptionGroup newState = newegs[loop];

                String wth = "";

                if (((oldState.getDRKState() ==
                    60)
                    && (newState.getDRKState() ==
                    1))) {
                    wth = "enabled";
                } else if (((oldState.getDRKState() ==
                    50)
                    && (newState.getDRKState() ==
                    2))) {
                    wth = "disabled";
                } else if (((oldState.getDRKState() ==
                    30)
                    && (newState.getDRKState() ==
                    0))) {
                    wth = "used";
                } else if (((oldState.getDRKState() ==
                    21)
                    && (newState.getDRKState() ==
                    0))) {
                    wth = "rekeyed";
                }

                // The word stays empty for any other pair, including unchanged states, so only the
                // four listed transitions emit. E.g. old 21 and new 0 give event 27 with arguments
                // (name, 0) and text (name, "rekeyed").
                if ((wth != null) && (wth.length() > 0)){
                        eventList.add(new NISystemEventImpl(
                                27,
                                1,
                                new Object[] { decorateESSName(),
                                        new Integer(newState.getDRKState()) },
                                        new String[] { decorateESSName(), wth }));
                    }
            }
        } else if (niEvent instanceof NIEncryptionGroupDeletedEvent) {
            // if the group is deleted and the recovery key state was disabled then generate 'disabled' event
            NIEncryptionGroupDeletedEvent egce = (NIEncryptionGroupDeletedEvent) niEvent;

            NIEncryptionGroup[] egs = egce.getResources();

            for (int loop = 0; loop < egs.length; loop++) {
                NIEncryptionGroup oldState = egs[loop];

                // A deleted group whose DRK state is 2 is reported as disabled, passing that state
                // as the numeric argument.
                if (oldState.getDRKState() == 2) {
                    eventList.add(new NISystemEventImpl(
                            27,
                            1,
                            new Object[] { decorateESSName(),
                                    new Integer(oldState.getDRKState()) },
                            new String[] { decorateESSName(), "disabled" }));
                }
            }
        }

        return eventList;
    }

    // Create a new IPP Encryption Group
    private List generateIPPEGCreatedEvent(NIEventImpl niEvent)
    {
        // Reports each newly created group in state 0, with the facility name, group ID text and
        // both key labels.
        List eventList = new ArrayList();
        if (niEvent instanceof NIEncryptionGroupCreatedEvent) {
            NIEncryptionGroupCreatedEvent egce = (NIEncryptionGroupCreatedEvent) niEvent;

            NIEncryptionGroup[] egs = egce.getResources();
            // A null or empty resource array yields an empty list.
            if (egs == null || egs.length <= 0) {
                return eventList;
            }

            for (NIEncryptionGroup eg : egs) {
                if (eg.getState() == 0) {
                    eventList.add(new NISystemEventImpl(
                            237,
                            1,
                            new Object[] {decorateESSName(), eg.getID().toString(), eg.getKeyLabel(), eg.getSecondaryKeyLabel()},
                            new String[] {decorateESSName(), eg.getID().toString(), eg.getKeyLabel(), eg.getSecondaryKeyLabel()}));
                }
            }
        }

        return eventList;
    }


    // Certificate update from Gen 1 to Gen 2
    private List generateCertificateUpdatedEvent(NIEventImpl niEvent)
    {
       List eventList = new ArrayList();
       if (niEvent instanceof NIEncryptionGroupChangedEvent) {

            NIEncryptionGroupChangedEvent egce = (NIEncryptionGroupChangedEvent) niEvent;

            NIEncryptionGroup[] oldegs = egce.getOldResources();
            NIEncryptionGroup[] newegs = egce.getNewResources();


            if ((oldegs == null) || (newegs == null) ||(oldegs.length != newegs.length)){
                return eventList;
            }

            for (int loop = 0; loop < oldegs.length; loop++) {
                NIEncryptionGroup oldeg = oldegs[loop];
                NIEncryptionGroup neweg = newegs[loop];
                // Constant-first equals gives false for a null certificate type. Only the GEN1 to
                // GEN2 direction emits; any other pair stays silent.
                if ("GEN1".equals(oldeg.getGroupCertificateType()) &&
                        "GEN2".equals(neweg.getGroupCertificateType()))
                {
                    eventList.add(new NISystemEventImpl(
                            238,
                            1,
                            new Object[]{decorateESSName(),oldeg.getID().toString(),oldeg.getGroupCertificateType(),neweg.getGroupCertificateType()},
                            new String[]{decorateESSName(),oldeg.getID().toString(),oldeg.getGroupCertificateType(),neweg.getGroupCertificateType()}));
                }
            }
       }
       return eventList;
    }

    /**
     * Reports deleted groups in state 3 unless their DRK state is 1.
     */
    private List generateEncryptionGroupDisabledEvent(NIEventImpl niEvent) {
        List eventList = new ArrayList();

        if (niEvent instanceof NIEncryptionGroupDeletedEvent) {
            NIEncryptionGroupDeletedEvent egce = (NIEncryptionGroupDeletedEvent) niEvent;

            NIEncryptionGroup[] egs = egce.getResources();
            for (NIEncryptionGroup eg : egs) {
                if ((eg.getState() == 3) &&
                        eg.getDRKState() != 1) {
                    // The group state is passed both as an Integer and as its decimal string, e.g.
                    // state 3 becomes 3 and "3".
                    eventList.add(new NISystemEventImpl(
                           239,
                           1,
                           new Object[]{decorateESSName(),eg.getID().toString(), Integer.valueOf(eg.getState())},
                           new String[]{decorateESSName(),eg.getID().toString(), eg.getState() + ""}));
                }
            }
        }
        return eventList;
    }
}
