/*
 * Builds the 1750 client's service set. A static initializer looks up nine service interface
 * methods by reflection and files all nine in two shared tables keyed by those methods. The
 * constructor wraps each service interface in a java.lang.reflect.Proxy, so every interface call
 * goes to the invoke method of a handler built over the given reliable communication client. The
 * FRU repair, physical configuration and trace proxies use a directed handler that receives both
 * tables, and the other proxies use per-family handlers. The finished set goes to the inherited
 * setServices in a fixed positional order.
 */
package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIIOPort;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIStorageServerID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.option.NIKonaOption;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;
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
import com.ibm.storage.ess.ni.services.NIPPRCService;
import com.ibm.storage.ess.ni.services.NIPerformanceService;
import com.ibm.storage.ess.ni.services.NIPersistentDataService;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIProblemLogService;
import com.ibm.storage.ess.ni.services.NISecurityService;
import com.ibm.storage.ess.ni.services.NISessionService;
import com.ibm.storage.ess.ni.services.NITraceService;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

public class NI1750ServicesHolder
extends NIServicesHolder
{
  /**
   * Used only by the static initializer, to log a failed method lookup.
   */
  private static final Logger logger =
    NILoggerFactory.getLogger(NI1750ServicesHolder.class);
  /**
   * Reflected interface methods, assigned once in the static initializer and used as table keys.
   * Some share a name and differ only in parameter list: markStateSaveCopied is looked up with
   * two, three and four parameters, and updateSSlist with two and three.
   */
  public static Method GET_PASSWORD;
  public static Method CREATE_PEPACKAGE;
  public static Method MARK_STATESAVE_COMPLETED;
  public static Method MARK_STATESAVE_2_COMPLETED;
  public static Method MARK_STATESAVE_3_COMPLETED;
  public static Method UPDATE_SSLIST;
  public static Method UPDATE_2_SSLIST;
  public static Method PREPARE_FRU_FOR_SERVICE;
  public static Method MODIFY_PORT;
  /**
   * Keyed by Method. Values are a shared NIKonaDirectedNodeMethod, an anonymous
   * NIDirectedNodeMethod, or the key Method itself. Both tables are static, so every instance's
   * directed handler is given the same two objects.
   */
  public static Hashtable singleDirectedNodeMethods;
  public static Hashtable dualDirectedNodeMethods;
  /**
   * Runs once, when the class is loaded. Every lookup comes before every put, so if any
   * getDeclaredMethod throws NoSuchMethodException, the fields after it stay null and both tables
   * stay empty. The error is only logged, and class loading still succeeds.
   */
  static
  {
    singleDirectedNodeMethods = new Hashtable();
    dualDirectedNodeMethods = new Hashtable();
    try
    {
      // getDeclaredMethod needs the exact parameter types. Method.equals compares declaring class,
      // name, parameter types and return type, so these keys equal the Method that a proxy of the
      // same interface passes to its handler.
      GET_PASSWORD =
        NIPhysicalConfigurationService.class.getDeclaredMethod("getPassword",
          new Class[]
          { NIStorageServerID.class });

      CREATE_PEPACKAGE =
        NITraceService.class.getDeclaredMethod("createPEPackage",
          new Class[]
          { NIESSID.class, NIKonaOption.class });
      MARK_STATESAVE_COMPLETED =
        NITraceService.class.getDeclaredMethod("markStateSaveCopied",
          new Class[]
          { NIESSID.class, NIKonaOption.class });
      MARK_STATESAVE_2_COMPLETED =
        NITraceService.class.getDeclaredMethod("markStateSaveCopied",
          new Class[]
          { NIESSID.class, NIKonaOption.class, String.class });
      // Integer.TYPE is the primitive int, so this matches a parameter declared int, not Integer.
      MARK_STATESAVE_3_COMPLETED =
        NITraceService.class.getDeclaredMethod("markStateSaveCopied",
          new Class[]
          { NIESSID.class, NIKonaOption.class, String.class, Integer.TYPE });
      UPDATE_SSLIST =
        NITraceService.class.getDeclaredMethod("updateSSlist",
          new Class[]
          { NIESSID.class, NIKonaOption.class });
      UPDATE_2_SSLIST =
        NITraceService.class.getDeclaredMethod("updateSSlist",
          new Class[]
          { NIESSID.class, NIKonaOption.class, Integer.TYPE });

      PREPARE_FRU_FOR_SERVICE =
        NIFRURepairService.class.getDeclaredMethod("prepareFRUForService",
          new Class[]
          { NIFRUID.class });
      MODIFY_PORT =
        NIPhysicalConfigurationService.class.getDeclaredMethod("modifyPort",
          new Class[]
          { NIIOPort.class });

      // One shared instance serves all six NITraceService entries below, so they all carry the
      // same constructor settings.
      NIKonaDirectedNodeMethod defaultDirectedMethod = new NIKonaDirectedNodeMethod(0, 1);

      singleDirectedNodeMethods.put(CREATE_PEPACKAGE, defaultDirectedMethod);
      singleDirectedNodeMethods.put(MARK_STATESAVE_COMPLETED, defaultDirectedMethod);
      singleDirectedNodeMethods.put(MARK_STATESAVE_2_COMPLETED, defaultDirectedMethod);
      singleDirectedNodeMethods.put(UPDATE_SSLIST, defaultDirectedMethod);
      singleDirectedNodeMethods.put(MARK_STATESAVE_3_COMPLETED, defaultDirectedMethod);
      singleDirectedNodeMethods.put(UPDATE_2_SSLIST, defaultDirectedMethod);

      // The dual table's only entry maps the method to itself rather than to a resolver object.
      dualDirectedNodeMethods.put(PREPARE_FRU_FOR_SERVICE, PREPARE_FRU_FOR_SERVICE);

      // getPassword gets its own resolver, which builds the destination from its NIStorageServerID
      // argument.
      singleDirectedNodeMethods.put(GET_PASSWORD, new NIDirectedNodeMethod() {
        @Override
        public NIMessageRouterAddress getDirectedDestination(Object[] args) throws NIParameterInvalidServerException
        {
          NIMessageRouterAddress nodeAddress;
          try
          {
            // Address text is the ESS identifier's toString followed directly by the server
            // number, with no separator; for example, ESS text E and server number 1 give E1. The
            // first constructor argument is always 1 here.
            nodeAddress = new NIMessageRouterAddress(1, ((NIStorageServerID) args[0]).getESS().toString()
                    + ((NIStorageServerID) args[0]).getServerNumber());
          }
          catch (Exception e)
          {
            // Any failure becomes this exception with code 2, for example an empty args array, a
            // null first argument, or a first argument of another type. The caught exception is
            // not passed on.
            throw new NIParameterInvalidServerException(2, null, "Invalid parameter for createPEPackage");

          }
          return nodeAddress;
        }
      });

      // modifyPort is also mapped to itself, but in the single table.
      singleDirectedNodeMethods.put(MODIFY_PORT, MODIFY_PORT);
    }
    catch (Throwable t)
    {
      // Logs and swallows the failure, so fields whose lookup did not complete remain null.
      logger.throwable(t);
    }
  }

  /**
   * Every handler gets the same communication client. The directed and domain handlers each get
   * their own new NIConfigInvocationHandler instance rather than configManager.
   */
  public NI1750ServicesHolder(NIReliableCommunicationsClient communicationClient)
  {
    ClassLoader cl = getClass().getClassLoader();
    NIConfigInvocationHandler configManager = new NIConfigInvocationHandler(communicationClient);

    // Of all the proxies built below, only those using this handler (FRU repair, physical
    // configuration and trace) have interfaces whose methods appear in the two tables.
    NIDirectedInvocationHandler directedConfigManager = new NIDirectedInvocationHandler(communicationClient,
            singleDirectedNodeMethods, dualDirectedNodeMethods, new NIConfigInvocationHandler(communicationClient));

    NICSInvocationHandler csManager = new NICSInvocationHandler(communicationClient);

    NIHMCServiceInvocationHandler hmcManager = new NIHMCServiceInvocationHandler(communicationClient);

    NISecurityServiceInvocationHandler securityManager = new NISecurityServiceInvocationHandler(communicationClient);

    NIDomainServiceInvocationHandler domainServiceManager = new NIDomainServiceInvocationHandler(communicationClient,
            new NIConfigInvocationHandler(communicationClient));

    NIFileManagementServiceInvocationHandler fileManagementManager = new NIFileManagementServiceInvocationHandler(
            communicationClient);

    // Arguments are positional and must follow the order setServices declares. The event service
    // comes straight from the client instead of a proxy. Copy, session, performance and diagnostic
    // interfaces go to csManager; initial configuration and persistent data go to hmcManager. The
    // null after diagnostic control and the three trailing nulls sit in the slots
    // NI2107ServicesHolder fills with fast CCW, beacon, array configuration and system event
    // services.
    setServices(
      (NIAsyncPPRCService) Proxy.newProxyInstance(cl, new Class[]
      { NIAsyncPPRCService.class }, csManager),
              (NICodeLoadService) Proxy.newProxyInstance(cl, new Class[]
              { NICodeLoadService.class }, configManager),
              (NIConfigurationRecoveryService) Proxy.newProxyInstance(cl, new Class[]
              { NIConfigurationRecoveryService.class },
                      configManager),
              (NICopyCommonService) Proxy.newProxyInstance(cl, new Class[]
              { NICopyCommonService.class }, configManager),
              (NIDomainService) Proxy.newProxyInstance(cl, new Class[]
              { NIDomainService.class }, domainServiceManager),
              (NIESSNIService) Proxy.newProxyInstance(cl, new Class[]
              { NIESSNIService.class }, new NIProxyService(hmcManager, new NIESSNIServiceMethods(communicationClient))),
              communicationClient.getEventService(),
              (NIFRURepairService) Proxy.newProxyInstance(cl, new Class[]
              { NIFRURepairService.class }, directedConfigManager),
              (NIFlashCopyService) Proxy.newProxyInstance(cl, new Class[]
              { NIFlashCopyService.class }, csManager),
              (NIHostConfigurationService) Proxy.newProxyInstance(cl, new Class[]
              { NIHostConfigurationService.class }, configManager),
              (NIInitialConfigurationService) Proxy.newProxyInstance(cl, new Class[]
              { NIInitialConfigurationService.class }, hmcManager),
              (NIPersistentDataService) Proxy.newProxyInstance(cl, new Class[]
              { NIPersistentDataService.class }, hmcManager),
              (NILogicalConfigurationService) Proxy.newProxyInstance(cl, new Class[]
              { NILogicalConfigurationService.class }, configManager),
              (NIPPRCService) Proxy.newProxyInstance(cl, new Class[]
              { NIPPRCService.class }, csManager),
              (NIPerformanceService) Proxy.newProxyInstance(cl, new Class[]
              { NIPerformanceService.class }, csManager),
              (NIPhysicalConfigurationService) Proxy.newProxyInstance(cl, new Class[]
              { NIPhysicalConfigurationService.class },
                      directedConfigManager),
              (NIProblemLogService) Proxy.newProxyInstance(cl, new Class[]
              { NIProblemLogService.class }, configManager),
              (NISecurityService) Proxy.newProxyInstance(cl, new Class[]
              { NISecurityService.class }, securityManager),
              (NISessionService) Proxy.newProxyInstance(cl, new Class[]
              { NISessionService.class }, csManager),
              (NITraceService) Proxy.newProxyInstance(cl,
                      new Class[]
                      { NITraceService.class }, directedConfigManager),
              (NIDiagnosticControlService) Proxy.newProxyInstance(cl, new Class[]
              { NIDiagnosticControlService.class }, csManager),
              null, (NIDeadlockRecoveryKeyService) Proxy.newProxyInstance(cl, new Class[]
              { NIDeadlockRecoveryKeyService.class },
                      configManager),
              (NIFileManagementService) Proxy.newProxyInstance(cl, new Class[]
              { NIFileManagementService.class }, fileManagementManager), null, null, null);
  }
  

  /**
   * Only prints a fixed message. Running it still loads the class, and so still runs the static
   * lookups.
   */
  public static void main(String[] args)
  {
    System.out.println("do nothing");
  }
}
