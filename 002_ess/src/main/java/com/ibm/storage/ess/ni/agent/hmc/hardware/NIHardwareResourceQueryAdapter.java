package com.ibm.storage.ess.ni.agent.hmc.hardware;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIServiceableEvent;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.hardware.NIAbstractHardwareResource;
import com.ibm.storage.ess.ni.resource.hardware.NIServiceableEventImpl;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * NI Hardware APIs for getting the hardware NI resources from HW API.
 */
public class NIHardwareResourceQueryAdapter {

    /** HTTP client used to query the HW API. */
    private static NIHttpAdapter httpClient = new NIHttpAdapterImpl();

    /** The logger. */
    private static Logger logger = NILoggerFactory.getLogger(NISystemEventAgent.class);

    /** HW base url. */
    private static final String BASE_URL = "http://localhost:8080/hmc/na/";

    /** HW query get method. */
    private static final String INIT_URL = BASE_URL + "hwsapi";

    /** HW get object by id method. */
    private static final String DATA_BY_ID_URL = BASE_URL + "databyid";

    /** Get service event method. */
    private static final String GET_SRVC_EVT_URL = BASE_URL + "runact";

    /** serviceable event tables. */
    private static Hashtable callHomeEvtTable = new Hashtable();
    /**
     * Both tables are keyed by display ID and hold only non-empty lists. They are replaced or
     * cleared on every successful event query for that ID.
     */
    private static Hashtable customerNotifyEvtTable = new Hashtable();

    /** Domain service. */
    private static NIDomainService dms;

    /** Storage Facility IDs. */
    private static NIStorageFacilityID[] sfids;

    /** HMC Display ID starts with 'MK'. */
    private static final String DISPLAYID_SF_PREFIX = "MK";

    /**
     * Get a hardware object using provided Display ID and currently visited parent and storage facility
     * ID (if present). Using displayID, query HW API to get properties of the object as well as Display IDs of its
     * children. If specific storage facility ID is not passed in, it is derived from the displayID. Build a
     * hardware object and pass in the target storage facility ID, parent and all properties. Depend on the walkUnderNode,
     * it can decide to walk under the child nodes or not. If specific resource is not passed in, it get the information
     * of its parent and pass them to hardware builder to create a real parent and set it with to child to fullfill its
     * '_parent'.
     * @param sfID
     * @param displayID
     * @param parent
     * @param walkUnderNode
     * @return the resource with the specified displayID passed in
     */
    public static NIHardwareResource getHardwareResourceByID(NIStorageFacilityID sfID, String displayID, NIHardwareResource parent, boolean walkUnderNode)
            throws IOException {
        NIHardwareResource retResource = null;

        // get storage facility id from the displayID if not provided in the function parameter
        if (sfID == null) {
            // This may still be null if facility IDs are unavailable or the display ID is
            // malformed. The null is passed on to the built resource.
            sfID = getSFID(displayID);
        }

        // send request
        Map parameters = new HashMap();
        parameters.put("id", displayID);
        String response = invokeHWAPI(DATA_BY_ID_URL, parameters);


        // parse raw string and extract the properties and display IDs
        HardwareResourceParser parser = new HardwareResourceParser(response);

        if (parser.parseSucceed()) {
            // The parent is fetched only one level up and built with a null parent of its own, so
            // deeper ancestors are not resolved.
            if (parent == null) {
                // retrieve the parent information
                parameters.clear();
                String parentID = parser.getParentId();
                // The HW API reports a missing parent as the literal text "null", so that text is
                // treated like an absent ID.
                if (parentID != null && !parentID.equalsIgnoreCase("null")) {
                    parameters.put("id", parentID);
                    // The parent is built only when its response parses; otherwise the child is
                    // built with a null parent.
                    HardwareResourceParser parentParser = new HardwareResourceParser(invokeHWAPI(DATA_BY_ID_URL, parameters));

                    // retrieve the parent object propertie
                    if (parentParser.parseSucceed()) {
                    parent = NIHardwareResourceBuilder.buildHardwareResource(sfID,
                            null,

                            parentParser.getComponentName(),
                            parentParser.isContainer(),
                            parentParser.getDisplayID(),
                            parentParser.getAttrs(),
                            parentParser.getChildrenIDs(),
                            walkUnderNode);
                    }
                }
            }

            // build the current object
            retResource = NIHardwareResourceBuilder.buildHardwareResource(sfID,
                    parent,
                    parser.getComponentName(),
                    parser.isContainer(),
                    parser.getDisplayID(),
                    parser.getAttrs(),
                    parser.getChildrenIDs(),
                    walkUnderNode);
        }

        return retResource;
    }

