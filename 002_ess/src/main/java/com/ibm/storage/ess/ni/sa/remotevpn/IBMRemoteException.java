package com.ibm.storage.ess.ni.sa.remotevpn;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Thrown to indicate that an error or warning has occured and can be
 * formatted with the <code>toString</code> method.
 * 
 */
public class IBMRemoteException extends Exception
{
	/**
	 * Constructs an <code>IBMRemoteException</code> with the specified message key 
	 * 
	 * @param mk the message key identifying the message.
	 */
	public IBMRemoteException(String mk)
	{
		super(mk);
	}

	/**
	 * Formats the message key indicated by this <code>IBMRemoteException</code>
	 * using the named message catalog.
	 * 
	 * @param catName Name of the message catalog
	 */
	public String toString(String catName)
	{
		StringBuffer sb = new StringBuffer("");
		ResourceBundle catalog = null;
		boolean foundCatalog = false;

		// An empty catalog name skips the lookup and prints only the raw key.
		if (!catName.equals(""))
		{
			try
			{
				catalog = ResourceBundle.getBundle(catName);
				foundCatalog = true;
			} catch (MissingResourceException e)
			{
				sb.append("Error accessing resource bundle: Message text cannot be printed");
			}
		}

		if (getMessage() != null)
		{
			if (foundCatalog)
			{
				try
				{
					// The catalog text is formatted with no arguments, so any placeholders in it
					// are not filled.
					sb.append(MessageFormat.format(catalog.getString(getMessage()), null));
				} catch (MissingResourceException e)
				{
					// A key absent from the catalog falls back to the raw key text.
					sb.append("MsgKey = " + getMessage());
				}
			} else
			{
				sb.append("MsgKey = " + getMessage());
			}
		}
		return sb.toString();
	}
}
