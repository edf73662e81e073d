/*
 * Keeps one reference per service interface of a connection: a subclass writes every slot in a
 * single setServices call, and callers read each slot through its own getter. A holder returns
 * null from every getter until setServices has run, which is the state the shared dummy holder is
 * created in. Nothing here builds, checks or calls a service; the holder only passes along
 * whatever references it was given, null included.
 */
package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;
import com.ibm.storage.ess.ni.services.NIBeaconService;
import com.ibm.storage.ess.ni.services.NICodeLoadService;
import com.ibm.storage.ess.ni.services.NIConfigurationRecoveryService;
import com.ibm.storage.ess.ni.services.NICopyCommonService;
import com.ibm.storage.ess.ni.services.NIDeadlockRecoveryKeyService;
import com.ibm.storage.ess.ni.services.NIDiagnosticControlService;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.services.NIESSNIService;
import com.ibm.storage.ess.ni.services.NIEventService;
import com.ibm.storage.ess.ni.services.NIFRURepairService;
import com.ibm.storage.ess.ni.services.NIFastCCWService;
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

/**
 * Holds the set of services of one connection. The subclasses build the services for their
 * machine type and hand them over through setServices; a slot the machine type does not support
 * stays null.
 */
public class NIServicesHolder
{
  /**
   * Holder used while no connection exists: every service slot is null.
   */
  private static final NIServicesHolder DUMMY_SERVICES_HOLDER = new NIServicesHolder();

  /**
   * Every slot starts null and is written only by setServices, which sets all of them together, so
   * a second call replaces every slot, and a null argument empties its slot.
   */
  private NIAsyncPPRCService asyncPPRCService;
  private NICodeLoadService codeLoadService;
  private NIConfigurationRecoveryService configurationRecoveryService;
  private NICopyCommonService copyCommonService;
  private NIDomainService domainService;
  private NIESSNIService essniService;
  private NIEventService eventService;
  private NIFRURepairService fruRepairService;
  private NIFlashCopyService flashCopyService;
  private NIHostConfigurationService hostConfigurationService;
  private NIInitialConfigurationService initialConfigurationService;
  private NIPersistentDataService persistentDataService;
  private NILogicalConfigurationService logicalConfigurationService;
  private NIPPRCService pprcService;
  private NIPerformanceService performanceService;
  private NIPhysicalConfigurationService physicalConfigurationService;
  private NIProblemLogService problemLogService;
  private NISecurityService securityService;
  private NISessionService sessionService;
  private NITraceService traceService;
  private NIDiagnosticControlService diagnosticControlService;
  private NIFastCCWService fastCCWService;
  private NIDeadlockRecoveryKeyService deadlockRecoveryKeyService;
  private NIFileManagementService fileManagementService;
  private NIBeaconService beaconService;
  private NIMArrayConfigService mArrayConfigService;
  private NISystemEventService systemEventService;

  /**
   * The constructor is protected, so only subclasses and classes in this package can create a
   * holder; it sets no slot, so every getter of a new holder returns null until setServices runs.
   */
  protected NIServicesHolder()
  {
  }

  /**
   * Returns the shared holder of a client that is not connected; all its services are null.
   */
  public static NIServicesHolder getDummyServicesHolder()
  {
    // The instance is created once when the class loads and the same one is returned on every
    // call, so all clients that are not connected share its slots.
    return DUMMY_SERVICES_HOLDER;
  }