    /**
     * Get a hardware object using provided Display ID, retrieving its parent from HW API.
     * @param sfID
     * @param displayID
     * @param walkUnderNode
     * @return the resource with the specified displayID passed in
     */
    public static NIHardwareResource getHardwareResourceByID(NIStorageFacilityID sfID, String displayID, boolean walkUnderNode)
            throws IOException {
        return getHardwareResourceByID(sfID, displayID, null, walkUnderNode);
    }

    /**
     * Invoke at NI start. Queries the HW API with the serial of the storage facility and builds the storage system
     * object, walking its children.
     * @param sfID the NIStorageFacilityID object to initialize
     * @return NIShardwareResource of the storage system, null if sfID is null or the response cannot be parsed
     */
    public static NIHardwareResource init(NIStorageFacilityID sfID)
            throws IOException {
        // A null slot can occur when storage facility numbers have gaps, because
        // getStorageFacilityIDs leaves unfilled array entries null.
        if (sfID == null) {
            logger.warning("sfID is null due to storage facility number not in sequence. Skip this id");
            return null;
        }
        // send request
        Map parameters = new HashMap();
        // The serial is the manufacture plant followed by the sequence, joined as plain strings
        // with no separator.
        parameters.put("serial", sfID.getManufacturePlant() + sfID.getSequence());
        String response = invokeHWAPI(INIT_URL, parameters);

        // parse raw string and extract the properties and display IDs
        HardwareResourceParser parser = new HardwareResourceParser(response);

        if (parser.parseSucceed()) {
            // build storage system object
            NIHardwareResource storageSystem = NIHardwareResourceBuilder.buildHardwareResource(
                    sfID,
                    null,
                    parser.getComponentName(),
                    parser.isContainer(),
                    parser.getDisplayID(),
                    parser.getAttrs(),
                    parser.getChildrenIDs(),
                    true);
            return storageSystem;
        }

        return null;
    }

    /**
     * Init should return the storageSystem object.  Get serviceable events of that object.
     * If the object has children then get serviceable events of those children objects.
     */
    public static void initServiceableEvts() {
        try {
            // This loads the ID array lazily, in case initDomainService ran before the domain
            // service could answer.
            getStorageFacilityIDs();
            if (sfids != null) {
                for (int i = 0; i < sfids.length; i++) {
                    // A null slot is passed on to init, which logs a warning and skips it.
                    try {
                        NIHardwareResource ssys = init(sfids[i]);
                        if (ssys != null) {
                            String sfDisplayID = ((NIAbstractHardwareResource)ssys).getDisplayID();
                            getServiceableEvts(sfDisplayID);
                        }
                    } catch (Exception ex) {
                        logger.error("Unable to get storage system for storage facility: " + sfids[i]);
                        logger.throwable(ex);
                    }
                }
            } else {
                logger.error("Cannot initialize serviceable events due to failed to query storage facility IDs.");
            }
        } catch (Exception ex) {
            logger.debug_general("Unable to get storage system");
            logger.throwable(ex);
        }
    }

