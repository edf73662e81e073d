package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.option.config.NIESSState;

/**
 * Class implementing NIESS
 */
public class NIESSImpl extends NIResourceImpl implements NIESS
{
	private static final long serialVersionUID = 1L;

	protected NIESSID id;
	protected String userName;
	protected String userDescription;
	protected boolean limitEssNetCS;
	protected boolean essNetCSEnabled;
	protected NIVolumeGroupID allowedEssNetCS;
	protected NIESSState requestedState;
	protected NIESSState state;
	protected String model;
	protected String iSeriesSN;
	protected int nvsMemory;
	protected int cacheMemory;
	protected int processorMemory;
	private int numEncryptionGroupsSupported;
	private int[] encryptionGroupsStates;
	private String[][] encryptionGroupsLastSuccessfulPKR;
	private String[][] encryptionGroupsLastFailedPKR;
	protected boolean isHostPrecheckEnabled;
	protected int smartTierMonitoringMode = 0;
	protected int smartTierMode = 0;
	protected int ioPriorityManagementMode = 0;
	protected int tritonMode = 0;
	protected int etMirrorCoordinationMode = 0;
	protected String bundle;
	protected int ssdRaid10ArraySwitchStatus = 0;
	protected int nearlineRaid10ArraySwitchStatus = 0;
	protected int ssdRaid6ArraySwitchStatus = 0;

	/**
	 * Create a new NIESSImpl, setting the state fields.
	 * @param id
	 *        The ID of the ESS resource.
	 * @param userName
	 *        The user supplied name of the ESS
	 * @param userDescription
	 *        The user supplied description of the ESS
	 * @param limitEssNetCS
	 *        True if only allow volume group on a specific ESS network CS; false otherwise.
	 * @param essNetCSEnabled
	 *        True if this ESS network is online; false otherwise.
	 * @param allowedEssNetCS
	 *        The ESS volume group allowed on this ESS network CS.
	 * @param requestedState
	 *        The requested state.
	 * @param state
	 *        The state of the ESS resource.
	 * @param model 
	 *        The model of the ESS.
	 */
	public NIESSImpl(NIESSID id, 
			String userName, 
			String userDescription, 
			boolean limitEssNetCS,
			boolean essNetCSEnabled,
			NIVolumeGroupID allowedEssNetCS,
			NIESSState requestedState, 
			NIESSState state,
			String model)
	{
		// Delegates with nvsMemory, cacheMemory and processorMemory all set to 0.
		this(id, userName, userDescription, limitEssNetCS, essNetCSEnabled, allowedEssNetCS, 
				requestedState, state, model, 0, 0, 0);
	}
	
    /**
     * Create a new NIESSImpl, setting the state fields.
     * @param id
     *        The ID of the ESS resource.
     * @param userName
     *        The user supplied name of the ESS
     * @param userDescription
     *        The user supplied description of the ESS
     * @param limitEssNetCS
     *        True if only allow volume group on a specific ESS network CS; false otherwise.
     * @param essNetCSEnabled
     *        True if this ESS network is online; false otherwise.
     * @param requestedState
     *        The requested state.
     * @param state
     *        The state of the ESS resource.
     * @param model 
     *        The model of the ESS.
     * @param nvsMemory
     *        nvsMemory.
     * @param cacheMemory
     *        cacheMemory.
     * @param processorMemory
     *        processorMemory.
     */
	public NIESSImpl(NIESSID id, 
			String userName, 
			String userDescription, 
			boolean limitEssNetCS,
			boolean essNetCSEnabled,
			NIVolumeGroupID allowedEssNetCS,
			NIESSState requestedState, 
			NIESSState state,
			String model,
			int nvsMemory,
			int cacheMemory,
			int processorMemory)
	{
       // Fills the newer fields with fixed defaults: no encryption groups and a null states array,
       // host precheck off, smartTierMode 0, smartTierMonitoringMode 0, ioPriorityManagementMode
       // 1, tritonMode 0, etMirrorCoordinationMode 0, a null bundle and all three array switch
       // statuses 0. The ioPriorityManagementMode default of 1 differs from the field initializer
       // of 0.
       this(id, userName, userDescription, limitEssNetCS, essNetCSEnabled, allowedEssNetCS, 
               requestedState, state, model, 
               nvsMemory, cacheMemory, processorMemory, 0,
               null, false, 0, 0, 1, 0, 0, null, 0, 0, 0);
    }
	
