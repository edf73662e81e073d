package com.ibm.storage.hsg.ess;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * ESSNIResponse class wraps response from ESS NI API.
 */
public class ESSNIResponse {
  /**
   * Resource bundle object from resource file.
   */
  private static ResourceBundle resourceBundle = null;

  private boolean status = false;
  private int errorCode = 0;
  private String message;
  private Object data;
  private Exception exception;
  
  public ESSNIResponse() {
    data=null;
    exception=null;
    message="";
   
    // The bundle is loaded once and cached in a static field shared by all instances. Two threads
    // may both load it the first time.
    if(ESSNIResponse.resourceBundle == null) {
      ESSNIResponse.resourceBundle = ResourceBundle.getBundle("EssniMessageResources", 
          Locale.getDefault(), this.getClass().getClassLoader());
    }
  }

  /**
   * Get error code.
   * @return errorCode error code.
   */
  public int getErrorCode() {
    return errorCode;
  }

  /**
   * Set error code.
   * @param errorCode error code.
   */
  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  /**
   * Get exception.
   * @return exception exception.
   */
  public Exception getException() {
    return exception;
  }

  /**
   * Set exception.
   * @param exception exception.
   */
  public void setException(Exception exception) {
    this.exception = exception;
  }

  /**
   * Get data object.
   * @return data data object.
   */
  public Object getData() {
    return data;
  }

  /**
   * Set data object.
   * @param data data object.
   */
  public void setData(Object data) {
    this.data = data;
  }

  /**
   * Get the status of response.
   * @return status true if successful; otherwise, false.
   */
  public boolean isSuccessful() {
    return status;
  }

  /**
   * Set status.
   * @param status true if successful; otherwise, false.
   */
  public void setStatus(boolean status) {
    this.status = status;
  }

  /**
   * Get message.
   * @return message message.
   */
  public String getMessage() {
    // A non-zero error code returns a translated message in place of any message set by setMessage,
    // leaving the stored message untouched. A code of 0 returns the
    // stored message unchanged.
    if(this.errorCode!=0) {
      // Keys in the bundle are uppercase hex, for example code 4114 looks up "1012". Negative
      // codes become eight hex digits.
      String hexCode = Integer.toHexString(this.errorCode).toUpperCase();
      try {
        return "Error code: " + hexCode + ". " + "Error message: " 
            + ESSNIResponse.resourceBundle.getString(hexCode);
      } catch (Exception e) {
        return "Error code: " + hexCode + ". " + "Error message: Unknown.";
      }
    }


    return message;
  }

  /**
   * Translate error code to error message.
   * 
   * @param errorCode error code.
   * @return error message.
   */
  public static String translateErrorCode(int errorCode) {
    String message = "";
   
    if(ESSNIResponse.resourceBundle == null) {
      ESSNIResponse.resourceBundle = ResourceBundle.getBundle("EssniMessageResources", 
          Locale.getDefault(), ESSNIResponse.class.getClassLoader());
    }
    
    // Code 0 yields an empty string and never consults the bundle.
    if (errorCode == 0) {
      message = "";
    } else {
      String hexCode = Integer.toHexString(errorCode).toUpperCase();
      try {
        message = "Error code: " + hexCode + ". " + "Error message: " 
            + ESSNIResponse.resourceBundle.getString(hexCode);
      } catch (Exception e) {
        message = "Error code: " + hexCode + ". " + "Error message: Unknown.";
      }

    }
    return message;
  }

  /**
   * Set message.
   * @param message message.
   */
  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Get raw message (without error code translated).
   * @return message message.
   */
  public String getRawMessage() {
    // Returns the stored text as is; a non-zero error code is not translated here.
    return this.message;
  }
}