    /**
     * Get the serviceable events of the object with the given display ID, then recursively
     * of each of its children.
     */
    private static void getServiceableEvts(String rootObjectID) {
        try {
            // Events are refreshed for this node before its children are walked. An IOException
            // here skips the whole subtree.
            getServiceableEvts(getSFID(rootObjectID), rootObjectID);

            // send request
            Map parameters = new HashMap();
            parameters.put("id", rootObjectID);
            String response = invokeHWAPI(DATA_BY_ID_URL, parameters);

            // parse raw string and extract the properties and display IDs
            HardwareResourceParser parser = new HardwareResourceParser(response);

            // Recursive on all of the children
            if (parser.parseSucceed()) {
                String[] children = parser.getChildrenIDs();
                // childrenIDs is set on every successful parse, so this array is never null here,
                // though it may be empty.
                for (int i = 0; i < children.length; i++) {
                    // Children reported as the literal text "null" are skipped.
                    if (children[i] != null && !children[i].equals("null")) {
                        getServiceableEvts(children[i]);
                    }
                }
            }

        } catch (IOException ex) {
            logger.debug_general("Unable to get hardware object");
            logger.throwable(ex);
        }
    }

    /**
     * This method return all the serviceable events related to display ID.
     */
    public static List getServiceableEvts(NIStorageFacilityID sfid, String displayID)
            throws IOException {

        // send request
        Map parameters = new HashMap();
        parameters.put("action", "showServiceableEvents");
        parameters.put("id", displayID);
        String response = invokeHWAPI(GET_SRVC_EVT_URL, parameters);

        // parse raw string and extract the properties and display IDs
        ServiceableEventParser parser = new ServiceableEventParser(response);

        if (parser.parseSucceed()) {
            // build the current object
            List retEvtList = NIHardwareResourceBuilder.buildServiceableEvents(sfid,
                    parser.getParseResult());

            // split events into call home (type 0) and customer notify (type 1)
            List callEvt = new ArrayList();
            List customerEvt = new ArrayList();
            for (int i=0; i < retEvtList.size(); i++) {
                NIServiceableEvent theEvt = (NIServiceableEvent)retEvtList.get(i);
                // Events of any other type stay in the returned list but are not put in either
                // table.
                if (theEvt.getType() == 0) {
                    callEvt.add(theEvt);
                } else if (theEvt.getType() == 1) {
                    customerEvt.add(theEvt);
                }
            }
            // Removing the entry on an empty list lets later lookups return null instead of stale
            // events from an earlier query.
            if (callEvt.size() > 0) {
                callHomeEvtTable.put(displayID, callEvt);
            } else {
                callHomeEvtTable.remove(displayID);
            }
            if (customerEvt.size() > 0) {
                customerNotifyEvtTable.put(displayID, customerEvt);
            } else {
                customerNotifyEvtTable.remove(displayID);
            }
            return retEvtList;
        }
        // A failed parse leaves the cached tables for this ID untouched.
        return null;
    }

