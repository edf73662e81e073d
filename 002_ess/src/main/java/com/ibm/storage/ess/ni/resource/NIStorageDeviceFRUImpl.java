package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIStorageDeviceFRU;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Class for FRUs that are Storage Devices
 */
public class NIStorageDeviceFRUImpl extends NIFRUImpl implements NIStorageDeviceFRU
{
  /**
   * Serial Version
   */
  private static final long serialVersionUID = 0x01L;

  /**
   * diskIdentifier is set only by the first constructor and by setDiskIdentifier. The other
   * constructors leave it at 0.
   */
  protected int diskIdentifier;
  protected int fruEnclNumber;

  protected int deviceAdapterPairID;
  protected int[] interfaceIdentifier;
  protected int diskCapacity;
  protected int diskRPM;
  protected String diskInterfaceType;
  protected int diskInterfaceRate;
  protected int diskUsage;
  /**
   * Starts at -1, so an object built with the no-argument constructor reads -1 until a class is
   * assigned. A streamed 0 is turned into 1 by readObject.
   */
  protected int diskClass = -1;
  protected int arraySitePosition;
  protected NIArraySiteID arraySite;
  protected String migrationDiskSerialNumber;
  protected String diskSerialNumber;
  protected String ddmName;
  protected NIEnclosureID enclosureID;
  protected int serviceState;
  protected int dualLoop;
  protected int temperatureStatus;
  protected String timeIn;
  protected String timeOut;
  /**
   * manufacturer and ddmType start as empty strings. The full constructor can replace ddmType with
   * null.
   */
  protected String manufacturer = "";

  //DDM Type
  protected String ddmType = "";

  //EC level
  protected String ecLevel;
  //Firmware level
  protected String firmwareLevel;
  /**
   * Left false by the first constructor. The two delegating constructors pass false explicitly.
   */
  protected boolean isEncryptionSupported;
  // Disk form factor
  protected int diskFormFactor;
  // DA pair type
  protected int daPairType;

  /**
   * Constructor
   */
  public NIStorageDeviceFRUImpl(NIFRUID id,
                                String location,
                                int rackNumber,
                                int state,
                                int diskIdentifier,
                                int fruEnclNumber,
                                int deviceAdapterPairID,
                                int[] interfaceIdentifier,
                                int diskCapacity,
                                int diskRPM,
                                String diskInterfaceType,
                                int diskInterfaceRate,
                                int diskUsage,
                                int diskClass,
                                int arraySitePosition,
                                NIArraySiteID arraySite,
                                String diskSerialNumber)
  {
    // The superclass stores the FRU id, location, rack number and state. toString and
    // getPartNumber later read them through id.
    super(id,
          location,
          rackNumber,
          state);

    this.diskIdentifier = diskIdentifier;
    this.fruEnclNumber = fruEnclNumber;
    this.deviceAdapterPairID = deviceAdapterPairID;
    // The array is kept by reference, not copied, so later changes by the caller show through
    // getInterfaceIdentifier and toString.
    this.interfaceIdentifier = interfaceIdentifier;
    this.diskCapacity = diskCapacity;
    this.diskRPM = diskRPM;
    this.diskInterfaceType = diskInterfaceType;
    this.diskInterfaceRate = diskInterfaceRate;
    this.diskUsage = diskUsage;
    this.diskClass = diskClass;
    this.arraySitePosition = arraySitePosition;
    this.arraySite = arraySite;
    this.diskSerialNumber = diskSerialNumber;
    // Fields this constructor does not receive get neutral values: 0 for the status ints and null
    // for names, enclosure ID and timestamps. diskFormFactor and daPairType stay 0, so the class
    // 10 rule never applies here.
    this.dualLoop = 0;
    this.migrationDiskSerialNumber = null;
    this.temperatureStatus = 0;

    this.serviceState = 0;

    this.ddmName = null;
    this.enclosureID = null;

    this.dualLoop = 0;
    this.temperatureStatus = 0;

    this.timeIn = null;
    this.timeOut = null;

    // Tags the identifier with the application interface type. id must be non-null, or this throws
    // NullPointerException.
    id.setType(NIStorageDeviceFRU.class);
  }

