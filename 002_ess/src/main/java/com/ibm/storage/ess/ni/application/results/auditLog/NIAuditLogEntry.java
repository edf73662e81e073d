/*
 * Read-only view of one audit log record. It inherits the code constants, so a caller can compare
 * the values from getSource, getType, getLogLocation and getExitCode against them directly.
 */
package com.ibm.storage.ess.ni.application.results.auditLog;

import java.util.Calendar;

public interface NIAuditLogEntry extends NIAuditLogConstants {
	
   public String getID();
   
   public String	getSource();
  
   /**
    * Returns the time as a Calendar, while getTime below returns it as a String.
    */
   public Calendar getCalendar();

   public String getTime();

   public String getUserName();

  
   public String getLogLocation();

   
   
   public String getNodeID();

   
   public String getType();

  
   public String getIDText();

  
   public String getObjectID();

  
   /**
    * Returned as a String, so an exit of -1 matches EXIT_CODE_EXCEPTION only through equals.
    */
   public String getExitCode();

   
   public String getInputParameter();

   
   public String getOutputParameter();

}