    public static NIServiceableEvent getServiceableEventByNumber(int number)
        throws IOException {
        // send request
        Map parameters = new HashMap();
        parameters.put("action", "getServiceableEventByNumber");
        parameters.put("number", String.valueOf(number));
        String response = invokeHWAPI(GET_SRVC_EVT_URL, parameters);

        // parse raw string
        ServiceableEventParser parser = new ServiceableEventParser(response);
        if (!parser.parseSucceed()) {
            logger.error("failed parsing raw string from RAS: " + response);
        } else {
            Hashtable parseResult = parser.getParseResult();
            // The parser keys events by the decimal text of their number, so the lookup uses the
            // same form.
            Hashtable attrs = (Hashtable)parseResult.get(Integer.toString(number));
            if (attrs == null) {
                logger.error("no attrs for serviceable event: " + number + ".");
            } else {
                String RELATED_DISP_IDS = "RelatedDisplayIds";
                NIStorageFacilityID ngfac = null;
                String[] ngfacsIDs = new String[0];
                if (attrs.containsKey(RELATED_DISP_IDS)) {
                    // Only the first ID is trimmed here, so it relies on getSFID's split at "-" to
                    // tolerate stray spaces. For example, "MK1-2, MK1-3" parses to facility 1
                    // twice.
                    ngfacsIDs = attrs.get(RELATED_DISP_IDS).toString().split(",");
                    ngfac = NIHardwareResourceQueryAdapter.getSFID(ngfacsIDs[0]);
                } else {
                    logger.warning("serviceable event returned without RelatedDisplayIds information.");
                    // With no related IDs, this falls back to the first storage facility.
                    ngfac = NIHardwareResourceQueryAdapter.getSFID(null);
                }

                // all related display IDs must belong to the same storage facility
                boolean success = true;
                // If the first ID does not resolve, the consistency check is skipped and the event
                // is built with a null facility ID.
                if (ngfac != null) {
                    int i = 1;
                    while (i < ngfacsIDs.length) {
                        NIStorageFacilityID ngfac1 = NIHardwareResourceQueryAdapter.getSFID(ngfacsIDs[i].trim());
                        // A later ID that resolves to null is passed into compareTo, so its
                        // handling depends on NIStorageFacilityID.
                        if (ngfac.compareTo(ngfac1) != 0) {
                            success = false;
                            logger.error("can not decide storage facility ID for service event because RelatedDisplayIds belongs to different storage facility.");
                            break;
                        }
                        i++;
                    }
                }

                if (success) {
                    NIServiceableEventImpl srvcEvt =
                        new NIServiceableEventImpl(ngfac, Integer.toString(number), attrs);
                    return srvcEvt;
                }
            }
        }
        return null;
    }

    /**
     * Helper method to send a HTTP GET to HMC and get response.
     * @param uri the uri
     * @param parameters the parameters
     * @return the response as a String
     */
    private static String invokeHWAPI(String uri, Map parameters)
            throws IOException {

        Object strResponse = httpClient.sendGet(uri, parameters);
        String str1 = uri;
        // Only the path after the base URL is logged, to keep debug lines short.
        if (str1 != null && str1.startsWith(BASE_URL)) {
            str1 = str1.substring(BASE_URL.length());
        }
        // The whole response body is logged at debug level on every call.
        logger.debug_general("URL: " + str1 + " response: " + ((NIHttpResponse)strResponse).getContent());
        return ((NIHttpResponse)strResponse).getContent();
    }

    public static void initDomainService(NIDomainService dms1) {
        dms = dms1;
        getStorageFacilityIDs();
    }

