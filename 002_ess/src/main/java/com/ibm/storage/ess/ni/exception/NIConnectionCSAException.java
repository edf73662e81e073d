/*
 * Records the service object a CSA-level connect call rejected and reports its runtime class in
 * the message. A null service gets its own wording instead of a class name.
 */
package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Exception is thrown when NIXXXXService is returned 
 * by connect API and the supplied NIXXXXService is NULL 
 * or is inactive.
 */
public class NIConnectionCSAException extends NICSAException{		
	private static final long serialVersionUID = 1L;
	private static final Logger logger = NILoggerFactory.getLogger(NIConnectionCSAException.class);
	private Object service = null;
	private static final String SERVICE_CLASS_LABEL = "ServiceClass = ";
	
	public NIConnectionCSAException(Object service)
	{
		this.service = service;
	}
	
	public NIConnectionCSAException(Object service, String myMsg){
		super(myMsg);
		this.service = service;
	}

	public String getMessage()
	{
		String strNewLabel = new String();
		if (service == null)
		{
			// There is no space after "Additional info:" here. A null service with text "t" reads
			// "Additional info:Null Service t".
			strNewLabel = "Additional info:" + "Null Service " + this.getAdditionalInfo();
		}
		else
		{	
			// A non-null service puts "ServiceClass = class …" on the first line and the spaced
			// additional-info label on the second.
			strNewLabel = SERVICE_CLASS_LABEL + service.getClass() + "\n" +
						  "Additional info:" + " " + this.getAdditionalInfo();
		}
		
		return strNewLabel;		
	}
}