  /**
   * Stores the services of the connection. The subclasses pass them in this order.
   */
  protected void setServices(NIAsyncPPRCService asyncPPRCService,
                             NICodeLoadService codeLoadService,
                             NIConfigurationRecoveryService configurationRecoveryService,
                             NICopyCommonService copyCommonService,
                             NIDomainService domainService,
                             NIESSNIService essniService,
                             NIEventService eventService,
                             NIFRURepairService fruRepairService,
                             NIFlashCopyService flashCopyService,
                             NIHostConfigurationService hostConfigurationService,
                             NIInitialConfigurationService initialConfigurationService,
                             NIPersistentDataService persistentDataService,
                             NILogicalConfigurationService logicalConfigurationService,
                             NIPPRCService pprcService,
                             NIPerformanceService performanceService,
                             NIPhysicalConfigurationService physicalConfigurationService,
                             NIProblemLogService problemLogService,
                             NISecurityService securityService,
                             NISessionService sessionService,
                             NITraceService traceService,
                             NIDiagnosticControlService diagnosticControlService,
                             NIFastCCWService fastCCWService,
                             NIDeadlockRecoveryKeyService deadlockRecoveryKeyService,
                             NIFileManagementService fileManagementService,
                             NIBeaconService beaconService,
                             NIMArrayConfigService mArrayConfigService,
                             NISystemEventService systemEventService)
  {
    // Each parameter has its own service type, so an argument in the wrong position fails to
    // compile; a bare null still fits any position, though, and would leave the wrong slot empty
    // without any error.
    this.asyncPPRCService = asyncPPRCService;
    this.codeLoadService = codeLoadService;
    this.configurationRecoveryService = configurationRecoveryService;
    this.copyCommonService = copyCommonService;
    this.domainService = domainService;
    this.essniService = essniService;
    this.eventService = eventService;
    this.fruRepairService = fruRepairService;
    this.flashCopyService = flashCopyService;
    this.hostConfigurationService = hostConfigurationService;
    this.initialConfigurationService = initialConfigurationService;
    this.persistentDataService = persistentDataService;
    this.logicalConfigurationService = logicalConfigurationService;
    this.pprcService = pprcService;
    this.performanceService = performanceService;
    this.physicalConfigurationService = physicalConfigurationService;
    this.problemLogService = problemLogService;
    this.securityService = securityService;
    this.sessionService = sessionService;
    this.traceService = traceService;
    this.diagnosticControlService = diagnosticControlService;
    this.fastCCWService = fastCCWService;
    this.deadlockRecoveryKeyService = deadlockRecoveryKeyService;
    this.fileManagementService = fileManagementService;
    this.beaconService = beaconService;
    this.mArrayConfigService = mArrayConfigService;
    this.systemEventService = systemEventService;
  }

  /**
   * Each getter returns the slot exactly as the last setServices call left it, or null if the
   * machine type lacks that service or setServices has not yet run; callers have to check for null
   * before using the service.
   */
  public NIAsyncPPRCService getAsyncPPRCService()
  {
    return asyncPPRCService;
  }

  public NICodeLoadService getCodeLoadService()
  {
    return codeLoadService;
  }

  public NIConfigurationRecoveryService getConfigurationRecoveryService()
  {
    return configurationRecoveryService;
  }

  public NICopyCommonService getCopyCommonService()
  {
    return copyCommonService;
  }

  public NIDomainService getDomainService()
  {
    return domainService;
  }

  public NIESSNIService getEssniService()
  {
    return essniService;
  }

  public NIEventService getEventService()
  {
    return eventService;
  }

  public NIFRURepairService getFRURepairService()
  {
    return fruRepairService;
  }

  public NIFlashCopyService getFlashCopyService()
  {
    return flashCopyService;
  }

  public NIHostConfigurationService getHostConfigurationService()
  {
    return hostConfigurationService;
  }

  public NIInitialConfigurationService getInitialConfigurationService()
  {
    return initialConfigurationService;
  }

  public NIPersistentDataService getPersistentDataService()
  {
    return persistentDataService;
  }

  public NILogicalConfigurationService getLogicalConfigurationService()
  {
    return logicalConfigurationService;
  }

  /**
   * This slot is independent of asyncPPRCService: the two come from separate setServices
   * parameters, so one can be null while the other holds a service.
   */
  public NIPPRCService getPPRCService()
  {
    return pprcService;
  }

  public NIPerformanceService getPerformanceService()
  {
    return performanceService;
  }

  public NIPhysicalConfigurationService getPhysicalConfigurationService()
  {
    return physicalConfigurationService;
  }

  public NIProblemLogService getProblemLogService()
  {
    return problemLogService;
  }

  public NISecurityService getSecurityService()
  {
    return securityService;
  }

  public NISessionService getSessionService()
  {
    return sessionService;
  }

  public NITraceService getTraceService()
  {
    return traceService;
  }

  public NIDiagnosticControlService getDiagnosticControlService()
  {
    return diagnosticControlService;
  }

  public NIFastCCWService getFastCCWService()
  {
    return fastCCWService;
  }

  public NIDeadlockRecoveryKeyService getDeadlockRecoveryKeyService()
  {
    return deadlockRecoveryKeyService;
  }

  public NIFileManagementService getFileManagementService()
  {
    return fileManagementService;
  }

  public NIBeaconService getBeaconService()
  {
    return beaconService;
  }

  public NIMArrayConfigService getMArrayConfigService()
  {
    return mArrayConfigService;
  }

  public NISystemEventService getSystemEventService()
  {
    // Like every getter here, this returns the stored reference itself, with no copy and no
    // wrapper, so callers share the service object the holder was given.
    return systemEventService;
  }
}
