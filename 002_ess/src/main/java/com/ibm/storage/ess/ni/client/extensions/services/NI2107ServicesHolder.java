/*
 * Builds the 2107 client's service set by wrapping each service interface in a
 * java.lang.reflect.Proxy, so every interface call goes to the invoke method of a handler. Each
 * handler is created once over the same reliable communication client and shared by the proxies of
 * one service family. Two proxies are built first because handlers take them as arguments: the
 * domain proxy goes to the diagnostic handler, and the physical configuration proxy goes to the
 * host configuration handler. Those same proxy objects are then registered in their own slots. All
 * 27 setServices slots are filled: the fast CCW slot gets a concrete implementation, and the event
 * slot gets the client's own event service.
 */
package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;
import com.ibm.storage.ess.ni.services.NIBeaconService;
import com.ibm.storage.ess.ni.services.NICodeLoadService;
import com.ibm.storage.ess.ni.services.NIConfigurationRecoveryService;
import com.ibm.storage.ess.ni.services.NICopyCommonService;
import com.ibm.storage.ess.ni.services.NIDeadlockRecoveryKeyService;
import com.ibm.storage.ess.ni.services.NIDiagnosticControlService;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.services.NIESSNIService;
import com.ibm.storage.ess.ni.services.NIFRURepairService;
import com.ibm.storage.ess.ni.services.NIFileManagementService;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;
import com.ibm.storage.ess.ni.services.NIHostConfigurationService;
import com.ibm.storage.ess.ni.services.NIInitialConfigurationService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIMArrayConfigService;
import com.ibm.storage.ess.ni.services.NIPPRCService;
import com.ibm.storage.ess.ni.services.NIPerformanceService;
import com.ibm.storage.ess.ni.services.NIPersistentDataService;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIProblemLogService;
import com.ibm.storage.ess.ni.services.NISecurityService;
import com.ibm.storage.ess.ni.services.NISessionService;
import com.ibm.storage.ess.ni.services.NISystemEventService;
import com.ibm.storage.ess.ni.services.NITraceService;

import java.lang.reflect.Proxy;