  /**
   * Constructor
   */
  public NIStorageDeviceFRUImpl(NIFRUID id,
                                String location,
                                int rackNumber,
                                int state,
                                int fruEnclNumber,
                                NIEnclosureID enclosureID,
                                int deviceAdapterPairID,
                                int[] interfaceIdentifier,
                                int diskCapacity,
                                int diskRPM,
                                String diskInterfaceType,
                                int diskInterfaceRate,
                                int diskUsage,
                                int diskClass,
                                int arraySitePosition,
                                NIArraySiteID arraySite,
                                String diskSerialNumber,
                                int dualLoop,
                                String migrationDiskSerialNumber,
                                int temperatureStatus,
                                int serviceState,
                                String name, // This corresponds to the ddmName
                                String ddmType,
                                String ecLevel,
                                String firmwareLevel,
                                boolean isEncryptionSupported,
                                int diskFormFactor,
                                int daPairType)
  {
    super(id,
          location,
          rackNumber,
          state);

    // This constructor has no disk identifier parameter, so diskIdentifier stays 0.
    this.fruEnclNumber = fruEnclNumber;
    this.enclosureID = enclosureID;
    this.deviceAdapterPairID = deviceAdapterPairID;
    this.interfaceIdentifier = interfaceIdentifier;
    this.diskCapacity = diskCapacity;
    this.diskRPM = diskRPM;
    this.diskInterfaceType = diskInterfaceType;
    this.diskInterfaceRate = diskInterfaceRate;
    this.diskUsage = diskUsage;
    // Assigned before the daPairType check below, so that check can override the value passed in.
    // Moving this line after the check would let the passed class win.
    this.diskClass = diskClass;
    this.arraySitePosition = arraySitePosition;
    this.arraySite = arraySite;
    this.diskSerialNumber = diskSerialNumber;
    this.dualLoop = dualLoop;
    this.migrationDiskSerialNumber = migrationDiskSerialNumber;
    this.temperatureStatus = temperatureStatus;
    this.serviceState = serviceState;
    this.ddmName = name;
    this.ddmType = ddmType;
    this.ecLevel = ecLevel;
    this.firmwareLevel = firmwareLevel;

    this.timeIn = null;
    this.timeOut = null;
    this.isEncryptionSupported = isEncryptionSupported;
    this.diskFormFactor = diskFormFactor;
    // Type 3 replaces whatever disk class was passed. For example, diskClass 2 with daPairType 3
    // is stored as 10.
    this.daPairType = daPairType;

    // DA pair type 3 forces disk class 10
    if (daPairType == 3)
    {
      this.diskClass = 10;
    }
    // As in the first constructor, id must be non-null here.
    id.setType(NIStorageDeviceFRU.class);
  }

  /**
   * Default constructor
   */
  public NIStorageDeviceFRUImpl()
  {
    // Relies on the inherited id already being set when the superclass no-argument constructor
    // returns. If it is null, this throws NullPointerException.
    id.setType(NIStorageDeviceFRU.class);
  }

  /**
   * Constructor
   */
  public NIStorageDeviceFRUImpl(NIFRUID FRUID,
                                String FRULocation,
                                int rackNumber,
                                int FRUState,
                                NIEnclosureID enclosureID,
                                int FRUEnclosureNumber,
                                int deviceAdapterPairID,
                                int[] interfaceIdentifier,
                                int capacity,
                                int diskRPM,
                                String diskInterfaceType,
                                int diskInterfaceRate,
                                int diskUsage,
                                int diskClass,
                                int arraySitePosition,
                                NIArraySiteID arraySiteID,
                                String serialNumber,
                                int dualLoop,
                                String migrationDiskSerialNumber,
                                int temperatureStatus,
                                int serviceState,
                                String name,
                                String ddmType,
                                String timeIn,
                                String timeOut)
  {
    // Delegates with null EC and firmware levels, encryption unsupported, form factor -1 and DA
    // pair type 0. The disk class passed in is therefore kept unchanged.
    this(FRUID,
         FRULocation,
         rackNumber,
         FRUState,
         FRUEnclosureNumber,
         enclosureID,
         deviceAdapterPairID,
         interfaceIdentifier,
         capacity,
         diskRPM,
         diskInterfaceType,
         diskInterfaceRate,
         diskUsage,
         diskClass,
         arraySitePosition,
         arraySiteID,
         serialNumber,
         dualLoop,
         migrationDiskSerialNumber,
         temperatureStatus,
         serviceState,
         name,
         ddmType,
         null,
         null,
         false,
         -1,  // disk form factor
         0);

    // Must follow the delegation, because the delegated constructor sets both timestamps to null.
    this.timeIn = timeIn;
    this.timeOut = timeOut;
  }