    private static void getStorageFacilityIDs() {
        // The IDs are computed once. After any successful load, changes to the domain service's
        // facilities are not seen, while an empty or failed result is retried on the next call.
        if (sfids == null) {
            if (dms != null) {
                // get all the storage facilities and index their ids by storage facility number
                NIConfigQueryResult result = null;
                try {
                    result = dms.getStorageFacilities();
                } catch (Exception ex) {
                    logger.debug_general("Unable to get storage facility");
                    logger.throwable(ex);
                }
                if (result != null && result.isSuccessful() &&
                    result.getResourceList() != null && result.getResourceList().size() > 0) {
                    int len = result.getResourceList().size();
                    // Slots are indexed by storage facility number minus one. For example,
                    // facility number 3 goes in sfids[2]. Numbers outside 1..count are logged and
                    // their slots stay null.
                    sfids = new NIStorageFacilityID[len];
                    for (int i=0; i < result.getResourceList().size(); i++) {
                        NIStorageFacility sfs = (NIStorageFacility)result.getResourceList().get(i);
                        int sft = sfs.getStorageFacilityNumber()-1;
                        if (sft >= 0 && sft < len) {
                            sfids[sft] = (NIStorageFacilityID)sfs.getID();
                        } else {
                            logger.error("Storage facility number is out of bound: " + sfs);
                        }
                    }
                }
            }
        }
    }
    /**
     * Get the storage facility ID. The first part of the display ID is "MK" followed by the storage
     * facility number. If the display ID is null, the first storage facility ID is returned.
     * @return NIStorageFacilityID
     */
    public static NIStorageFacilityID getSFID(String displayID_) {
        getStorageFacilityIDs();
        if (sfids != null) {
            if (displayID_ != null) {
                // The facility part is the text before the first "-". For example, "MK2-0-X" gives
                // "MK2", the number 2, and the entry sfids[1].
                String sfDisplayID = displayID_.split("-")[0];
                try {
                    // The first two characters are assumed to be the prefix but are not checked,
                    // so any two characters are dropped.
                    String sfDisplayIDNum = sfDisplayID.substring(DISPLAYID_SF_PREFIX.length());
                    int sfn = Integer.parseInt(sfDisplayIDNum);
                    // A number of 0 or one past the count throws ArrayIndexOutOfBoundsException,
                    // which is caught below and turned into null.
                    return sfids[sfn-1];
                }
                catch (StringIndexOutOfBoundsException e) {
                    logger.warning("DisplayID format error: " + displayID_);
                    return null;
                }
                catch (NumberFormatException e) {
                    logger.warning("DisplayID format error: " + displayID_);
                    return null;
                }
                catch (IndexOutOfBoundsException e) {
                    logger.error("Existing storage facilities length error, size=" + sfids.length + ", displayID=" + displayID_);
                    return null;
                }
                catch (Exception e) {
                    logger.throwable(e);
                    return null;
                }
            } else {
                // A null display ID maps to the first facility, which may itself be null if number
                // 1 was missing.
                return sfids[0];
            }
        } else {
            return null;
        }
    }
    /**
     * This method return the call home serviceable events for the requested Display ID.
     */
    public static List getLastCallHomeEvts(String displayID) {
        // Returns null when no call home events are cached for this ID.
        return (List)callHomeEvtTable.get(displayID);
    }

    /**
     * This method return the customer notify serviceable events for the requested Display ID.
     */
    public static List getLastCustomerNotifyEvts(String displayID) {
        return (List)customerNotifyEvtTable.get(displayID);
    }

    /**
     *  From the returning String remove the $ from the displayID string.
     */
    private static String trimDollar(String str) {
        if (str == null) return str;
        return str.replaceAll("\\$", "");
    }

    /**
     * This inner class is a parser for parsing the raw response from RAS.
     * parseSucceed tells whether the parsing succeed or not.
     * getParseResult returns the parsed result which contains serviceable events.
     */
    private static class ServiceableEventParser {
        private String source;
        private boolean succeed;
        private Hashtable parseResult;

        public ServiceableEventParser(String s) {
            succeed = false;
            source = s;
            parseResult = new Hashtable();
            parseSE();
        }

        public Hashtable getParseResult() {
            return parseResult;
        }

        /**
         * Parse each serviceable event of the form
         *    number:{Details:{...};}
         * into a Hashtable of its details, keyed by the event number.
         */
        private void parseSE() {
            String detailParRex = "Details:\\{([^\\{\\}]*)\\}";
            // Only events whose Details block has no nested braces match. Any text between matches
            // is ignored silently.
            String repoRex = "\\d+:\\{" + detailParRex + ";" + "\\}";
            Pattern rP = Pattern.compile(repoRex);
            Matcher mrP = rP.matcher(source);

            succeed = false;
            while (mrP.find()) {
                succeed = true;
                String sourceStr = mrP.group();
                // The event number is the digits before the first colon, for example "12" in
                // "12:{Details:{...};}".
                String numStr = sourceStr.substring(0, sourceStr.indexOf(":")); // numStr -> evtnumber
                Hashtable detailsHtable = getDetails(sourceStr, detailParRex);
                parseResult.put(numStr, detailsHtable);
            }
        }

        public boolean parseSucceed() {
            return succeed;
        }

