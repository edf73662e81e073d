package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventTrimmedEvent;

/**
 * Carries the per-severity counts of system events that were trimmed. The counts are set once in
 * the constructor and there are no setters.
 */
public class NISystemEventTrimmedEventImpl extends NISystemEventEventImpl implements
        NISystemEventTrimmedEvent {
    private static final long serialVersionUID = 1L;
    private int infoNum, inactWarnNum, inactErrNum, warnNum, errNum;

    /**
     * The counts are stored as given, with no range check. Callers must pass them in the order
     * info, inactive warning, inactive error, warning, error.
     */
    public  NISystemEventTrimmedEventImpl(int infoNum, int inactWarnNum, int inactErrNum, int warnNum, int errNum){
    	super();
        this.infoNum = infoNum;
        this.inactWarnNum = inactWarnNum;
        this.inactErrNum = inactErrNum;
        this.warnNum = warnNum;
        this.errNum = errNum;
    }

	/**
	 * get Number Of Error Event Trimmed
	 */
	@Override
	public int getTrimmedErrorEvtNum() {
		return this.errNum;
	}

	/**
	 * get Inactive Error Trimmed Number
	 */
    @Override
    public int getTrimmedInactiveErrorEvtNum() {
		return this.inactErrNum;
	}

    /**
     * get Inactive Warning Trimmed Number
     */
     @Override
     public int getTrimmedInactiveWarningEvtNum() {
 		return this.inactWarnNum;
 	}

     /**
      * get Number Of Information Event Trimmed
      */
    @Override
    public int getTrimmedInfoEvtNum() {
    	return this.infoNum;
    }

    /**
     * get Number Of Warning Event Trimmed
     */
    @Override
    public int getTrimmedWarningEvtNum() {
		return this.warnNum;
	}

}