  /**
   * Constructor
   */
  public NIStorageDeviceFRUImpl(NIFRUID FRUID,
                                String FRULocation,
                                int rackNumber,
                                int FRUState,
                                NIEnclosureID enclosureID,
                                int FRUEnclosureNumber,
                                int deviceAdapterPairID,
                                int[] interfaceIdentifier,
                                int capacity,
                                int diskRPM,
                                String diskInterfaceType,
                                int diskInterfaceRate,
                                int diskUsage,
                                int diskClass,
                                int arraySitePosition,
                                NIArraySiteID arraySiteID,
                                String serialNumber,
                                int dualLoop,
                                String migrationDiskSerialNumber,
                                int temperatureStatus,
                                int serviceState,
                                String name,
                                String ddmType,
                                String timeIn,
                                String timeOut,
                                String ecLevel,
                                String firmwareLevel)
  {
    // Same defaults as the constructor above, except that the EC and firmware levels are passed
    // through.
    this(FRUID,
         FRULocation,
         rackNumber,
         FRUState,
         FRUEnclosureNumber,
         enclosureID,
         deviceAdapterPairID,
         interfaceIdentifier,
         capacity,
         diskRPM,
         diskInterfaceType,
         diskInterfaceRate,
         diskUsage,
         diskClass,
         arraySitePosition,
         arraySiteID,
         serialNumber,
         dualLoop,
         migrationDiskSerialNumber,
         temperatureStatus,
         serviceState,
         name,
         ddmType,
         ecLevel,
         firmwareLevel,
         false,
         -1,  // disk form factor
         0);

    // Must follow the delegation, because the delegated constructor sets both timestamps to null.
    this.timeIn = timeIn;
    this.timeOut = timeOut;
  }

  /**
   * Get the Disk identifier
   *
   * @return The Disk identifier.
   */
  @Override
  public int getDiskIdentifier()
  {
    return diskIdentifier;
  }

  /**
   * Get the enclosure number
   *
   * @return The enclosure number
   */
  @Override
  public int getEnclosureNumber()
  {
    return fruEnclNumber;
  }

  /**
   * Get the Device Adapter identifier
   *
   * @return The Device Adapter identifier.
   */
  @Override
  public int getDeviceAdapterPairID()
  {
    return deviceAdapterPairID;
  }

  /**
   * Get the disk capacity
   *
   * @return The disk capacity
   */
  @Override
  public int getDiskCapacity()
  {
    return diskCapacity;
  }

  /**
   * Get the disk speed in RPM
   *
   * @return The the disk speed in RPM
   */
  @Override
  public int getDiskRPM()
  {
    return diskRPM;
  }

  /**
   * Get the disk interface type
   *
   * @return The DiskInterfaceType
   */
  @Override
  public String getDiskInterfaceType()
  {
    return diskInterfaceType;
  }

  /**
   * Get the disk interface rate
   *
   * @return The DiskInterfaceRate
   */
  @Override
  public int getDiskInterfaceRate()
  {
    return diskInterfaceRate;
  }

  /**
   * Get the disk usage
   *
   * @return The DiskUsage
   */
  @Override
  public int getDiskUsage()
  {
    return diskUsage;
  }

  /**
   * Get the Array Site Position
   *
   * @return The arraySitePosition
   */
  @Override
  public int getArraySitePosition()
  {
    return arraySitePosition;
  }

  /**
   * Get the Array Site
   *
   * @return The arraySite id
   */
  @Override
  public NIArraySiteID getArraySite()
  {
    return arraySite;
  }