        private static Hashtable getDetails(String source, String detailsPatternString) {
            Hashtable detailsTable = new Hashtable();
            Pattern dP = Pattern.compile(detailsPatternString);
            Matcher mdP = dP.matcher(source);
            if (mdP.find()) {
                String detailStr = mdP.group(); // Details:\{....\}
                int len1 = "Details:{".length();
                String kvPairsStr = detailStr.substring(len1, detailStr.length()-1);

                // Parse kvPairsString to get attributes Hashtable
                String kvParRex = "[^\\$:,]+:\\$([^\\$])*\\$";
                Pattern kvParPattern = Pattern.compile(kvParRex);
                Matcher mkvParPattern = kvParPattern.matcher(kvPairsStr);

                while (mkvParPattern.find()) {
                    String pairStr = mkvParPattern.group();

                    // Splitting on ":" is used only to find the key. The value is then taken as
                    // everything after the first colon, so colons inside the value survive.
                    String[] kvPair = pairStr.split(":");
                    String pairStrKey = kvPair[0];
                    int pairStrKeylen = pairStrKey.length();
                    String pairStrValue = trimDollar(pairStr.substring(1+pairStrKeylen));
                    detailsTable.put(pairStrKey, pairStrValue);
                }
            }
            return detailsTable;
        }
    }

    /**
     * This inner class is delegates from the parent class. It is needed because the raw query response via HW
     * API has very similar format and perfect to implement the parsing logic in one place. parseSucceed returns
     * whether the parse is successful or not. getAttrs returns the hashtable of all existing properties.
     * getChildrenIDs return the array of all the children's displayID.
     */
    private static class HardwareResourceParser {
        private Hashtable attrs;
        private boolean succeed = false;
        private boolean isContainer;
        private String source;
        private String componentName;
        private String displayID;
        private String[] childrenIDs;
        private String parentId;

        public HardwareResourceParser(String source) {
            this.source = source;
            this.attrs = new Hashtable();
            parseObject();
        }