public class NI2107ServicesHolder
  extends NIServicesHolder
{
  /**
   * Unlike NI1750ServicesHolder, there is no directed handler here. FRU repair goes to
   * configServiceManager, trace goes to hmcManager, and performance has its own perfManager
   * instead of csManager.
   */
  public NI2107ServicesHolder(NIReliableCommunicationsClient communicationClient)
  {
    ClassLoader cl = getClass().getClassLoader();
    // Serves code load, configuration recovery, copy common, FRU repair, logical configuration,
    // deadlock recovery key and array configuration.
    NIConfigInvocationHandler configServiceManager = new NIConfigInvocationHandler(
      communicationClient);
    // Serves async PPRC, flash copy, PPRC, session and beacon, and is also given to the diagnostic
    // handler.
    NICSInvocationHandler csManager = new NICSInvocationHandler(
      communicationClient);
    NIPerfServiceInvocationHandler perfManager = new NIPerfServiceInvocationHandler(
      communicationClient);
    // Serves domain, ESSNI (through NIProxyService), initial configuration, persistent data,
    // problem log, trace and system event.
    NIHMCServiceInvocationHandler hmcManager = new NIHMCServiceInvocationHandler(
      communicationClient);
    NISecurityServiceInvocationHandler securityManager = new NISecurityServiceInvocationHandler(
      communicationClient);
    NIPhysicalConfigServiceInvocationHandler physicalConfigManager = 
      new NIPhysicalConfigServiceInvocationHandler(
      communicationClient);

    // Built before setServices so that the diagnostic handler and the domain slot share this one
    // proxy, whose calls go to hmcManager.
    NIDomainService domainService = (NIDomainService)Proxy.newProxyInstance(cl, 
      new Class[] {NIDomainService.class}, 
      hmcManager);
    
    NIDiagnosticServiceInvocationHandler diagnosticManager = new NIDiagnosticServiceInvocationHandler(
      communicationClient, 
      domainService, 
      csManager);

    NIFileManagementServiceInvocationHandler fileManagementManager = 
      new NIFileManagementServiceInvocationHandler(
      communicationClient);

    // Built early so that hostConfigManager receives the same proxy object that is registered in
    // the physical configuration slot.
    NIPhysicalConfigurationService physicalConfigurationService = (NIPhysicalConfigurationService)Proxy.newProxyInstance(cl, 
      new Class[] {NIPhysicalConfigurationService.class}, 
      physicalConfigManager);	

    NIHostConfigInvocationHandler hostConfigManager  = 
      new NIHostConfigInvocationHandler(communicationClient, physicalConfigurationService);

    
    // Arguments are positional and must follow setServices' order. The logical configuration proxy
    // is two layers deep: its handler is an NIProxyService pairing configServiceManager with an
    // NILogicalConfigurationServiceMethods object. That object wraps a second, plain proxy over
    // configServiceManager, so both layers end at the same handler. ESSNI is built the same way
    // around hmcManager.
    setServices(
      (NIAsyncPPRCService)Proxy.newProxyInstance(cl, 
      new Class[] {NIAsyncPPRCService.class}, 
      csManager), 
      (NICodeLoadService)Proxy.newProxyInstance(cl, 
      new Class[] {NICodeLoadService.class}, 
      configServiceManager), 
      (NIConfigurationRecoveryService)Proxy.newProxyInstance(cl, 
      new Class[] {NIConfigurationRecoveryService.class}, 
      configServiceManager), 
      (NICopyCommonService)Proxy.newProxyInstance(cl, 
      new Class[] {NICopyCommonService.class}, 
      configServiceManager), 
      domainService, 
      (NIESSNIService)Proxy.newProxyInstance(cl, 
      new Class[] {NIESSNIService.class}, 
      new NIProxyService(hmcManager, new NIESSNIServiceMethods(communicationClient))), 
      communicationClient.getEventService(), 
      (NIFRURepairService)Proxy.newProxyInstance(cl, 
      new Class[] {NIFRURepairService.class}, 
      configServiceManager), 
      (NIFlashCopyService)Proxy.newProxyInstance(cl, 
      new Class[] {NIFlashCopyService.class}, 
      csManager), 
      (NIHostConfigurationService)Proxy.newProxyInstance(cl, 
      new Class[] {NIHostConfigurationService.class}, 
      hostConfigManager), 
      (NIInitialConfigurationService)Proxy.newProxyInstance(cl, 
      new Class[] {NIInitialConfigurationService.class}, 
      hmcManager), 
      (NIPersistentDataService)Proxy.newProxyInstance(cl, 
      new Class[] {NIPersistentDataService.class}, 
      hmcManager), 
      (NILogicalConfigurationService)Proxy.newProxyInstance(cl, 
      new Class[] {NILogicalConfigurationService.class}, 
      new NIProxyService(configServiceManager, 
      new NILogicalConfigurationServiceMethods((NILogicalConfigurationService)
                    Proxy.newProxyInstance(cl, 
                                           new Class[] {NILogicalConfigurationService.class}, 
                                           configServiceManager)))), 
      (NIPPRCService)Proxy.newProxyInstance(cl, 
                                            new Class[] {NIPPRCService.class}, 
                                            csManager), 
      (NIPerformanceService)Proxy.newProxyInstance(cl, 
                                                   new Class[] {NIPerformanceService.class}, 
                                                   perfManager), 
      physicalConfigurationService, 
      (NIProblemLogService)Proxy.newProxyInstance(cl, 
      new Class[] {NIProblemLogService.class}, 
      hmcManager), 
      (NISecurityService)Proxy.newProxyInstance(cl, 
      new Class[] {NISecurityService.class}, 
      securityManager), 
      (NISessionService)Proxy.newProxyInstance(cl, 
      new Class[] {NISessionService.class}, 
      csManager), 
      (NITraceService)Proxy.newProxyInstance(cl, 
      new Class[] {NITraceService.class}, 
      hmcManager), 
      (NIDiagnosticControlService)Proxy.newProxyInstance(cl, 
      new Class[] {NIDiagnosticControlService.class}, 
      diagnosticManager), 
      new NIFastCCWServiceImpl(communicationClient), 
      (NIDeadlockRecoveryKeyService)Proxy.newProxyInstance(cl, 
      new Class[] {NIDeadlockRecoveryKeyService.class}, 
      configServiceManager), 
      (NIFileManagementService)Proxy.newProxyInstance(cl, 
      new Class[] {NIFileManagementService.class}, 
      fileManagementManager), 
      (NIBeaconService)Proxy.newProxyInstance(cl, 
      new Class[] {NIBeaconService.class}, 
      csManager), 
      (NIMArrayConfigService)Proxy.newProxyInstance(cl, 
      new Class[] {NIMArrayConfigService.class}, 
      configServiceManager), 
      (NISystemEventService)Proxy.newProxyInstance(cl, 
      new Class[] {NISystemEventService.class}, 
      hmcManager));
  }
}