    /**
     * Create a new NIESSImpl, setting the state fields.
     * @param id
     *        The ID of the ESS resource.
     * @param userName
     *        The user supplied name of the ESS
     * @param userDescription
     *        The user supplied description of the ESS
     * @param limitEssNetCS
     *        True if only allow volume group on a specific ESS network CS; false otherwise.
     * @param essNetCSEnabled
     *        True if this ESS network is online; false otherwise.
     * @param allowedEssNetCS
     *        The ESS volume group allowed on this ESS network CS.
     * @param requestedState
     *        The requested state.
     * @param state
     *        The state of the ESS resource.
     * @param model 
     *        The model of the ESS.
     * @param nvsMemory
     *        nvsMemory.
     * @param cacheMemory
     *        cacheMemory.
     * @param processorMemory
     *        processorMemory.
     * @param numEncryptionGroupsSupported
     *               the number of encryption groups supported
     * @param encryptionGroupsStates
     *               a collection of encryption groups encryption states
     * @param isHostPrecheckEnabled
     *               is host precheck enabled
     * @param smartTierMode
     *               smart tier mode
     * @param smartTierMonitoringMode
     *               smart tier monitoring mode
     * @param ioPriorityManagementMode
     *               io priority management mode
     * @param tritonMode
     *               Triton mode
     * @param etMirrorCoordinationMode
     *               ET mirror coordination mode
     * @param bundle
     *               bundle version
     * @param ssdRaid10ArraySwitchStatus
     *               SSD RAID 10 Array Switch status
     * @param nearlineRaid10ArraySwitchStatus
     *               Nearline RAID10 Array Switch status
     * @param ssdRaid6ArraySwitchStatus
     *               SSD RAID 6 Array Switch status
     */
    public NIESSImpl(NIESSID id, 
            String userName, 
            String userDescription, 
            boolean limitEssNetCS,
            boolean essNetCSEnabled,
            NIVolumeGroupID allowedEssNetCS,
            NIESSState requestedState, 
            NIESSState state,
            String model,
            int nvsMemory,
            int cacheMemory,
            int processorMemory,
            int numEncryptionGroupsSupported,
            int[] encryptionGroupsStates,
            boolean isHostPrecheckEnabled,
            int smartTierMode,
            int smartTierMonitoringMode,
            int ioPriorityManagementMode,
            int tritonMode,
            int etMirrorCoordinationMode,
            String bundle,
            int ssdRaid10ArraySwitchStatus, 
            int nearlineRaid10ArraySwitchStatus, 
            int ssdRaid6ArraySwitchStatus)
    {
      // The casts pick the 26-argument constructor; both PKR tables stay null, and iSeriesSN is
      // not set, so it stays null.
      this(id, userName, userDescription, limitEssNetCS, essNetCSEnabled, allowedEssNetCS, 
              requestedState, state, model, 
              nvsMemory, cacheMemory, processorMemory, numEncryptionGroupsSupported,
              encryptionGroupsStates, isHostPrecheckEnabled, smartTierMode, smartTierMonitoringMode,
              ioPriorityManagementMode, tritonMode, etMirrorCoordinationMode, bundle,
              ssdRaid10ArraySwitchStatus, nearlineRaid10ArraySwitchStatus, 
              ssdRaid6ArraySwitchStatus, (String[][])null, (String[][])null);
   }
	
	/**
	 * Only this overload sets iSeriesSN; every other constructor leaves it null.
	 */
	public NIESSImpl(NIESSID id, 
	        String userName, 
	        String userDescription, 
	        boolean limitEssNetCS,
	        boolean essNetCSEnabled,
	        NIVolumeGroupID allowedEssNetCS,
	        NIESSState requestedState, 
	        NIESSState state,
	        String model,
	        int nvsMemory,
	        int cacheMemory,
	        int processorMemory,
	        int numEncryptionGroupsSupported,
	        int[] encryptionGroupsStates,
	        boolean isHostPrecheckEnabled,
	        int smartTierMode,
	        int smartTierMonitoringMode,
	        int ioPriorityManagementMode,
	        int tritonMode,
	        int etMirrorCoordinationMode,
	        String bundle,
	        int ssdRaid10ArraySwitchStatus,
	        int nearlineRaid10ArraySwitchStatus,
	        int ssdRaid6ArraySwitchStatus,
	        String[][] encryptionGroupsLastSuccessfulPKR,
	        String[][] encryptionGroupsLastFailedPKR,
	        String iSeriesSN)
	{
	    this(id, userName, userDescription, limitEssNetCS, essNetCSEnabled, allowedEssNetCS, 
	            requestedState, state, model, nvsMemory, cacheMemory, processorMemory,
	            numEncryptionGroupsSupported, encryptionGroupsStates, 
	            isHostPrecheckEnabled, 
	            smartTierMode,
	            smartTierMonitoringMode,
	            ioPriorityManagementMode,
	            tritonMode,
	            etMirrorCoordinationMode,
	            bundle,
	            ssdRaid10ArraySwitchStatus, 
	            nearlineRaid10ArraySwitchStatus, 
	            ssdRaid6ArraySwitchStatus,
	            encryptionGroupsLastSuccessfulPKR,
	            encryptionGroupsLastFailedPKR);
	    
	    // Assigned after delegation because the 26-argument constructor has no iSeriesSN
	    // parameter.
	    this.iSeriesSN = iSeriesSN;
	}