        private void parseObject() {
            // Create regex to parse raw string, example:
            // main|info;
            // id:$P005518480133C-0-P005550510133$,
            // rearid:$P005518480133C-0-P005550510133$,
            // items:[$P005518480133C-0-P0055505101KJ$,$P005550510133C-0-P0055505101KK$,],
            // extensions:[],
            // attr:[$Field Replaceable Unit Callout$:$FFILOOIFF Power Supply$,$Power Supply Location$:$Bottom$]
            String pIdR = "id:\\$([^\\$]*)\\$";
            String rearidR = "rearid:\\$([^\\$]*)\\$";
            String itemsR = "items:\\[\\$([^\\[\\]]*)\\$,?\\]";
            String extR = "extensions:\\[([^\\[\\]]*)\\]";
            String attrR = "attr:\\[\\$([^\\[\\]]*)\\$\\]";
            // The action pattern requires a "$" before "]", yet it also allows "$" inside the
            // brackets.
            String actionR = "action:\\[([^\\[\\]]*)\\$\\]";
            String splitR = ";";

            // The record starts with "main;" or "info;" followed by the id and the attr fields.
            String basicR = "(main|info);" + pIdR + ",";
            String actionsR = basicR+"("+rearidR+",)?"+"("+itemsR+",)?"+"("+extR+",)?"+attrR;
            String parseResultsR = actionsR+"(,"+actionR+")*";

            Pattern p = Pattern.compile(parseResultsR);
            Matcher m = p.matcher(source);

            // Determine if the raw response has containers:
            // If it has containers, the response begins with 'main',
            // otherwise it begins with 'info'.
            String[] allSpliteds = source.split(splitR);
            // Whether the node is a container is decided by the first ";"-separated token being
            // exactly "main".
            String container = allSpliteds[0];

            if (m.find()) {
                isContainer = container.equals("main");

                Pattern pId = Pattern.compile(pIdR);
                Matcher mid = pId.matcher(source);
                if (mid.find()) {
                    String displayIDStr = mid.group();  // id:$xxxxxxxxxx$
                    // Stripe off the "id:" and "$"
                    int len = "id:".length();
                    displayID = trimDollar(displayIDStr.substring(len, displayIDStr.length())); // xxxxxxxxxx
                }

                String childrenStr = "";
                String[] items;
                String[] extensions;
                Pattern pItems = Pattern.compile(itemsR);
                Matcher mItems = pItems.matcher(source);
                if (mItems.find()) {
                    childrenStr = mItems.group();
                    int len = "items:[".length();
                    // Both the "[" and "]" are removed. The "$" quotes around each item are
                    // removed later, and an empty last item from a trailing "," is dropped by
                    // split.
                    items = childrenStr.substring(len, childrenStr.length() - 1).split(",");
                } else {
                    items = new String[] {};
                }

                Pattern pExtensions = Pattern.compile(extR);
                Matcher mExtensions = pExtensions.matcher(source);
                if (mExtensions.find()) {
                    childrenStr = mExtensions.group();
                    int len = "extensions:[".length();
                    String extStr = childrenStr.substring(len, childrenStr.length() - 1);
                    extensions = extStr.length() == 0 ? new String[] {} : extStr.split(",");
                } else {
                    extensions = new String[] {};
                }

                // Items come first, then extensions, in this combined child list.
                childrenIDs = new String[items.length + extensions.length];
                for (int i = 0; i < items.length; i++) {
                    childrenIDs[i] = trimDollar(items[i]);
                }
                for (int i = 0; i < extensions.length; i++) {
                    childrenIDs[items.length + i] = trimDollar(extensions[i]);
                }

                // Get attributes from the returned object
                Pattern pAttr = Pattern.compile(attrR);
                Matcher mAttr = pAttr.matcher(source);
                if (mAttr.find()) {
                    String str = mAttr.group(); // attr:[...]
                    int len = "attr:[".length();
                    // Pairs are split only at commas between a closing and an opening "$", so
                    // attribute values may contain commas.
                    String[] keyValuePair = str.substring(len, str.length() - 1).split("(?<=\\$),(?=\\$)");
                    for (int i = 0; i < keyValuePair.length; i++) {
                        String[] kvPair = keyValuePair[i].split(":");
                        String pairStrKey = trimDollar(kvPair[0]);
                        // skip "$key$:" (two dollars and the colon around the key)
                        String pairStrValue = trimDollar(keyValuePair[i].substring(3+pairStrKey.length()));
                        attrs.put(pairStrKey, pairStrValue);
                    }
                }

                // These fields stay null when the attribute is missing, and both callers and the
                // builder need Component Name to be present.
                if (getAttrs().containsKey("Component Name")) {
                    componentName = getAttrs().get("Component Name").toString();
                }

                if (getAttrs().containsKey("Parent Id")) {
                    parentId = getAttrs().get("Parent Id").toString();
                }

                succeed = true;
            } else {
                succeed = false;
                logger.debug_general("Invalid response from HW API:" + source);
            }
        }

        public boolean parseSucceed() {
            return succeed;
        }

        public String[] getChildrenIDs() {
            return childrenIDs;
        }

        public String getSource() {
            return source;
        }

        public String getDisplayID() {
            return displayID;
        }

        public String getComponentName() {
            return componentName;
        }

        public boolean isContainer() {
            return isContainer;
        }

        public Hashtable getAttrs() {
            return attrs;
        }

        public String getParentId() {
            return parentId;
        }

        public void print() {
            String strAttrs = "";
            for (Map.Entry entry : (Set<Map.Entry>) attrs.entrySet()) {
                strAttrs += (entry.getKey() + ":" + entry.getValue() + "\n");
            }
            System.out.println("coponent name: " + componentName + "\n" + "dislplay id:" + displayID + "\n"
                + strAttrs);
        }
    }
}
