/*
 * Builds the 2105 client's service set from concrete implementation classes rather than proxies,
 * constructing all but one of them with the same communication client. The constructor hands them
 * to the inherited setServices in its positional order, so each argument must stay in the slot
 * that method expects.
 */
package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.ni.client.services.NIAsyncPPRCServiceImpl;
import com.ibm.storage.ess.ni.client.services.NICodeLoadServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIConfigurationRecoveryServiceImpl;
import com.ibm.storage.ess.ni.client.services.NICopyCommonServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIDeadlockRecoveryKeyServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIDiagnosticControlServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIDomainServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIESSNIServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIEventServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIFRURepairServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIFlashCopyServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIHostConfigurationServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIInitialConfigurationServiceImpl;
import com.ibm.storage.ess.ni.client.services.NILogicalConfigurationServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIPPRCServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIPerformanceServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIPersistentDataServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIPhysicalConfigurationServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIProblemLogServiceImpl;
import com.ibm.storage.ess.ni.client.services.NISecurityServiceImpl;
import com.ibm.storage.ess.ni.client.services.NISessionServiceImpl;
import com.ibm.storage.ess.ni.client.services.NITraceServiceImpl;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;

public class NI2105ServicesHolder
extends NIServicesHolder
{
  /**
   * The event service is not built here: the caller supplies it, and it goes into the seventh slot
   * as given.
   */
  public NI2105ServicesHolder(NICommunicationClient communicationClient, NIEventServiceImpl ns)
  {
    // NIESSNIServiceImpl is the only implementation built without the client. Five slots are null:
    // the one after diagnostic control, the one after the deadlock recovery key, and the last
    // three. NI2107ServicesHolder fills these with fast CCW, file management, beacon, array
    // configuration and system event services.
    setServices(new NIAsyncPPRCServiceImpl(communicationClient),
                new NICodeLoadServiceImpl(communicationClient),
                new NIConfigurationRecoveryServiceImpl(communicationClient),
                new NICopyCommonServiceImpl(communicationClient),
                new NIDomainServiceImpl(communicationClient),
                new NIESSNIServiceImpl(),
                ns,
                new NIFRURepairServiceImpl(communicationClient),
                new NIFlashCopyServiceImpl(communicationClient),
                new NIHostConfigurationServiceImpl(communicationClient),
                new NIInitialConfigurationServiceImpl(communicationClient),
                new NIPersistentDataServiceImpl(communicationClient),
                new NILogicalConfigurationServiceImpl(communicationClient),
                new NIPPRCServiceImpl(communicationClient),
                new NIPerformanceServiceImpl(communicationClient),
                new NIPhysicalConfigurationServiceImpl(communicationClient),
                new NIProblemLogServiceImpl(communicationClient),
                new NISecurityServiceImpl(communicationClient),
                new NISessionServiceImpl(communicationClient),
                new NITraceServiceImpl(communicationClient),
                new NIDiagnosticControlServiceImpl(communicationClient),
                null, new NIDeadlockRecoveryKeyServiceImpl(communicationClient),
                null, null, null, null);
  }
}
