package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIStorageEnclosure;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

/**
 * Class for StorageEnclosures
 */
public class NIStorageEnclosureImpl extends NIEnclosureImpl implements NIStorageEnclosure
{
  /**
   * Serial Version
   */
  private static final long serialVersionUID = 0x01L;

  protected int serviceState;
  protected int enclosureNumber;
  protected String featureCode;
  protected int[] interfaceIDs;
  protected int interfaceAddress;
  protected int numStorageDeviceSlots;
  protected int numStorageDevices;

  protected int alertIndicator;
  protected int frontIndicator;
  protected int rearIndicator;
  protected int extEnclosureIndicator;
  protected String partNumber;
  protected String serialNumber;
  /**
   * Backs both getState and getFRUState. Only the constructors that take a state parameter set it;
   * the others leave 0.
   */
  protected int state;
  /**
   * Set only through constructors and there is no setter. Constructors that delegate with 0 fix it
   * at 0.
   */
  protected int daPairType;

  /**
   * Constructor
   */
  public NIStorageEnclosureImpl(NIEnclosureID id,
                                String location,
                                int rackNumber,
                                String eCLevel,
                                int enclosureNumber,
                                String featureCode,
                                int[] interfaceIDs,
                                int interfaceAddress,
                                int numStorageDeviceSlots,
                                int numStorageDevices,
                                int daPairType)
  {
    // The superclass stores the id, location, rack number and EC level that toString prints.
    super(id,
          location,
          rackNumber,
          eCLevel);

    this.enclosureNumber = enclosureNumber;
    this.featureCode = featureCode;
    // The array is kept by reference, not copied. getInterfaceIDs returns the same array.
    this.interfaceIDs = interfaceIDs;
    this.interfaceAddress = interfaceAddress;
    this.numStorageDeviceSlots = numStorageDeviceSlots;
    this.numStorageDevices = numStorageDevices;
    // Indicators, service state, part number and serial number get neutral defaults. Constructors
    // that delegate here overwrite them afterwards.
    this.alertIndicator = 0;
    this.frontIndicator = 0;
    this.rearIndicator = 0;
    this.extEnclosureIndicator = 0;

    this.serviceState = 0;

    this.partNumber = null;
    this.serialNumber = null;
    this.daPairType = daPairType;
  }

  /**
   * Default constructor
   */
  public NIStorageEnclosureImpl()
  {
  }

  /**
   * Constructor
   */
  public NIStorageEnclosureImpl(NIEnclosureID id,
                                String location,
                                int rackNumber,
                                String eCLevel,
                                int enclosureNumber,
                                String featureCode,
                                int[] interfaceIDs,
                                int interfaceAddress,
                                int numStorageDeviceSlots,
                                int numStorageDevices,
                                int alertIndicator,
                                int frontIndicator,
                                int rearIndicator,
                                int extEnclosureIndicator,
                                int serviceState,
                                String partNumber,
                                String serialNumber)
  {
    // Delegates with DA pair type 0. The assignments below must follow the call, because the
    // delegated constructor resets these fields to their defaults.
    this(id,
         location,
         rackNumber,
         eCLevel,
         enclosureNumber,
         featureCode,
         interfaceIDs,
         interfaceAddress,
         numStorageDeviceSlots,
         numStorageDevices,
         0);
    this.alertIndicator = alertIndicator;
    this.frontIndicator = frontIndicator;
    this.rearIndicator = rearIndicator;
    this.extEnclosureIndicator = extEnclosureIndicator;
    this.serviceState = serviceState;
    this.partNumber = partNumber;
    this.serialNumber = serialNumber;
  }

  /**
   * Constructor
   */
  public NIStorageEnclosureImpl(NIEnclosureID id,
                                String location,
                                int rackNumber,
                                String eCLevel,
                                int enclosureNumber,
                                String featureCode,
                                int[] interfaceIDs,
                                int interfaceAddress,
                                int numStorageDeviceSlots,
                                int numStorageDevices,
                                int alertIndicator,
                                int frontIndicator,
                                int rearIndicator,
                                int extEnclosureIndicator,
                                int serviceState,
                                String partNumber,
                                String serialNumber,
                                int state)
  {
    // Same as the constructor above, and it also records the state, which the delegated
    // constructor never sets.
    this(id,
         location,
         rackNumber,
         eCLevel,
         enclosureNumber,
         featureCode,
         interfaceIDs,
         interfaceAddress,
         numStorageDeviceSlots,
         numStorageDevices,
         0);
    this.alertIndicator = alertIndicator;
    this.frontIndicator = frontIndicator;
    this.rearIndicator = rearIndicator;
    this.extEnclosureIndicator = extEnclosureIndicator;
    this.serviceState = serviceState;
    this.partNumber = partNumber;
    this.serialNumber = serialNumber;
    this.state = state;
  }
  