  /**
   * Get the Migration Disk Serial Number
   *
   * @return The migrationDiskSerialNumber
   */
  @Override
  public String getMigrationDiskSerialNumber()
  {
    return migrationDiskSerialNumber;
  }

  /**
   * Get the disk serial number
   *
   * @return The diskSerialNumber
   */
  @Override
  public String getDiskSerialNumber()
  {
    return diskSerialNumber;
  }

  
  /**
   * Get the disk class
   *
   * @return int The disk class
   */
  @Override
  public int getDiskClass()
  {
    return diskClass;
  }
  
  /**
   * Set the disk identifier of the FRU
   * @param diskIdentifier The disk identifier of the FRU
   */
  public void setDiskIdentifier(int diskIdentifier)
  {
    // Every setter here records its own name through addChangedMethod before assigning the field.
    // A new setter should follow the same pattern, so the change is recorded.
    addChangedMethod("setDiskIdentifier");
    this.diskIdentifier = diskIdentifier;
  }
  
  /**
   * Set the FRU enclosure number
   * @param FRUEnclosureNumber The FRU enclosure number
   */
  public void setFRUEnclosureNumber(int FRUEnclosureNumber)
  {
    addChangedMethod("setFRUEnclosureNumber");
    this.fruEnclNumber = FRUEnclosureNumber;
  }
  
  /**
   * Set the device adapter pair identifier
   * @param deviceAdapterPairID The device adapter pair identifier
   */
  public void setDeviceAdapterPairID(int deviceAdapterPairID)
  {
    addChangedMethod("setDeviceAdapterPairID");
    this.deviceAdapterPairID = deviceAdapterPairID;
  }
  
  /**
   * Set the disk capacity
   * @param diskCapacity The disk capacity
   */
  public void setDiskCapacity(int diskCapacity)
  {
    addChangedMethod("setDiskCapacity");
    this.diskCapacity = diskCapacity;
  }
  
  /**
   * Set the disk speed in RPM
   * @param diskRPM The disk speed in RPM
   */
  public void setDiskRPM(int diskRPM)
  {
    addChangedMethod("setDiskRPM");
    this.diskRPM = diskRPM;
  }
  
  /**
   * Set the disk interface Type
   * @param diskInterfaceType The disk interface Type
   */
  public void setDiskInterfaceType(String diskInterfaceType)
  {
    addChangedMethod("setDiskInterfaceType");
    this.diskInterfaceType = diskInterfaceType;
  }
    
  /**
   * Set the disk interface Rate
   * @param diskInterfaceRate The Disk Interface Rate
   */
  public void setDiskInterfaceRate(int diskInterfaceRate)
  {
    addChangedMethod("setDiskInterfaceRate");
    this.diskInterfaceRate = diskInterfaceRate;
  }

  /**
   * Set the disk usage
   * @param diskUsage  - The Disk usage.
   */
  public void setDiskUsage(int diskUsage)
  {
    addChangedMethod("setDiskUsage");
    this.diskUsage = diskUsage;
  }

  /**
   * Set disk class
   * @param diskClass The disk class
   */
  public void setDiskClass(int diskClass)
  {
    // The DA pair type 3 rule is not reapplied here, so any class, including 0, can be set after
    // construction.
    addChangedMethod("setDiskClass");
    this.diskClass = diskClass;
  }

  
  /**
   * Set the Array Site Position
   * @param arraySitePosition
   */
  public void setArraySitePosition(int arraySitePosition)
  {
    addChangedMethod("setArraySitePosition");
    this.arraySitePosition = arraySitePosition;
  }

  /**
   * Set the array site ID
   * @param arraySite
   */
  public void setArraySite(NIArraySiteID arraySite)
  {
    addChangedMethod("setArraySite");
    this.arraySite = arraySite;
  }

  /**
   * Set the migration serial number
   * @param migrationDiskSerialNumber
   */
  public void setMigrationDiskSerialNumber(String migrationDiskSerialNumber)
  {
    addChangedMethod("setMigrationDiskSerialNumber");
    this.migrationDiskSerialNumber = migrationDiskSerialNumber;
  }


