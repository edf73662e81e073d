package com.ibm.storage.ess.ni.application.results;

/**
 * This class represents the result for a query resource control sequence.
 * <p>
 * Includes the result of the query including the description and return code.
 *
 */
public class NIQueryRsControlsResult implements NIResult
{

    /**
     * The control value is the only mutable field; isSuccessful and code are fixed once the
     * constructor runs.
     */
    private int rsControlValue;

    private boolean isSuccessful;

    private int code;

    /**
     * Creates the result.
     * <p>
     * Takes whether the result is successful or not, the return code and the rsControl response description in the form
     * of a numeric integral value.
     */
    public NIQueryRsControlsResult(boolean isSuccessful, int code, int rsControlValue)
    {
        // Fields are stored exactly as given, with no validation, so a failed result can still
        // carry a non-zero control value.
        this.rsControlValue = rsControlValue;
        this.isSuccessful = isSuccessful;
        this.code = code;
    }

    /**
     * Indicates whether the requested operation was successful or not.
     *
     * @return True if the operation was successful, false otherwise.
     * @ibm-api
     */
    @Override
    public boolean isSuccessful()
    {
        // This flag is independent of getCode(); a caller should check both rather than infer one
        // from the other.
        return this.isSuccessful;
    }

    /**
     * Gets the return code.
     *
     * @return The return code
     * @ibm-api
     */
    @Override
    public int getCode()
    {
        return code;
    }

    /**
     * Gets the description of the for a query resource control sequence.
     * <p>
     * Values are DS8000/xiv/ess/hmc bitmap etc
     *
     * @return So the control value
     * @ibm-api
     */
    public int getRsControlValue()
    {
        return rsControlValue;
    }

    /**
     * Sets the description of the for a query resource control sequence.
     *
     * @param rsControlValue
     *            the control value
     */
    public void setRsControlValue(int rsControlValue)
    {
        // Changing the value here does not update the success flag or the return code.
        this.rsControlValue = rsControlValue;
    }

}
