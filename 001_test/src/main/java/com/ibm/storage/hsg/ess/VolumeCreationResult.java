package com.ibm.storage.hsg.ess;

import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

/**
 * VolumeCreationResult class. Used to wrap errors.
 */
public class VolumeCreationResult {
  
  private String volName;
  /**
   * This is a boxed Boolean, so isSuccessful may return null if null was passed in.
   */
  private Boolean succ;
  private NIVolumeID volID;
  private int errorCode;
  
  public VolumeCreationResult(String volName, Boolean success, NIVolumeID volID, int errorCode){
    this.volName = volName;
    this.succ = success;
    this.volID = volID;
    this.errorCode = errorCode;
  }
  /**
   * Get volume name.
   * @return volName volume name.
   */
  public String getVolumeName() {
    return volName;
  }
  /**
   * Check the status of response.
   * @return succ true if successful; otherwise, false.
   */
  public Boolean isSuccessful() {
    return succ;
  }
  /**
   * Get volume ID.
   * @return volID volume ID.
   */
  public NIVolumeID getVolumeID(){
    return volID;
  }
  /**
   * Get volume error code.
   * @return errorCode error code.
   */
  public int getCode(){
    return this.errorCode;
  }
  /**
   * Get volume error message.
   * @return error message.
   */
  public String getMessage(){
    return ESSNIResponse.translateErrorCode(errorCode);
  }
}