  /**
   * Set the serial number
   * @param diskSerialNumber
   */
  public void setDiskSerialNumber(String diskSerialNumber)
  {
    addChangedMethod("setDiskSerialNumber");
    this.diskSerialNumber = diskSerialNumber;
  }

  /**
   * Get the interface identifier(s)
   *
   * @return The interfaceIdentifier
   */
  @Override
  public int[] getInterfaceIdentifier()
  {
    // Returns the stored array itself. Changing its elements changes this object.
    return interfaceIdentifier;
  }

  /**
   * Gets the ddmName attribute of the NIStorageDeviceFRUImpl object
   * 
   * @return The DDM Name
   */
  @Override
  public String getDdmName()
  {
    return ddmName;
  }

  /**
   * Gets the ServiceState attribute of the NIStorageDeviceFRUImpl object
   * 
   * @return The service state
   */
  @Override
  public int getServiceState()
  {
    return serviceState;
  }

  /**
   * Set the DDM name
   * @param ddmName - The DDM Name
   */
  public void setDdmName(String ddmName)
  {
    addChangedMethod("setDdmName");
    this.ddmName = ddmName;
  }

  /**
   * Set the service state
   * @param serviceState - The service state
   *
   */
  public void setServiceState(int serviceState)
  {
    addChangedMethod("setServiceState");
    this.serviceState = serviceState;
  }

  /**
   * Get the enclosure ID
   *
   * @return The enclosureID
   */
  @Override
  public NIEnclosureID getEnclosureID()
  {
    return enclosureID;
  }
  
  /**
   * Set the enclosure Id.
   * @param enclosureID
   */
  public void setEnclosureID(NIEnclosureID enclosureID)
  {
    addChangedMethod("setEnclosureID");
    this.enclosureID = enclosureID;
  }

  /**
   * Get the dual loop status.
   *
   * @return The dual loop status
   */
  @Override
  public int getDualLoop()
  {
    return dualLoop;
  }

  /**
   * Set the dual access setting
   * @param dualLoop - The dual access setting
   */
  @Override
  public void setDualLoop(int dualLoop)
  {
    this.addChangedMethod("setDualLoop");
    this.dualLoop = dualLoop;
  }

  /**
   * Set the temperature status
   * @param temperatureStatus - The temperature status
   */
  public void setTemperatureStatus(int temperatureStatus)
  {
    this.addChangedMethod("setTemperatureStatus");
    this.temperatureStatus = temperatureStatus;
  }

  /**
   * @return the time stamp for a new drive
   */
  @Override
  public String getTimeIn()
  {
    return timeIn;
  }

  /**
   * @return the time stamp for a removed drive
   */
  @Override
  public String getTimeOut()
  {
    return timeOut;
  }

  /**
   * Gets the DDM type of the NIStorageDeviceFRU
   * 
   * @return The ddmType of the NIStorageDeviceFRU
   */
  @Override
  public String getDDMType()
  {
    return ddmType;
  }

  /**
   * Gets the Part number of the NIStorageDeviceFRU
   *
   * @return The partNumber of the NIStorageDeviceFRU
   */
  @Override
  public String getPartNumber()
  {
    // The part number comes from the FRU ID, not from a field of this class.
    return id.getPartNumber();
  }

  /**
   * Gets the ECLevel of the NIStorageDeviceFRU
   * 
   * @return The ECLevel of the NIStorageDeviceFRU
   */
  @Override
  public String getECLevel()
  {
    return ecLevel;
  }
  
  /**
   * Gets the disk firmware level of this storage device
   * @return The disk firmware level of this storage device
   */
  @Override
  public String getFirmwareLevel()
  {
    return this.firmwareLevel;
  }
 
  /**
   * Special deserialization handler that maps a disk class of 0 to 1.
   */
  private void readObject(
    ObjectInputStream stream)

    throws IOException,
    ClassNotFoundException
  {
    // load the non-static attribs
    stream.defaultReadObject();
    // now check diskClass, if 0 then change it to 1
    if (diskClass == 0)
    {
      // Runs after defaultReadObject has filled the fields, so diskClass holds the streamed value
      // here. A streamed 0 is always read back as 1. A constructor or setDiskClass can still set
      // 0.
      diskClass = 1;
    }
  }
  