    	/**
    	 * Every field-setting constructor ends here. Arrays are stored by reference, so later
    	 * changes the caller makes to them show through the getters and toString.
    	 */
    	public NIESSImpl(NIESSID id,
    	        String userName,
    	        String userDescription,
    	        boolean limitEssNetCS,
    	        boolean essNetCSEnabled,
    	        NIVolumeGroupID allowedEssNetCS,
    	        NIESSState requestedState,
    	        NIESSState state,
    	        String model,
    	        int nvsMemory,
    	        int cacheMemory,
    	        int processorMemory,
    	        int numEncryptionGroupsSupported,
    	        int[] encryptionGroupsStates,
    	        boolean isHostPrecheckEnabled,
    	        int smartTierMode,
    	        int smartTierMonitoringMode,
    	        int ioPriorityManagementMode,
    	        int tritonMode,
    	        int etMirrorCoordinationMode,
    	        String bundle,
    	        int ssdRaid10ArraySwitchStatus,
    	        int nearlineRaid10ArraySwitchStatus,
    	        int ssdRaid6ArraySwitchStatus,
    	        String[][] encryptionGroupsLastSuccessfulPKR,
    	        String[][] encryptionGroupsLastFailedPKR)

	{
		// Unlike the setters, nothing here calls addChangedMethod, so values given at construction
		// are not recorded as changes.
		super();

		this.id = id;
		this.userName = userName;
		this.userDescription = userDescription;
		this.limitEssNetCS = limitEssNetCS;
		this.essNetCSEnabled = essNetCSEnabled;
		this.allowedEssNetCS = allowedEssNetCS;
		this.requestedState = requestedState;
		this.state = state;
		this.model = model;
		this.nvsMemory = nvsMemory;
		this.cacheMemory = cacheMemory;
		this.processorMemory = processorMemory;
		this.numEncryptionGroupsSupported = numEncryptionGroupsSupported;
		this.encryptionGroupsStates = encryptionGroupsStates;
		this.isHostPrecheckEnabled = isHostPrecheckEnabled;
		this.smartTierMode = smartTierMode;
		this.smartTierMonitoringMode = smartTierMonitoringMode;
		this.ioPriorityManagementMode = ioPriorityManagementMode;
		this.tritonMode = tritonMode;
		this.etMirrorCoordinationMode = etMirrorCoordinationMode;
		this.bundle = bundle;
		this.ssdRaid10ArraySwitchStatus = ssdRaid10ArraySwitchStatus;
		this.nearlineRaid10ArraySwitchStatus = nearlineRaid10ArraySwitchStatus;
		this.ssdRaid6ArraySwitchStatus = ssdRaid6ArraySwitchStatus;
		this.encryptionGroupsLastSuccessfulPKR = encryptionGroupsLastSuccessfulPKR;
		this.encryptionGroupsLastFailedPKR = encryptionGroupsLastFailedPKR;
	}

	/**
	 * No-argument form: object fields stay null, int fields keep their initializers of 0, and
	 * boolean fields are false.
	 */
	public NIESSImpl()
	{
		super();

	}

