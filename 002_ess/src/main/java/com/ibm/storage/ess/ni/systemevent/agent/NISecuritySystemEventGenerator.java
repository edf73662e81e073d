/*
 * Turns user account, login, lockout, disconnection and authentication-policy events into
 * NISystemEventImpl records. Each record holds a numeric code, a second numeric argument, an array
 * of raw objects and a parallel array of display strings. generateFromEvent is the entry point. It
 * asks the security database helper to drop events for accounts that isCIMAgentUserAccount flags,
 * then dispatches by runtime type to one of four private builders. The three user-event builders
 * return lists, while the policy builder returns a single event or null, which the entry point
 * adds only when non-null. The class declares no fields; the agent given to the constructor goes
 * to the base class.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.ni.application.event.extensions.NIAuthenticationPolicyActivatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAuthenticationPolicyEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAuthenticationPolicyRenamedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAuthenticationPolicyStateChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAuthenticationPolicyTestedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NILocalAuthenticationPolicyPasswdSettingModifiedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NILocalAuthenticationPolicyResetEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NILocalAuthenticationPolicyResynchronizedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIRemoteAuthenticationPolicyCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIRemoteAuthenticationPolicyDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIRemoteAuthenticationPolicyLocalAdminChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIRemoteAuthenticationPolicyMappingAddedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIRemoteAuthenticationPolicyMappingRemovedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIRemoteAuthenticationPolicySettingsModifiedEvent;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NILocalAuthenticationPolicyResetEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NILocalAuthenticationPolicyResynchronizedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserAccountCreatedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserAccountDeletedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserAccountEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserAccountModifiedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserAccountSecurityControlEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserDisconnectedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserFailedLoginAndLockedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserLockedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserLoggedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserLoggedOutEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserLoginFailedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserLoginInEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserUnlockedEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.resource.NIEssAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseHelper;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseManager;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Generate NI Security systemEvents from NIElemenetEvents.
 *
 * Call this when there are publised events 
 */
