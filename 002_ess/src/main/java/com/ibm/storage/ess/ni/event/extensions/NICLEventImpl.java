package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NICLEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NICLEventListener;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.event.NIEventImpl;

import java.util.List;

/**
 * @see com.ibm.storage.ess.ni.application.event.extensions.NICLEvent
 * @see com.ibm.storage.ess.ni.application.event.extensions.NICLEventListener
 */
public class NICLEventImpl  extends NIEventImpl implements NICLEvent {
    
  /** 
   * Implemented for serializable interface.
   */
  private static final long serialVersionUID = 1L;
    
  /** 
   * Stores listeners associated with this event.
   */
  private static Class[] listenerTypes = null;
  
  /**
   * Marks progress, return code and stage as not yet set, so a reader can tell them apart from a
   * real zero.
   */
  private static final int UNDEFINED = -1;
  
  /**
   * Default constructor.
   */
  public NICLEventImpl() {}
  
  
  
  /**
   * Constructor with important data members initialized.
   * @param transferID unique ID for transfer
   * @param statusCode status code for current step of transfer
   * @param stageID the stage of the transfer
   * @param progress data moved since last update
   * @param result the result from the command that caused this event
   */
  public NICLEventImpl(final String transferID, final int statusCode,
      final int stageID, final int progress, final NIResult result)
  {
    // This constructor leaves the deletion list null.
    strTransferId = transferID;
    iRc = statusCode;
    iProgress = progress;
    iStage = stageID;
    niResult = result;
  }
  
  
  
  /**
   * Constructor with important data members initialized.
   * @param transferID unique ID for transfer
   * @param statusCode status code for current step of transfer
   * @param stageID the stage of the transfer
   * @param progress data moved since last update
   */
  public NICLEventImpl(final String transferID, final int statusCode,
      final int stageID, final int progress)
  {
    // Result and deletion list both stay null here.
    strTransferId = transferID;
    iRc = statusCode;
    iProgress = progress;
    iStage = stageID;
  }
  
  
  
  /**
   * Constructor with important data members initialized. 
   * @param transferID unique ID for transfer
   * @param statusCode status code for current step of transfer
   * @param stageID the stage of the transfer
   * @param deletionIDs A list of the volumes that can be deleted if there is a
   * partial transfer
   */
  public NICLEventImpl(final String transferID, final int statusCode,
      final int stageID, final List deletionIDs)
  {
    // Progress stays at UNDEFINED and the result at null in this form.
    strTransferId = transferID;
    iRc = statusCode;
    // The caller's list is stored as given, so later changes made to it by the caller show through
    // getDeletionIds.
    lstDeletionIds = deletionIDs;
    iStage = stageID;
  }
  
  
  
  /**
   * {@inheritDoc}
   * @see com.ibm.storage.ess.ni.application.event.extensions.NICLEvent
   * #getAssociatedResult()
   */
  public NIResult getAssociatedResult() {
    return niResult;
  }
  
  
  
  /**
   * {@inheritDoc}
   * @see com.ibm.storage.ess.ni.application.resource.NIResource#
   * getListenerTypes()
   */
  public Class[] getListenerTypes() {
    // The listener list is cached in a static field for the whole class; the lazy build is not
    // synchronized, but a repeated build produces the same contents.
    if(listenerTypes == null) {
      buildListenerTypes();
    }
    return listenerTypes;
  }
  
  
  
  /**
   * Helper function for the getListenerTypes method.
   * Sets the super.getListenerTypes() as the listener types.  Overrides and
   * adds its listeners. 
   * @see #getListenerTypes()
   */
  private void buildListenerTypes() {
    Class[] superListenerTypes = super.getListenerTypes();
    listenerTypes = new Class[superListenerTypes.length+1];
    // NICLEventListener goes first, then the superclass listener types in their original order.
    listenerTypes[0] = NICLEventListener.class;
    System.arraycopy(superListenerTypes, 0, 
                     listenerTypes, 1, superListenerTypes.length);
  }
  
  
  
 /* ********************
  * implement NICLEvent
  * *******************/
  
  /**
   * {@inheritDoc}
   * @see com.ibm.storage.ess.ni.application.event.extensions.NICLEvent
   * #getDeletionIds()
   */
  public List getDeletionIds() {
    // May be null when the event was built without a deletion list.
    return lstDeletionIds;
  }
  
 
  
  /**
   * {@inheritDoc}
   * @see com.ibm.storage.ess.ni.application.event.extensions.NICLEvent
   * #getProgress()
   */
  public int getProgress() {
    // UNDEFINED (-1) unless progress was given in a constructor or set later.
    return iProgress;
  }
  
  
  
  /**
   * {@inheritDoc}
   * @see com.ibm.storage.ess.ni.application.event.extensions.NICLEvent
   * #getRc()
   */
  public int getRc() {
    return iRc;
  }
  
  
  
  /**
   * {@inheritDoc}
   * @see com.ibm.storage.ess.ni.application.event.extensions.NICLEvent
   * #getStage()
   */
  public int getStage() {
    return iStage;
  }
  
  
  
  /**
   * {@inheritDoc}
   * @see com.ibm.storage.ess.ni.application.event.extensions.NICLEvent
   * #getTransferId()
   */
  public String getTransferId() {
    return strTransferId;
  }
  
  
  
  /** 
   * Sets the volumes that can be deleted if there is a partial transfer.
   * @param deletionIds the list of deletion IDs
   */
  public void setDeletionIds(List deletionIds) {
    lstDeletionIds = deletionIds;
  }
  
  
  
  /** 
   * Sets the progress of the transfer.
   * @param progress the progress value
   */
  public void setIProgress(int progress) {
    iProgress = progress;
  }
  
  
  
  /** 
   * Sets the return code of the transfer.
   * @param status the return code
   */
  public void setRc(int status) {
    iRc = status;
  }
  
  
  
  /** 
   * Sets the transfer ID.
   * @param transferID the transfer ID
   */
  public void setStrTransferId(String transferID) {
    strTransferId = transferID;
  }
  
  
  
  /** 
   * Sets the stage of the transfer.
   * @param stage the stage
   */
  public void setStage(int stage) {
    iStage = stage;
  }
  
  
  
  /** private member corresponding to the transfer ID. */
  private String strTransferId = null;
  
  /** private member corresponding to the progress of the transfer. */
  private int iProgress = UNDEFINED;
  
  /** private member corresponding to the return code of the transfer. */
  private int iRc = UNDEFINED;
  
  /** private member corresponding to the stage of the transfer. */
  private int iStage = UNDEFINED;
  
  /** private member corresponding to the volumes to delete if cleanup exited
   * before transfer completion. */
  private List lstDeletionIds = null;
  
  /** private member corresponding to the NIResult for associated command. */
  private NIResult niResult = null;
  
}