  /**
   * Constructor taking a FRU ID
   */
  public NIStorageEnclosureImpl(NIFRUID id,
                                String location,
                                int rackNumber,
                                String eCLevel,
                                int enclosureNumber,
                                String featureCode,
                                int[] interfaceIDs,
                                int interfaceAddress,
                                int numStorageDeviceSlots,
                                int numStorageDevices,
                                int alertIndicator,
                                int frontIndicator,
                                int rearIndicator,
                                int extEnclosureIndicator,
                                int serviceState,
                                String partNumber,
                                String serialNumber,
                                int state)
  {
    // Calls the FRU ID superclass constructor directly instead of delegating, so every field is
    // assigned here and daPairType stays 0.
    super(id,
          location,
          rackNumber,
          eCLevel);
    this.enclosureNumber = enclosureNumber;
    this.featureCode = featureCode;
    this.interfaceIDs = interfaceIDs;
    this.interfaceAddress = interfaceAddress;
    this.numStorageDeviceSlots = numStorageDeviceSlots;
    this.numStorageDevices = numStorageDevices;
    this.alertIndicator = alertIndicator;
    this.frontIndicator = frontIndicator;
    this.rearIndicator = rearIndicator;
    this.extEnclosureIndicator = extEnclosureIndicator;
    this.serviceState = serviceState;
    this.partNumber = partNumber;
    this.serialNumber = serialNumber;
    this.state = state;
  }

  /**
   * Constructor with service state and DA pair type
   */
  public NIStorageEnclosureImpl(NIEnclosureID id,
                                String location,
                                int rackNumber,
                                String eCLevel,
                                int enclosureNumber,
                                String featureCode,
                                int[] interfaceIDs,
                                int interfaceAddress,
                                int numStorageDeviceSlots,
                                int numStorageDevices,
                                int serviceState,
                                int daPairType)
  {
    // Passes the DA pair type through. serviceState is set afterwards because the delegated
    // constructor resets it to 0.
    this(id,
         location,
         rackNumber,
         eCLevel,
         enclosureNumber,
         featureCode,
         interfaceIDs,
         interfaceAddress,
         numStorageDeviceSlots,
         numStorageDevices,
         daPairType);

    this.serviceState = serviceState;
  }
  
  /**
   * Get the storageEnclosure logical number
   *
   * @return The enclosure number
   */
  @Override
  public int getEnclosureNumber()
  {
    return enclosureNumber;
  }

  /**
   * Get the storageEnclosure featureCode
   *
   * @return The featureCode
   */
  @Override
  public String getFeatureCode()
  {
    return featureCode;
  }

  /**
   * Gets the interface ID for this StorageEnclosure
   * @return The interface ID of the storage enclosure
   */
  @Override
  public int[] getInterfaceIDs()
  {
    // Returns the stored array itself. Changing its elements changes this enclosure.
    return interfaceIDs;
  }
  
  /**
   * Get the computed interface address for this StorageEnclosure
   * @return The computed interface address.
   */
  @Override
  public int getInterfaceAddress()
  {
    return interfaceAddress;
  }
  
  /**
   * Get the number of device slots associated with this StorageEnclosure
   * @return The number of device slots associated with this StorageEnclosure
   */
  @Override
  public int getNumStorageDeviceSlots()
  {
    return numStorageDeviceSlots;
  }

  /**
   * Get the number of storage devices associated with this StorageEnclosure
   * @return The number of storage devices associated with this StorageEnclosure
   */
  @Override
  public int getNumStorageDevices()
  {
    return numStorageDevices;
  }

  /**
   * Set the enclosureNumber
   * @param enclosureNumber The enclosure number
   */
  public void setEnclosureNumber(int enclosureNumber)
  {
    // Every setter here records its own name through addChangedMethod before assigning the field.
    addChangedMethod("setEnclosureNumber");
    this.enclosureNumber = enclosureNumber;
  }
  
  /**
   * Set the feature code
   * @param featureCode - the Feature Code
   */
  public void setFeatureCode(String featureCode)
  {
    addChangedMethod("setFeatureCode");
    this.featureCode = featureCode;
  }

  /**
   * Set the interface IDs
   * @param interfaceIDs The interface ID of the storage enclosure
   */
  public void setInterfaceIDs(int[] interfaceIDs)
  {
    addChangedMethod("setInterfaceIDs");
    this.interfaceIDs = interfaceIDs;
  }

  /**
   * Set the interface address
   * @param interfaceAddress The interface address
   */
  public void setInterfaceAddress(int interfaceAddress)
  {
    addChangedMethod("setInterfaceAddress");
    this.interfaceAddress = interfaceAddress;
  }