public class NISecuritySystemEventGenerator 
extends NIAbstractSystemEventGenerator
{

    /**
     * Passes the agent to the base class; nothing else is stored here.
     */
    public NISecuritySystemEventGenerator(NISystemEventAgent systemAgent)
    {
        super(systemAgent);
    }

    /** 
     * Process an event from the system,
     * Based on the event type, the matching system events are returned.
     */
    @Override
    public List generateFromEvent(NIEventImpl event)
    {

        // A null event yields null rather than an empty list, so callers must handle both; any
        // other input yields a fresh list, which may be empty.
        if (event == null)
            return null;

        List sysEvents = new ArrayList();

        // The helper is fetched from the manager on each call, not cached, and is used here only
        // for the account filter.
        NISecurityDatabaseHelper authdb = NISecurityDatabaseManager.getDatabaseHelper();

        // Account events whose username isCIMAgentUserAccount accepts produce nothing in this
        // branch. Such an event falls to the policy test below and, unless it is also a policy
        // event, the method returns an empty list. The tests run in order and the first match
        // wins, so a class that passes more than one test is handled by the earliest.
        if (event instanceof NIUserAccountEventImpl && !authdb.isCIMAgentUserAccount(((NIUserAccountEventImpl) event).getUsername()))
        {
            // The helpers return null only for null or non-matching input, which this instanceof
            // test excludes. That matters because ArrayList.addAll throws NullPointerException on
            // a null argument.
            if (event instanceof NIUserAccountSecurityControlEventImpl)
            {
                // generate system event from  scure control event
                sysEvents.addAll(generateSystemEventFromNIUserAccountSecurityControlEvent(event));

            } else if (event instanceof NIUserAccountModifiedEventImpl)
            {
                // generate system event from modified event
                sysEvents.addAll(generateSystemEventFromNIUserAccountModifiedEvent(event));
            } else if (event instanceof NIUserLoggedEventImpl)
            {
                // generate system event from auth event
                sysEvents.addAll(generateSystemEventFromNIUserLoggedEvent(event));
            } else if (event instanceof NIUserAccountCreatedEventImpl)
            {
                // generate system event from account created event
                NIUserAccountCreatedEventImpl create = (NIUserAccountCreatedEventImpl)event;
                // Code 121 carries the username, role and scope, both as objects and as display
                // strings, in the same order.
                sysEvents.add(new NISystemEventImpl(121, 1, new Object[]{create.getUsername(), create.getUserRole(), create.getUserScope()}, new String[]{create.getUsername(), create.getUserRole(), create.getUserScope()}));
            } else if (event instanceof NIUserAccountDeletedEventImpl)
            {
                // generate system event from account deleted event
                NIUserAccountDeletedEventImpl delete = (NIUserAccountDeletedEventImpl)event;
                // Code 122 carries only the username. An account event that matches none of the
                // five tests adds nothing.
                sysEvents.add(new NISystemEventImpl(122, 1, new Object[]{delete.getUsername()}, new String[] { delete.getUsername() }));
            }
        } else if (event instanceof NIAuthenticationPolicyEvent)
        {
            // The policy builder returns null for unhandled subtypes and for tested events of
            // filtered accounts, so only a non-null result is added.
            NISystemEvent sysEvent = generateEventFromNIAuthenticationPolicyEvent((NIAuthenticationPolicyEvent) event);
            if (sysEvent != null)
                sysEvents.add(sysEvent);
        }
        return sysEvents;
    }

    /** 
     * Generate System Event from NIAuthenticationPolicyEvent
     */
    private NISystemEvent generateEventFromNIAuthenticationPolicyEvent(NIAuthenticationPolicyEvent event)
    {
        // Stays null when no branch below matches; the caller treats null as no event.
        NISystemEventImpl ret = null;

        if (event instanceof NIAuthenticationPolicyRenamedEvent)
        {
            NIAuthenticationPolicyRenamedEvent rename = (NIAuthenticationPolicyRenamedEvent) event;
            // Code 8 carries the old name, then the new name, in the same order in both arrays.
            ret = new NISystemEventImpl(8, 1, new Object[]
                    {
                        rename.getOldName(), rename.getNewName() }, 
                        new String[]
                        {
                            rename.getOldName(), rename.getNewName() });
        } else if (event instanceof NIRemoteAuthenticationPolicyCreatedEvent)
        {
            NIRemoteAuthenticationPolicyCreatedEvent crt = (NIRemoteAuthenticationPolicyCreatedEvent) (event);
            // The cast assumes the created event's policy is an NIEssAuthenticationPolicyImpl; any
            // other type throws ClassCastException.
            NIEssAuthenticationPolicyImpl policy = (NIEssAuthenticationPolicyImpl) crt.getPolicy();
            // build the authentication URLS
            String policyName=((NIAuthenticationPolicyID)policy.getID()).getPolicyName();
            // Each element of the policy's URL list is turned into its string form, and an element
            // that is not a URL throws ClassCastException at the cast. An empty list yields an
            // empty string list.
            List lst = policy.getAuthenticationServiceURLs();
            List codeLst = new ArrayList();
            for (int index = 0; index < lst.size(); index++)
            {
                codeLst.add(((URL) lst.get(index)).toString());
            }
            // Code 93 keeps the policy ID and the URL list as objects, but displays the name and
            // the string list's toString. Two URLs therefore show as a bracketed, comma-separated
            // pair such as [first, second], and an empty list shows as [].
            ret = new NISystemEventImpl( 93, 1,
                    new Object[] { policy.getID(), lst }, 
                    new String[] { policyName, codeLst.toString() });
        } else if (event instanceof NIAuthenticationPolicyTestedEvent)
        {
            NIAuthenticationPolicyTestedEvent test = (NIAuthenticationPolicyTestedEvent) (event);
         
            // Tests run by accounts that isCIMAgentUserAccount accepts leave ret null, so no
            // system event is produced for them.
            if (!NISecurityDatabaseManager.getDatabaseHelper().isCIMAgentUserAccount(test.getUserName()))
            {
                // Code 10 carries the policy name, the user and the test result.
                ret = new NISystemEventImpl(10, 1, new Object[]
                        {
                             test.getAuthPolicyName(), test.getUserName(),
                                test.getTestResult()},
                        new String[]
                        {
                             test.getAuthPolicyName(), test.getUserName(),
                                test.getTestResult()});
            }
        } else if (event instanceof NIAuthenticationPolicyActivatedEvent)
        {
            NIAuthenticationPolicyActivatedEvent act = (NIAuthenticationPolicyActivatedEvent) event;
            // Code 7 stores the new and old policy objects. Its strings are the event's policy
            // name and the old policy's name read from its ID, so getOldPolicy must not be null
            // and its ID must be an NIAuthenticationPolicyID.
            ret = new NISystemEventImpl(7, 1, 
                    new Object[]
                     {
                        act.getNewPolicy(), act.getOldPolicy() }, 
                     new String[] 
                     { 
                         act.getAuthPolicyName(), 
                         ((NIAuthenticationPolicyID) act.getOldPolicy().getID()).getPolicyName() });

        } else if (event instanceof NIRemoteAuthenticationPolicySettingsModifiedEvent)
        {
         
            // Code 95 here, and code 94 below, carry only the policy name taken from the base
            // interface.
            ret = new NISystemEventImpl(95, 1, new Object[] { event.getAuthPolicyName() }, new String[] { event.getAuthPolicyName() });
        } else if (event instanceof NIRemoteAuthenticationPolicyDeletedEvent)
        {
         
            ret = new NISystemEventImpl(94, 1, new Object[] { event.getAuthPolicyName() }, new String[] { event.getAuthPolicyName() });
        } else if (event instanceof NILocalAuthenticationPolicyPasswdSettingModifiedEvent)
        {
            NILocalAuthenticationPolicyPasswdSettingModifiedEvent mod = (NILocalAuthenticationPolicyPasswdSettingModifiedEvent) event;
            // Code 64 carries five numeric settings, boxed as Integer for the object array and
            // rendered with String.valueOf for the display array. A days-to-expire of 90 therefore
            // shows as "90", and the field order must match in both arrays.
            ret = new NISystemEventImpl( 64, 1, 
                    new Object[] 
                       {
                        mod.getAuthPolicyName(), new Integer(mod.getDaysToExpire()),
                        new Integer(mod.getNumFailedLoginsAllowed()), new Integer(mod.getMinAge()),
                        new Integer(mod.getMinLength()), new Integer(mod.getHistoryLength()) }, 
                        new String[] 
                              { 
                                 mod.getAuthPolicyName(), String.valueOf(mod.getDaysToExpire()), 
                                 String.valueOf(mod.getNumFailedLoginsAllowed()),String.valueOf(mod.getMinAge()), 
                                 String.valueOf(mod.getMinLength()), String.valueOf(mod.getHistoryLength()) });

        } else if (event instanceof NILocalAuthenticationPolicyResetEvent)
        {
            // The cast to the Impl class is needed to reach getPolicy, so an event that implements
            // only the interface would throw ClassCastException. The display string is the policy
            // name.
            ret = new NISystemEventImpl(65, 1, new Object[] { (((NILocalAuthenticationPolicyResetEventImpl) event).getPolicy()) }, new String[] { event.getAuthPolicyName() });
        } else if (event instanceof NILocalAuthenticationPolicyResynchronizedEvent)
        {
            // Follows the same pattern as the reset case, with code 66.
            ret = new NISystemEventImpl(66, 1, new Object[] { ( (NILocalAuthenticationPolicyResynchronizedEventImpl) event).getPolicy() }, new String[] { event.getAuthPolicyName() });
        } else if (event instanceof NIRemoteAuthenticationPolicyMappingAddedEvent)
        {
            NIRemoteAuthenticationPolicyMappingAddedEvent mapping = (NIRemoteAuthenticationPolicyMappingAddedEvent) event;
            // Code 67 here, and code 102 below, share the same five fields in the same order:
            // policy name, role, scope, group and user.
            ret = new NISystemEventImpl( 67, 1, 
                    new Object[] 
                      {
                          mapping.getAuthPolicyName(), mapping.getPolicyRole(),
                          mapping.getPolicyScope(), mapping.getGroupName(), 
                          mapping.getUserName() }, 
                    new String[] 
                      { 
                          mapping.getAuthPolicyName(), mapping.getPolicyRole(),
                          mapping.getPolicyScope(), mapping.getGroupName(), 
                          mapping.getUserName() });
        } else if (event instanceof NIRemoteAuthenticationPolicyMappingRemovedEvent)
        {
            NIRemoteAuthenticationPolicyMappingRemovedEvent mapping = (NIRemoteAuthenticationPolicyMappingRemovedEvent) event;
            ret = new NISystemEventImpl(102, 1,
                    new Object[] 
                     { 
                       mapping.getAuthPolicyName(), mapping.getPolicyRole(),
                       mapping.getPolicyScope(), mapping.getGroupName(), 
                       mapping.getUserName() }, 
                    new String[] 
                     { 
                       mapping.getAuthPolicyName(), mapping.getPolicyRole(),
                       mapping.getPolicyScope(), mapping.getGroupName(), 
                       mapping.getUserName() });
        } else if (event instanceof NIAuthenticationPolicyStateChangedEvent)
        {
            NIAuthenticationPolicyStateChangedEvent change = (NIAuthenticationPolicyStateChangedEvent) event;
            // Unlike the other cases, the second argument comes from the event's getSeverity
            // rather than the constant 1. States are ints, so an old state of 1 and a new state of
            // 2 show as "1" and "2".
            ret = new NISystemEventImpl( 9, change.getSeverity(), 
                    new Object[] 
                      { 
                          change.getAuthPolicyName(), new Integer(change.getOldState()), 
                          new Integer(change.getNewState()) }, 
                    new String[] 
                      {  
                          change.getAuthPolicyName(), String.valueOf(change.getOldState()),
                          String.valueOf(change.getNewState()) });
        } else if (event instanceof NIRemoteAuthenticationPolicyLocalAdminChangedEvent)
        {
            NIRemoteAuthenticationPolicyLocalAdminChangedEvent change = (NIRemoteAuthenticationPolicyLocalAdminChangedEvent) event;
            // Code 234 boxes the enabled flag as Boolean and displays it as "true" or "false".
            ret = new NISystemEventImpl( 234, 1, 
                    new Object[] 
                      {
                         change.getAuthPolicyName(), new Boolean(change.isLocalAdminEnabled()),
                         change.getLocalAdmin() }, 
                    new String[] 
                      { 
                         change.getAuthPolicyName(), String.valueOf(change.isLocalAdminEnabled()), 
                         change.getLocalAdmin() });
        }
        // At most one branch assigns ret, since the tests form a single else-if chain.
        return ret;
    }

    /** 
     * Create a new system event from NIUserLoggedEventImpl
     * (login failed, logged out, logged in)
     */

    private List generateSystemEventFromNIUserLoggedEvent(NIEventImpl event)
    {
        // Null or non-logged input returns null; the only caller passes NIUserLoggedEventImpl
        // instances, so these guards do not trigger from that call.
        if (event == null)
            return null;

        if (!(event instanceof NIUserLoggedEventImpl))
            return null;

        // A logged event that is none of the three handled subtypes returns an empty list.
        List retLst = new ArrayList();
        if (event instanceof NIUserLoggedEventImpl)
        {
            // Log in failed event

            if (event instanceof NIUserLoginFailedEventImpl)
            {
                NIUserLoginFailedEventImpl failed = (NIUserLoginFailedEventImpl) event;

                // Both branches emit code 127 with the same fields; the lock flag only changes the
                // second argument from 1 to 2.
                if (failed.isLocked())
                {
                    // failed.getPolicy() must be non-null, because its name is read for the
                    // display array. An attempt number of 3 shows as "3".
                    retLst.add(new NISystemEventImpl(127, 2, 
                            new Object[] 
                              {
                                 failed.getUsername(), failed.getReason(), Boolean.valueOf(failed.isLocked()), 
                                 new Integer(failed.getAttempNumber()), failed.getPolicy() }, 
                             new String[] 
                              { 
                                 failed.getUsername(), failed.getReason(), 
                                 String.valueOf(failed.isLocked()),String.valueOf(failed.getAttempNumber()), 
                                 failed.getPolicy().getPolicyName() }));
                }
                else
                {
                    // The locked display string matches the branch above. Here it reads
                    // plain "false", while the locked branch writes plain "true".
                    retLst.add(new NISystemEventImpl(127, 1, 
                            new Object[] 
                              {
                                 failed.getUsername(), failed.getReason(), Boolean.valueOf(failed.isLocked()), 
                                 new Integer(failed.getAttempNumber()), failed.getPolicy() }, 
                            new String[] 
                              { 
                                 failed.getUsername(), failed.getReason(), String.valueOf(failed.isLocked()),
                                 ""+failed.getAttempNumber(), 
                                 failed.getPolicy().getPolicyName() }));
                }
            }
            else if(event instanceof NIUserLoggedOutEventImpl)
            {
                NIUserLoggedOutEventImpl logout=(NIUserLoggedOutEventImpl)event;
                // A null user address shows as an empty string while the object array keeps the
                // null. The client address has no such check and must be non-null.
                InetAddress address=logout.getUserAddress();
                String addressStr="";
                if(address!=null)
                    addressStr=address.getHostAddress();
                // Code 125 carries eight fields in matching order. The HMC value from
                // NISecurityUtil is boxed as Integer for the objects and prefixed with "HMCID: "
                // for display, so a value of 1 shows as "HMCID: 1".
                retLst.add(new NISystemEventImpl(125, 1, 
                        new Object[] 
               {
                  logout.getUsername(), logout.getClientAddress(), logout.getClientType(),logout.getClientVersion(),logout.getPolicy(),address,
                  new Integer(NISecurityUtil.getHMC()),logout.getClientToken() }, 
                  new String[] 
                  { 
                     logout.getUsername(), logout.getClientAddress().getHostAddress(), logout.getClientType(),logout.getClientVersion(),
                     logout.getPolicy().getPolicyName(), addressStr,"HMCID: "+NISecurityUtil.getHMC(),
                     logout.getClientToken() }));
            }else if(event instanceof NIUserLoginInEventImpl)
            {
                NIUserLoginInEventImpl login=(NIUserLoginInEventImpl)event;
                InetAddress address=login.getUserAddress();
                String addressStr="";
                if(address!=null)
                    addressStr=address.getHostAddress();
                // Code 126 follows the logout layout but adds role and scope after the username,
                // giving ten fields. The same null rules apply to the user and client addresses
                // and the policy.
                retLst.add(new NISystemEventImpl(126, 1, 
                        new Object[] 
               {
                  login.getUsername(), login.getUserRole(), login.getUserScope(),
                  login.getClientAddress(), login.getClientType(),login.getClientVersion(),login.getPolicy(),address,
                  new Integer(NISecurityUtil.getHMC()),login.getClientToken() }, 
                  new String[] 
                  { 
                     login.getUsername(), login.getUserRole(), login.getUserScope(),
                     login.getClientAddress().getHostAddress(), login.getClientType(),login.getClientVersion(),
                     login.getPolicy().getPolicyName(), addressStr,"HMCID: "+NISecurityUtil.getHMC(),login.getClientToken() }));
            }
        }

        return retLst;
    }

    /** 
     * Create a new system event from NIUserAccountSecurityControlEventImpl
     * NIUserLoginFailedAndLockedEvent        NIUserLockedEvent         NIUserUnlockedEvent       NIUserDisconnectedEvent
     */

    private List generateSystemEventFromNIUserAccountSecurityControlEvent(NIEventImpl event)
    {
        // Null or non-matching input returns null; from generateFromEvent this cannot happen,
        // because the caller checks the type first.
        if (event == null)
            return null;

        if (!(event instanceof NIUserAccountSecurityControlEventImpl))
            return null;

        // A security-control event that is none of the four handled subtypes returns an empty
        // list.
        List retLst = new ArrayList();
        if (event instanceof NIUserAccountSecurityControlEventImpl)
        {
            // Log in failed and locked event

            if (event instanceof NIUserFailedLoginAndLockedEventImpl)
            {

                NIUserFailedLoginAndLockedEventImpl lock = (NIUserFailedLoginAndLockedEventImpl) event;

                // Code 198, with second argument 2, carries the user, the failure reason and the
                // attempt number; the number is boxed as Integer and stringified for display.
                retLst.add(new NISystemEventImpl(198, 2, 
                        new Object[] 
              {
                    lock.getUsername(), lock.getLoginFailedReason(),
                        new Integer(lock.getAttemptNumber()) }, 
                    new String[] 
              {
                    lock.getUsername(), lock.getLoginFailedReason(),
                        String.valueOf(lock.getAttemptNumber()) }));

            }else if (event instanceof NIUserLockedEventImpl)
            {
                NIUserLockedEventImpl lock = (NIUserLockedEventImpl) event;
                // Code 124 here, and code 132 below for an unlock, carry only the username.
                retLst.add(new NISystemEventImpl(124, 1, new Object[] { lock.getUsername() }, new String[] { lock.getUsername() }));
            }
            else if (event instanceof NIUserUnlockedEventImpl)
            {
                NIUserUnlockedEventImpl lock = (NIUserUnlockedEventImpl) event;

                retLst.add(new NISystemEventImpl(132, 1, new Object[] { lock.getUsername() }, new String[] { lock.getUsername() }));

            }
            else if (event instanceof NIUserDisconnectedEventImpl)
            {
                NIUserDisconnectedEventImpl lock = (NIUserDisconnectedEventImpl) event;
                // As with logout, a null user address shows as an empty string, while the client
                // address and the policy must be non-null.
                InetAddress address=lock.getUserAddress();
                String addressStr="";
                if(address!=null)
                    addressStr=address.getHostAddress();
                // Code 123 places the disconnect reason and originator after the policy name, with
                // the user address last in both arrays.
                retLst.add(new NISystemEventImpl(123, 1, 
                        new Object[] 
               {
            	   lock.getUsername(), lock.getClientAddress(), lock.getClientType(),lock.getClientVersion(),lock.getPolicy(),
            	   lock.getDisconnectedReason(),lock.getOriginator(), address }, 
                  new String[] 
               {
            	   lock.getUsername(), lock.getClientAddress().getHostAddress(), lock.getClientType(),lock.getClientVersion(),lock.getPolicy().getPolicyName(),
            	   lock.getDisconnectedReason(), lock.getOriginator(),addressStr }));

            }
        }

        return retLst;
    }

    /** 
     * Create a new system event from NIUserAccountModifiedEventImpl,
     * based on the modification type.
     */

    private List generateSystemEventFromNIUserAccountModifiedEvent(NIEventImpl event)
    {
        // Null or non-matching input returns null, which the caller's type check rules out.
        if (event == null)
            return null;

        if (!(event instanceof NIUserAccountModifiedEventImpl))
            return null;

        List retLst = new ArrayList();

        NIUserAccountModifiedEventImpl modify = (NIUserAccountModifiedEventImpl) event;

        // The modification type selects the code. Type 1 gives 129 and type 2 gives 128, both with
        // only the username. Type 3 gives 131 with the old and new role, and type 4 gives 130 with
        // the old and new scope.
        switch (modify.getType())
        {
            case 1:

                retLst.add(new NISystemEventImpl(129, 1, new Object[] { modify.getUsername() }, new String[] { modify.getUsername() }));

                break;
            case 2:

                retLst.add(new NISystemEventImpl(128, 1, new Object[] { modify.getUsername() }, new String[] { modify.getUsername() }));

                break;
            case 3:

                retLst.add(new NISystemEventImpl(131, 1, new Object[] { modify.getUsername(), modify.getOldRole(), modify.getNewRole() }, new String[] { modify.getUsername(), modify.getOldRole(), modify.getNewRole() }));

                break;
            case 4:

                retLst.add(new NISystemEventImpl(130, 1, new Object[] { modify.getUsername(), modify.getOldScope(), modify.getNewScope() }, new String[] { modify.getUsername(), modify.getOldScope(), modify.getNewScope() }));

                break;
            // Any other type leaves the list empty, so the caller adds nothing for that event.
            default:
                break;

        }

        return retLst;

    }

}
