package com.ibm.storage.ess.ni.messageRouter;

public class NIMessageRouterException extends Exception {

    /**
	 * NIMessageRouterException is a customized exception for the Message Router.
	 * 
	 *
	 */

	private static final long serialVersionUID = 0x01L;
	/**
     * Message Router Error Value.
     */
    private int mrErrorValue = 1;

    /**
     * Message Router Error Message.
     */
    private String mrErrorMsg = null;

    /**
     * NIMessageRouterException constructor
     */
    public NIMessageRouterException() {
        this(0, "");
    }

    /**
     * NIMessageRouterException constructor
     * 
     * @param errorMsg
     *            The error message.
     */
    public NIMessageRouterException(String errorMsg) {
        this(0, errorMsg);
    }

    /**
     * NIMessageRouterException constructor
     * 
     * @param errorValue
     *            The error value.
     */
    public NIMessageRouterException(int errorValue) {
        this(errorValue, "");
    }

    /**
     * NIMessageRouterException constructor
     * 
     * @param mrErrorValue
     *            The error value.
     * @param mrErrorMsg
     *            The error message.
     * 
     */
    public NIMessageRouterException(int mrErrorValue, String mrErrorMsg) {
        super(mrErrorMsg);
        this.mrErrorValue = mrErrorValue;
        this.mrErrorMsg = mrErrorMsg;
    }

    /**
     * This method is to get the error value.
     * 
     * @return int
     */
    public int getMRErrorValue() {
        return mrErrorValue;
    }

    /**
     * This method is to the get the error message.
     * 
     * @return String
     */
    public String getMRErrorMessage() {
        return mrErrorMsg;
    }
}