	/**
	 * Returned as the general NIResourceID type; the value held is always an NIESSID or null.
	 */
	public NIResourceID getID()
	{
		return id;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getUserDescription()
	{
		return userDescription;
	}

	public boolean  isEssNetCSEnabled()
	{
		return essNetCSEnabled;
	}

	public boolean isLimitEssNetCS()
	{
		return limitEssNetCS;
	}

	public NIVolumeGroupID getAllowedEssNetCS()
	{
		return allowedEssNetCS;
	}

	public NIESSState getRequestedState()
	{
		return requestedState;
	}

	public NIESSState getState()
	{
		return state;
	}

	/**
	 * The cast throws ClassCastException unless id is an NIESSID or null. This setter does not
	 * call addChangedMethod, so an ID change is not recorded.
	 */
	public void setID(NIResourceID id)
	{
		this.id = (NIESSID) id;
	}

	/**
	 * The name of each setter is recorded through addChangedMethod before the field is assigned;
	 * the string must match the method name it stands for.
	 */
	public void setUserName(String name)
	{
		addChangedMethod("setUserName");
		userName = name;
	}

	public void setUserDescription(String description)
	{
		addChangedMethod("setUserDescription");
		userDescription = description;
	}

	public void setEssNetCSEnabled(boolean enabled)
	{
		addChangedMethod("setEssNetCSEnabled");
		essNetCSEnabled = enabled;
	}

	public void setLimitEssNetCS(boolean limitEssNetCS)
	{
		addChangedMethod("setLimitEssNetCS");
		this.limitEssNetCS = limitEssNetCS;
	}

	public void setAllowedEssNetCS(NIVolumeGroupID allowedEssNetCS)
	{
		addChangedMethod("setAllowedEssNetCS");
		this.allowedEssNetCS = allowedEssNetCS;
	}

	public void setRequestedState(NIESSState requestedState)
	{
		addChangedMethod("setRequestedState");
		this.requestedState = requestedState;
	}

	public void setState(NIESSState state)
	{
		addChangedMethod("setState");
		this.state = state;
	}

	public void setSmartTierMode(int smartTierMode)
	{
	    addChangedMethod("setSmartTierMode");
        this.smartTierMode = smartTierMode;	    
	}

	public void setSmartTierMonitoringMode(int smartTierMonitoringMode)
	{
        addChangedMethod("setSmartTierMonitoringMode");
        this.smartTierMonitoringMode = smartTierMonitoringMode;
	}

    public void setIoPriorityManagementMode(int ioPriorityManagementMode)
    {
        addChangedMethod("setIoPriorityManagementMode");
        this.ioPriorityManagementMode = ioPriorityManagementMode;
    }
    
    public void setTritonMode(int tritonMode)
    {
    	addChangedMethod("setTritonMode");
    	this.tritonMode = tritonMode;
    }
	 
    /**
     * The recorded name is "setMirrorCoordinationMode", matching this method rather than the field
     * name etMirrorCoordinationMode.
     */
    public void setMirrorCoordinationMode(int etMirrorCoordinationMode)
    {
        addChangedMethod("setMirrorCoordinationMode");
        this.etMirrorCoordinationMode = etMirrorCoordinationMode;
    }
	
	public String getModel()
    {
        return model;
    }
	
	public String getiSeriesSerialNumber()
    {
        return iSeriesSN;
    }

    /**
     * This is the only way besides the 27-argument constructor to set iSeriesSN, and unlike that
     * constructor it records the change.
     */
    public void setiSeriesSerialNumber(String iSeriesSN)
    {
        addChangedMethod("setiSeriesSerialNumber");
        this.iSeriesSN = iSeriesSN;
    }
    
    public int getNVSMemory() {
        return nvsMemory;
    }

    public int getCacheMemory() {
        return cacheMemory;
    }

    public int getProcessorMemory() {
        return processorMemory;
    }
    
    public int getNumberOfEncryptionGroupsSupported() {
        return numEncryptionGroupsSupported;
    }
    
    /**
     * Returns the stored array itself, so callers can change the state of this object through it.
     * The same holds for the two PKR getters below.
     */
    public int[] getEncryptionGroupStates() {
        return encryptionGroupsStates;
    }
    
    public String[][] getEncryptionGroupsLastSuccessfulPKR() {
        return encryptionGroupsLastSuccessfulPKR;
    }
    
    public String[][] getEncryptionGroupsLastFailedPKR() {
        return encryptionGroupsLastFailedPKR;
    }

	public boolean  isHostPrecheckEnabled()
	{
		return isHostPrecheckEnabled;
	}

	public int getSmartTierMode()
	{
		return smartTierMode;
	}

	public int getSmartTierMonitoringMode()
	{
		return smartTierMonitoringMode;
	}

    public int getIoPriorityManagementMode()
    {
        return ioPriorityManagementMode;
    }

    public int getTritonMode()
    {
        return tritonMode;
    }

    public int getMirrorCoordinationMode()
    {
        return etMirrorCoordinationMode;
    }

   public String getBundleVersion()
    {
        return bundle;
    }
    
	public int getSSDRaid10ArraySwitchStatus() {
			return ssdRaid10ArraySwitchStatus;
		}

	public int getNearlineRaid10ArraySwitchStatus() {
			return nearlineRaid10ArraySwitchStatus;
		}

	public int getSSDRaid6ArraySwitchStatus() {
				return ssdRaid6ArraySwitchStatus;
			}

	/**
	 * Fields are printed in a fixed order unrelated to declaration order. A null
	 * encryptionGroupsStates prints the same as an empty one, "{  }".
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer("NIESS: [");
		buffer.append("id = " + id + ", ");
		buffer.append("userName = " + userName + ", ");
		buffer.append("userDescription = " + userDescription + ", ");
		buffer.append("essNetCSEnabled = " + essNetCSEnabled + ", ");
		buffer.append("limitEssNetCS = " + limitEssNetCS + ", ");
		buffer.append("allowedEssNetCS = " + allowedEssNetCS + ", ");
		buffer.append("requestedState = " + requestedState + ", ");
		buffer.append("state = " + state + ", ");
		buffer.append("model = " + model + ", ");
		buffer.append("iSeriesSN = " + iSeriesSN + ", ");
		buffer.append("nvsMemory = " + nvsMemory + ", ");
		buffer.append("cacheMemory = " + cacheMemory + ", ");
		buffer.append("processorMemory = " + processorMemory + ", ");
		buffer.append("isHostPrecheckEnabled = " + isHostPrecheckEnabled + ", ");
		buffer.append("bundleVersion = " + bundle + ", ");
		buffer.append("smartTierMode = " + smartTierMode + ", ");
		buffer.append("smartTierMonitoringMode = " + smartTierMonitoringMode + ", ");
		buffer.append("ioPriorityManagementMode = " + ioPriorityManagementMode + ", ");
		buffer.append("tritonMode = " + tritonMode + ", ");
		buffer.append("etMirrorCoordinationMode = " + etMirrorCoordinationMode + ", ");
		buffer.append("ssdRaid10ArraySwitchStatus = " + ssdRaid10ArraySwitchStatus + ", ");
		buffer.append("nearlineRaid10ArraySwitchStatus = " + nearlineRaid10ArraySwitchStatus + ", ");
		buffer.append("ssdRaid6ArraySwitchStatus = " + ssdRaid6ArraySwitchStatus + ", ");
		buffer.append("numEncryptionGroupsSupported = " + numEncryptionGroupsSupported + ", ");

		StringBuffer statesBuffer = new StringBuffer();
        if ( encryptionGroupsStates != null ) {
            // Separators go between elements only, so states {1, 2} print as "1, 2".
            for(int i = 0; i < encryptionGroupsStates.length; i++) {
                statesBuffer.append(encryptionGroupsStates[i]);
                if (i != encryptionGroupsStates.length - 1) {
                    statesBuffer.append(", ");
                }
            }
        }
        buffer.append("encryptionGroupsStates = { " + statesBuffer.toString() + " }, ");
        buffer.append("encryptionGroupsLastSuccessfulPKR = { " +
                toString(encryptionGroupsLastSuccessfulPKR) +
                " }, ");
        buffer.append("encryptionGroupsLastFailedPKR = { " +
            toString(encryptionGroupsLastFailedPKR) +
            " } ] ");

        return buffer.toString();
    }

    /**
     * Prints each row as "{ a, b }" with rows separated by ", ". A null row prints "{ null }", and
     * a null table prints as an empty string. Example: {{"x", null}, null} gives "{ x, null }, {
     * null }".
     */
    private String toString(Object[][] objects) {
        StringBuffer buffer = new StringBuffer();
        if ( objects != null ) {
            for (int i = 0; i < objects.length; i++) {
                buffer.append("{ ");
                if (objects[i] != null) {
                    for (int j = 0; j < objects[i].length; j++) {
                        if (objects[i][j] == null) {
                            // Casting null to String makes StringBuffer add the text "null"
                            // instead of calling toString on a null reference.
                            buffer.append((String) objects[i][j]);
                        } else {
                            buffer.append(objects[i][j].toString());
                        }
                        if (j != objects[i].length - 1) {
                            buffer.append(", ");
                        }
                    }
                } else {
                    buffer.append("null");
                }
                buffer.append(" }");
                if (i != objects.length - 1) {
                    buffer.append(", ");
                }
            }
        }

        return buffer.toString();
    }
}