  /**
   * Gets the disk encryption supported capability of the NIStorageDeviceFRUImpl object
   * @return True if disk encryption is supported.
   */
  @Override
  public boolean isDiskEncryptionSupported()
  {
    return isEncryptionSupported;
  }
  

  /**
   * Get the disk form factor
   * @return The disk form factor
   */
  @Override
  public int getDiskFormFactor()
  {
    return this.diskFormFactor;
  }
  
  
  /**
   * Get the DAPair Type
   * @return The type of DA pair that this disk belongs to
   */
  @Override
  public int getDAPairType()
  {
    return this.daPairType;
  }
  
  /**
   * Used to print out this StorageDeviceFRU for diagnostic purposes
   * @return A String containing the contents of this StorageDeviceFRU
   */
  @Override
  public String toString()
  {
    // Stays null when there is no array, so toString prints "null" rather than "[]".
    String interfaceIdentifierText = null;

    if (interfaceIdentifier != null)
    {
      String localIdentifiersText = "[";

      // Joins every element except the last with ", ", then adds the last one alone so there is no
      // trailing separator. For example, {1, 2, 3} becomes "[1, 2, 3]".
      for (int loop = 0; loop < interfaceIdentifier.length - 1; loop++)
      {
        localIdentifiersText = localIdentifiersText + interfaceIdentifier[loop] + ", ";
      }

      // Skips the final element for an empty array, which prints as "[]".
      if (interfaceIdentifier.length != 0)
      {
        localIdentifiersText = localIdentifiersText + interfaceIdentifier[interfaceIdentifier.length - 1];
      }

      interfaceIdentifierText = localIdentifiersText + "]";
    }

    StringBuffer resultString = new StringBuffer("NIStorageDeviceFRU: [");

    resultString.append("id = " + this.id + ", ");
    resultString.append("rackNumber = " + this.rackNumber + ", ");
    resultString.append("state = " + this.state + ", ");
    resultString.append("diskIdentifier = " + this.diskIdentifier + ", ");
    resultString.append("fruEnclNumber = " + this.fruEnclNumber + ", ");
    resultString.append("deviceAdapterPairID = " + this.deviceAdapterPairID + ", ");
    resultString.append("interfaceIdentifier = " + interfaceIdentifierText + ", ");
    resultString.append("diskCapacity = " + this.diskCapacity + ", ");
    resultString.append("diskRPM = " + this.diskRPM + ", ");
    resultString.append("diskInterfaceType = " + this.diskInterfaceType + ", ");
    resultString.append("diskInterfaceRate = " + this.diskInterfaceRate + ", ");
    resultString.append("diskUsage = " + this.diskUsage + ", ");
    resultString.append("diskClass = " + this.diskClass + ", ");
    resultString.append("arraySitePosition = " + this.arraySitePosition + ", ");
    resultString.append("arraySite = " + this.arraySite + ", ");
    resultString.append("migrationDiskSerialNumber = " + this.migrationDiskSerialNumber + ", ");
    resultString.append("diskSerialNumber = " + this.diskSerialNumber + ", ");

    resultString.append("ddmName = " + this.ddmName + ", ");
    resultString.append("enclosureID = " + this.enclosureID + ", ");
    resultString.append("serviceState = " + this.serviceState + ", ");
    resultString.append("dualLoop = " + this.dualLoop + ", ");
    resultString.append("temperatureStatus = " + this.temperatureStatus + ", ");

    resultString.append("timeIn = " + this.timeIn + ", ");
    resultString.append("timeOut = " + this.timeOut + ", ");

    resultString.append("ddmType = " + this.ddmType + ", ");
    resultString.append("ecLevel = " + this.ecLevel + ", ");
    
    resultString.append("firmwareLevel = " + this.firmwareLevel + ", ");

    resultString.append("isEncryptionSupported = " + this.isEncryptionSupported + ",");
    // disk form factor
    resultString.append("diskFormFactor = " + this.diskFormFactor + ", ");
    // DA Pair Type
    resultString.append("daPairType = " + this.daPairType + "]");

    return resultString.toString();
  }
}
