package com.ibm.storage.ess.ni.sa.remotevpn;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Outcome of an operation: a message key, optional inserts, and a severity taken from the key's
 * last character.
 */
public class Result
{
    public static final int UNKNOWN_RESULT = -1;
    public static final int INFO_RESULT = 0;
    public static final int WARNING_RESULT = 1;
    public static final int ERROR_RESULT = 2;

    public static final String INFO_SUFFIX = "I";
    public static final String WARNING_SUFFIX = "W";
    public static final String ERROR_SUFFIX = "E";

    private String msgKey = null; // default value
    private String[] inserts = null; // default value
    private int resultType = INFO_RESULT; // default value

    /**
     * Default constructor.  Creates a new result object
     * with default values.  If no update methods are called
     * on the resulting object, the object can relay the following
     * information:
     * <p>
     *   <ul>
     *     <li>No MsgKey (thus no inserts as well).</li>
     *     <li>Info (success) result type.</li>
     *    </ul>
     */
    public Result()
    {
    }

    /**
     * General Constructor.  Creates a new result object with the supplied
     * MsgKey and inserts.
     * @param msgKey The message's msgKey.
     * @param inserts The message's inserts.
     */
    public Result(String msgKey, String[] inserts)
    {

        // Sets the result type from the key's suffix. A null key leaves the default, INFO_RESULT.
        setMsgKey(msgKey);
        setInserts(inserts);
    }

    /**
     * Sets this object's associated message MsgKey to the supplied
     * MsgKey.  Also sets the result type to the inferred result type.
     * (See setResultType())
     *
     * @param s the associated message MsgKey
     */
    final public void setMsgKey(String s)
    {
        msgKey = s;

        // Set the result type to the inferred type
        // from the suffix of the MsgKey.
        setResultType();
    }

    /**
     * Return this object's associated message MsgKey.
     *
     * @return The message MsgKey.
     */
    final public String getMsgKey()
    {
        return msgKey;
    }

    /**
     * Set the inserts associated with this object's associated
     * message MsgKey.
     *
     * @param iA array of strings - inserts usually a text string (or int)
     */
    public final void setInserts(String[] iA)
    {
        inserts = iA;
    }

    /**
     * Return the inserts associated with this
     * object's associated message MsgKey.
     *
     * @return An array of String - the inserts.
     */
    public final String[] getInserts()
    {
        return inserts;
    }

    /**
     * Sets the result type parameter to the appropriate value,
     * by reading the suffix of the associated message MsgKey.
     * If no suffix matches the pre-defined suffixes, the unknown
     * result type is used.
     */
    public final void setResultType()
    {
        // A null key leaves resultType unchanged rather than resetting it, so an earlier explicit
        // type is kept.
        if(msgKey != null)
        {
            // The check is case-sensitive and looks only at the last character. "DSNUT099E" gives
            // ERROR_RESULT, while "DSNUT099e" gives UNKNOWN_RESULT.
            if (msgKey.endsWith(INFO_SUFFIX))
            {
                resultType = INFO_RESULT;
            }
            else if (msgKey.endsWith(WARNING_SUFFIX))
            {
                resultType = WARNING_RESULT;
            }
            else if (msgKey.endsWith(ERROR_SUFFIX))
            {
                resultType = ERROR_RESULT;
            }
            else
                resultType = UNKNOWN_RESULT;
        }
    }

    /**
     * Explicitly set the result type.  Note that this value should be
     * equivalent to the type of the associated message, as inferred by
     * the suffix of the message MsgKey.
     *
     * @param resultType The result type of this result.
     */
    public final void setResultType(int resultType)
    {
        // No range check is made, and a later setMsgKey call overwrites this value with the
        // inferred type.
        this.resultType = resultType;
    }