  /**
   * Set the num storage device slots
   * @param numStorageDeviceSlots - The number of storage device slots
   */
  public void setNumStorageDeviceSlots(int numStorageDeviceSlots)
  {
    addChangedMethod("setNumStorageDeviceSlots");
    this.numStorageDeviceSlots = numStorageDeviceSlots;
  }
  
  /**
   * Set the number of storage devices
   * @param numStorageDevices The number of storage devices
   */
  public void setNumStorageDevices(int numStorageDevices)
  {
    addChangedMethod("setNumStorageDevices");
    this.numStorageDevices = numStorageDevices;
  }

  /**
   * Get the StorageEnclosure service state
   * @return The service state of the StorageEnclosure
   */
  @Override
  public int getServiceState()
  {
    return serviceState;
  }

  /**
   * Gets the alert indicator state
   *
   * @return The alertIndicator
   */
  @Override
  public int getAlertIndicator()
  {
    return alertIndicator;
  }

  /**
   * Gets the externalEnclosureIndicator state
   *
   * @return The extEnclosureIndicator
   */
  @Override
  public int getExtEnclosureIndicator()
  {
    return extEnclosureIndicator;
  }

  /**
   * Gets the front indicator state
   *
   * @return The frontIndicator
   */
  @Override
  public int getFrontIndicator()
  {
    return frontIndicator;
  }

  /**
   * Gets the rear indicator state
   *
   * @return The rearIndicator
   */
  @Override
  public int getRearIndicator()
  {
    return rearIndicator;
  }

  /**
   * Gets the partNumber of this StorageEnclosure
   *
   * @return The partNumber
   */
  @Override
  public String getPartNumber()
  {
    return partNumber;
  }

  /**
   * Gets the serialNumber of this StorageEnclosure
   *
   * @return The serialNumber
   */
  @Override
  public String getSerialNumber()
  {
    return serialNumber;
  }

  /**
   * Used to print out this StorageEnclosure for diagnostic purposes
   * @return A String containing the contents of this StorageEnclosure
   */
  @Override
  public String toString()
  {
    // Stays null when there is no array, so toString prints "null" rather than "[]".
    String interfaceIDsText = null;

    if (interfaceIDs != null)
    {
      String localIdentifiersText = "[";

      // Joins every element except the last with ", ", then adds the last one alone. For example,
      // {4, 5} becomes "[4, 5]".
      for (int loop = 0; loop < interfaceIDs.length - 1; loop++)
      {
        localIdentifiersText = localIdentifiersText + interfaceIDs[loop] + ", ";
      }

      // Skips the final element for an empty array, which prints as "[]".
      if (interfaceIDs.length != 0)
      {
        localIdentifiersText = localIdentifiersText + interfaceIDs[interfaceIDs.length - 1];
      }

      interfaceIDsText = localIdentifiersText + "]";
    }

    StringBuffer resultString = new StringBuffer("NIStorageEnclosure: [");

    resultString.append("id = " + this.id + ", ");
    resultString.append("location = " + this.location + ", ");
    resultString.append("rackNumber = " + this.rackNumber + ", ");
    resultString.append("eCLevel = " + this.eCLevel + ", ");
    resultString.append("serviceState = " + this.serviceState + ", ");
    resultString.append("enclosureNumber = " + this.enclosureNumber + ", ");
    resultString.append("featureCode = " + this.featureCode + ", ");
    resultString.append("interfaceIDs = " + interfaceIDsText + ", ");
    resultString.append("interfaceAddress = " + this.interfaceAddress + ", ");
    resultString.append("numStorageDeviceSlots = " + this.numStorageDeviceSlots + ", ");
    resultString.append("numStorageDevices = " + this.numStorageDevices + ", ");
    resultString.append("alertIndicator = " + this.alertIndicator + ", ");
    resultString.append("frontIndicator = " + this.frontIndicator + ", ");
    resultString.append("rearIndicator = " + this.rearIndicator + ", ");
    resultString.append("extEnclosureIndicator = " + this.extEnclosureIndicator + ", ");
    resultString.append("partNumber = " + this.partNumber + ", ");
    resultString.append("serialNumber = " + this.serialNumber + ", ");
    resultString.append("state = " + this.state + "]");

    return resultString.toString();
  }
  
  /**
   * Get the state of the SE
   * @return The state of the SE
   */
  @Override
  public int getState()
  {
    return state;
  }

  /**
   * Gets the FRU state of the StorageEnclosure
   * @return The FRU state of the StorageEnclosure
   */
  @Override
  public int getFRUState()
  {
    // Reads the same field as getState, so both always return the same value.
    return state;
  }

  /**
   * Gets the daPairType attribute of the NIStorageEnclosureImpl object
   * @return The type of DA pair that this enclosure belongs to
   */
  @Override
  public int getDAPairType()
  {
    return daPairType;
  }
}