    /**
     * Return the result type of this object.  This value is based on
     * the object's associated message MsgKey; therefore, if no MsgKey has
     * been specified, this will default to INFO_RESULT.
     *
     * @return The result type of this result.
     */
    public final int getResultType()
    {
        return resultType;
    }

    /**
     * Get the String equivalent of this result. If the resource bundle
     * is valid, the MsgKey will be type translated to the resource
     * string in the associated resource bundle. If not valid, the MsgKey
     * text and the inserts will be output instead.
     * <p>
     * Message MsgKey processing is reliant on the following message
     * properties held in the resource bundle:
     * <pre>
     * ------------------------------------
     * Example: DSNUT099E=Error uploading file &quot;{0}&quot;.
     * ------------------------------------
     * </pre>
     * The <tt>MsgKey</tt> is the part before the <tt>=</tt>,
     * and the <tt>text</tt> is the portion of the
     * message after the <tt>=</tt>.
     * The last character of the <tt>MsgKey</tt> (its suffix) indicates whether
     * the message is informational, warning, or error.  If there is
     * more than one parameter, they are separated by a comma and are
     * referenced in the message as <tt>{0}</tt>, <tt>{1}</tt>, etc.
     * Note that the message must be defined in the resource bundle
     * using the msgKey, type, and text in the format shown above.
     * <p>
     * @param resBundBaseName The resource bundle base name, empty if none.
     * @return String for output and logging.
     */
    public String toString(String resBundBaseName)
    {
        //construct the return string here
        StringBuffer sb = new StringBuffer("");

        boolean resBundLoaded = false;

        ResourceBundle res_rBundle = null;

        // A null base name throws NullPointerException here. Only the empty string skips loading
        // the bundle.
        if (!resBundBaseName.equals(""))
        {
            try
            {
                res_rBundle = ResourceBundle.getBundle(resBundBaseName);
                resBundLoaded = true;
            }
            catch (MissingResourceException exc)
            {
                // If the bundle cannot be loaded, this notice is followed by the raw key and
                // inserts, appended with no separator between them.
                sb.append("Error accessing resource bundle: Message text cannot be printed");
            }
        }

        if (this.getMsgKey() != null)
        {
            // Translate the MsgKey only if a resource bundle was loaded
            if (resBundLoaded)
            {
                try
                {
                    // With null inserts MessageFormat still formats the text, leaving placeholders
                    // such as {0} unfilled.
                    sb.append(MessageFormat.format(res_rBundle.getString(this.getMsgKey()), this.getInserts()));
                }
                catch (MissingResourceException mre)
                {
                    // A key that is missing from a loaded bundle falls back to the same raw form
                    // used when no bundle is loaded.
                    sb.append("MsgKey = " + this.getMsgKey() + " Inserts = " + getInsertString());
                }
            }
            else
            {
                sb.append("MsgKey = " + this.getMsgKey() + " Inserts = " + getInsertString());
            }
        }

        // Returns an empty string when there is no key and no bundle error.
        return sb.toString();
    }

    /**
     * Returns the Object's inserts into a String.  null-safe.
     *
     * @return String A bracketed, comma separated list of inserts ("[]" if there are none).
     */
    private String getInsertString()
    {
        // For inserts {"a","b"} this returns "[a,b]". Null or empty inserts give "[]", and a null
        // element prints as "null".
        String insertString = new String();
        insertString = "[";
        int insertNumber = 0;
        boolean first = true;
        String[] insertArray = this.getInserts();
        if (insertArray != null)
        {
            for (insertNumber = 0; insertNumber < insertArray.length; insertNumber++)
            {
                if (!first)
                {
                    insertString += ",";
                }
                insertString += insertArray[insertNumber];
                first = false;
            }
        }
        insertString += "]";
        return insertString;
    }

    /**
     * Get the String equivalent of this result using no resource bundle.
     * This is equivalent to <tt>toString("")</tt>.
     *
     * @return String for output and logging.
     */
    public String toString()
    {
        return toString("");
    }

}
