package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIDDMPack;
import com.ibm.storage.ess.ni.application.resource.NIOfflineESS;
import com.ibm.storage.ess.ni.application.resource.NIOfflineStorageFacility;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlMode;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeLocal;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * Implementation of a Storage facility physical resource.
 */
public class NIStorageFacilityImpl extends NIResourceImpl implements NIOfflineStorageFacility
{
	/**
	 * Standard serial UID.
	 */
	private static final long serialVersionUID = 1L;
	/** The Storage Facility ID. */
	protected NIStorageFacilityID id;
	/** Customer-specified name for the Storage Facility. */
	protected String userName;
	/** Customer-supplied description. */
	protected String userDescription;
	/** COD, LUNG or UUPG. */
	protected int configuration;
	/**
	 * The power control mode setting.
	 */
	protected NISFPowerControlMode powerControlMode;
	/**
	 * The requested power mode setting.
	 */
	protected NISFPowerControlMode requestedPowerMode;
	/**
	 * The current power state.
	 */
	protected int powerState;
    /** The Storage facilities manufacturer. */
    protected String manufacturer;
	/**
	 * The array of all the times when the power is turned on.
	 */
	protected String[] powerOnTimes;
	/**
	 * The array of all the times when the power is turned off.
	 */
	protected String[] powerOffTimes;
	/**
	 * Whether zSeries power control is enabled.
	 */
	protected boolean zSeriesPowerControl;
	/** Amount of installed processor memory, in GB  */
	protected int processorMemory;
	/**
	 * A list of the hard drives.
	 */
	protected NIDDMPack[] ddmPacks;
	/** The total short wave ports in the Storage Facility */
	protected int numFibreChannelShortWave;
	/** The total long wave ports in the Storage Facility */
	protected int numFibreChannelLongWave;
	/** The total ethernet ports in the Storage Facility */
	protected int numEthernet;
	/** The total escon ports in the Storage Facility */
	protected int numEscon;
	/** The total ESSs in the Storage Facility */
	protected int numESS;
	/**
	 * Model number.
	 */
	protected String model;
	/** The ESSs in the Storage Facility */
	protected NIOfflineESS[] offlineESSs;

	/** The ls code */
	protected String orderMachineType;
	/** The measured amount of ac power being used in watts for each rack */
	protected int[] measuredRackPowerUsage;
	/** The measured amount of ac power being used in watts */
	protected int measuredPowerUsage;
	/** The measured environmental inlet air temperature in degrees Celsius for each rack. */
	protected float[] measuredRackInletTemp;
	/** The measured environmental inlet air temperature in degrees Celsius */
	protected int measuredAverageInletTemp;
	/** The measured environmental internal air temp in degrees Celsius. */
	protected int measuredAverageInternalTemp;
	/** The advertised maximum environmental internal air temp in degrees Celsius. */
	protected int measuredMaximumOperatingTemp;
	/** The measured total usage of the storage facility, in I/O operations per hour */
	protected long measuredIOUsage;
	/** The measured total usage of the storage facility, in I/O operations per second */
	protected long measuredIOUsagePerSec;
	/** The timestamp when measured power usage was updated. */
	protected Calendar timeMeasurementUpdated;
	/** The Storage Facilities energy star status, -1 when unknown. */
	protected int egStatus = -1;
	/** The stored data usage. */
	protected int dataUsage;
	/** The physical number associated with this storage facility */
	protected int sfNumber;

	/**
	 * Creates an instance of the storage facility.
	 * 
	 * @param id
	 *            The storage facility ID.
	 * @param model
	 *            Model number.
	 * @param userName
	 *            The username associated with this storage facility.
	 * @param userDescription
	 *            A description.
	 * @param configuration
	 *            The configuration is a cod, lung, or uupg.
	 * @param powerControlMode
	 *            The power control mode.
	 * @param requestedPowerMode
	 *            The requested power control mode.
	 * @param powerState
	 *            The power state.
	 * @param powerOffTimes
	 *            The array passed to mark when the power off times.
	 * @param powerOnTimes
	 *            The array passed to mark when the power on times.
	 * @param zSeriesPowerControl
	 *            True if the zSeries power is enabled and false otherwise.
	 * @param orderMachineType
	 *            The LS code.
	 * @param processorMemory
	 *            amount of installed processor memory
	 * @param manufacturer
	 *            the storage facility manufacturer
	 * @param measuredRackPowerUsage
	 *            The measured amount of ac power being used in watts for each frame.
	 * @param measuredRackInletTemp
	 *            The measured environmental inlet air temperature in degrees Celsius of each rack.
	 * @param measuredAverageInternalTemp
	 *            The measured environmental internal temperature in degrees Celsius.
	 * @param measuredMaximumOperatingTemp
	 *            The advertised environmental internal temperature in degrees Celsius at which the
	 *            machine will stay idle or operate at the required level of reliability.
	 * @param measuredIOUsagePerSec
	 *            The measured total usage of the storage facility, in I/O operations per second
	 * @param timeMeasurementUpdated
	 *            The timestamp of when the power usage measurement was updated. May be null.
	 * @param dataUsage
	 *            The data usage in the storage facility.
	 * @param sfNumber
	 *            The physcial number associated to the storage facility
	 */
	public NIStorageFacilityImpl(NIStorageFacilityID id, String model, String userName,
			String userDescription, int configuration, NISFPowerControlMode powerControlMode,
			NISFPowerControlMode requestedPowerMode, int powerState, String[] powerOffTimes,
			String[] powerOnTimes, boolean zSeriesPowerControl, String manufacturer,
			int processorMemory, String orderMachineType, int[] measuredRackPowerUsage,
			float[] measuredRackInletTemp, int measuredAverageInternalTemp,
			int measuredMaximumOperatingTemp, long measuredIOUsagePerSec,
			Calendar timeMeasurementUpdated, int dataUsage, int sfNumber)
	{
		this.id = id;
		this.userName = userName;
		this.userDescription = userDescription;
		this.configuration = configuration;
		this.powerControlMode = powerControlMode;
		this.requestedPowerMode = requestedPowerMode;
		this.powerState = powerState;
		this.powerOffTimes = powerOffTimes;
		this.powerOnTimes = powerOnTimes;
		this.zSeriesPowerControl = zSeriesPowerControl;
		this.model = model;
		this.processorMemory = processorMemory;
		this.orderMachineType = orderMachineType;
		this.measuredRackPowerUsage = measuredRackPowerUsage;
		this.measuredRackInletTemp = measuredRackInletTemp;
		this.measuredAverageInternalTemp = measuredAverageInternalTemp;
		this.measuredMaximumOperatingTemp = measuredMaximumOperatingTemp;
		this.measuredIOUsagePerSec = measuredIOUsagePerSec;
		this.timeMeasurementUpdated = timeMeasurementUpdated;
		this.manufacturer = manufacturer;
		this.dataUsage = dataUsage;

		// The total power is the sum of all rack readings. For example, {1200, 800, 0} gives 2000.
		// With a null array the total stays 0.
		if (measuredRackPowerUsage != null)
		{
			for (int i = 0; i < measuredRackPowerUsage.length; i++)
			{
				// An int sum. Readings are in watts per rack, so the total is in watts.
				this.measuredPowerUsage += measuredRackPowerUsage[i];
			}
		}

		// The average skips racks reporting 0. If every rack is 0, or the array is empty, the
		// average is 0 and no division by zero occurs.
		if (measuredRackInletTemp != null)
		{
			// Average over the racks that reported a non-zero temperature
			int count = 0;
			double sum = 0;
			for (int i = 0; i < measuredRackInletTemp.length; i++)
			{
				if (measuredRackInletTemp[i] != 0)
				{
					// The readings are summed with their fractional parts. For example, racks
					// {22.4, 0, 23.9} accumulate 22.4, then 46.3, with count 2.
					sum += measuredRackInletTemp[i];
					count++;
				}
			}
			// Finishes that example: Math.round(46.3 / 2) = 23. A float is never kept as the
			// average.
			this.measuredAverageInletTemp = count == 0 ? 0 : (int) Math
					.round(sum / count);
		}

		// sfNumber is assigned after the derived totals. The other delegating constructors pass 1.
		this.sfNumber = sfNumber;
	}

	/**
	 * Creates an instance of the storage facility.
	 * 
	 * @param id
	 *            The storage facility ID.
	 * @param model
	 *            Model number.
	 * @param userName
	 *            The username associated with this storage facility.
	 * @param userDescription
	 *            A description.
	 * @param configuration
	 *            The configuration is a cod, lung, or uupg.
	 * @param powerControlMode
	 *            The power control mode.
	 * @param requestedPowerMode
	 *            The requested power control mode.
	 * @param powerState
	 *            The power state.
	 * @param powerOffTimes
	 *            The array passed to mark when the power off times.
	 * @param powerOnTimes
	 *            The array passed to mark when the power on times.
	 * @param zSeriesPowerControl
	 *            True if the zSeries power is enabled and false otherwise.
	 * @param orderMachineType
	 *            The LS code.
	 * @param processorMemory
	 *            amount of installed processor memory
	 * @param manufacturer
	 *            the storage facility manufacturer
	 * @param measuredAverageInternalTemp
	 *            The measured environmental internal temperature in degrees Celsius.
	 * @param measuredMaximumOperatingTemp
	 *            The advertised environmental internal temperature in degrees Celsius at which the
	 *            machine will stay idle or operate at the required level of reliability.
	 * @param measuredAverageInletTemp
	 *            Unused.
	 * @param measuredIOUsagePerSec
	 *            The measured total usage of the storage facility, in I/O operations per second
	 * @param timeMeasurementUpdated
	 *            The timestamp of when the power usage measurement was updated. May be null.
	 */
	public NIStorageFacilityImpl(NIStorageFacilityID id, String model, String userName,
			String userDescription, int configuration, NISFPowerControlMode powerControlMode,
			NISFPowerControlMode requestedPowerMode, int powerState, String[] powerOffTimes,
			String[] powerOnTimes, boolean zSeriesPowerControl, String manufacturer,
			int processorMemory, String orderMachineType, int measuredAverageInternalTemp,
			int measuredMaximumOperatingTemp, int measuredAverageInletTemp,
			long measuredIOUsagePerSec, Calendar timeMeasurementUpdated)
	{
		// Delegates with no per-rack arrays, so measuredPowerUsage and measuredAverageInletTemp
		// both stay 0. The measuredAverageInletTemp argument is not forwarded. Data usage becomes
		// 0 and the facility number becomes 1.
		this(id, model, userName, userDescription, configuration, powerControlMode,
				requestedPowerMode, powerState, powerOffTimes, powerOnTimes, zSeriesPowerControl,
				manufacturer, processorMemory, orderMachineType, null, null,
				measuredAverageInternalTemp, measuredMaximumOperatingTemp, measuredIOUsagePerSec,
				timeMeasurementUpdated, 0, 1);
	}

	/**
	 * Creates an instance of the Storage Facility.
	 * 
	 * @param id
	 *            The Storage Facility ID number.
	 * @param model
	 *            The model number.
	 * @param userName
	 *            The user assigned name for this Storage Facility.
	 * @param userDescription
	 *            The user assigned description.
	 * @param configuration
	 *            The configuration is a COD, LUNG, or UUPG.
	 * @param powerControlMode
	 *            The power control mode.
	 * @param requestedPowerMode
	 *            The requested power control mode.
	 * @param powerState
	 *            The power state.
	 * @param powerOffTimes
	 *            The array passed to mark when the power off times.
	 * @param powerOnTimes
	 *            The array passed to mark when the power on times.
	 * @param zSeriesPowerControl
	 *            True if the zSeries power is enabled and false otherwise.
	 * @param manufacturer
	 *            the storage facility manufacturer
	 */
	public NIStorageFacilityImpl(NIStorageFacilityID id, String model, String userName,
			String userDescription, int configuration, NISFPowerControlMode powerControlMode,
			NISFPowerControlMode requestedPowerMode, int powerState, String[] powerOffTimes,
			String[] powerOnTimes, boolean zSeriesPowerControl, String manufacturer)
	{
		// Delegates with all measurements zero or null, no timestamp and facility number 1.
		this(id, model, userName, userDescription, configuration, powerControlMode,
				requestedPowerMode, powerState, powerOffTimes, powerOnTimes, zSeriesPowerControl,
				manufacturer, 0, null, null, null, 0, 0, 0L, null, 0, 1);
	}

	/**
	 * Creates an instance of the Storage Facility.
	 * 
	 * @param id
	 *            The Storage Facility Id.
	 * @param model
	 *            The model number.
	 * @param userName
	 *            The user assigned name.
	 * @param userDescription
	 *            The user assigned description.
	 * @param offlineESSs
	 *            The ESS's present in this Storage Facility.
	 * @param orderMachineType
	 *            The LS code.
	 */
	public NIStorageFacilityImpl(NIStorageFacilityID id, String model, String userName,
			String userDescription, NIOfflineESS[] offlineESSs, String orderMachineType)
	{
		// Offline form. The power settings default to NISFPowerControlModeLocal.Option and the
		// seven-slot time arrays are placeholders. Those arrays are replaced with null further
		// down.
		this(id, model, userName, userDescription, 0, NISFPowerControlModeLocal.Option,
				NISFPowerControlModeLocal.Option, 0, new String[] { null, null, null, null, null,
						null, null }, new String[] { null, null, null, null, null, null, null },
				false, null /*
							 * The manufacturer is not known in an offline mode.
							 */, 0, orderMachineType, null, null, 0, 0, 0L, null, 0, 1);
		this.ddmPacks = null;
		this.numFibreChannelShortWave = 0;
		this.numFibreChannelLongWave = 0;
		this.numEthernet = 0;
		this.numEscon = 0;
		// Overrides the seven-slot arrays passed to the delegated constructor. Offline facilities
		// report null power times.
		this.powerOffTimes = null;
		this.powerOnTimes = null;
		// The array reference is kept as given. Later changes by the caller show through
		// getOfflineESSs.
		this.offlineESSs = offlineESSs;
		// When offlineESSs is null, numESS stays 0 and getOfflineESSs returns null.
		if (offlineESSs != null)
		{
			this.numESS = offlineESSs.length;
		}
	}

	/**
	 * Default constructor.
	 */
	public NIStorageFacilityImpl()
	{
		// Leaves every field at its Java default, except egStatus, which starts at -1 through its
		// initializer.
		super();
	}

	/**
	 * Gets the resource ID.
	 * 
	 * @return The Storage Facility resource id.
	 */
	@Override
	public NIResourceID getID()
	{
		return this.id;
	}

	/**
	 * Gets the user name associated with the storage facility.
	 * 
	 * @return The user name associated with the storage facility.
	 */
	@Override
	public String getUserName()
	{
		return this.userName;
	}

	/**
	 * Gets the user description associated with the storage facility.
	 * 
	 * @return The user description associated with the storage facility.
	 */
	@Override
	public String getUserDescription()
	{
		return this.userDescription;
	}

	/**
	 * Gets the configuration associated with the storage facility. COD, LUNG or UUPG.
	 * 
	 * @return The configuration associated with the storage facility.
	 */
	@Override
	public int getConfiguration()
	{
		return this.configuration;
	}

	/**
	 * Gets the power control mode.
	 */
	@Override
	public NISFPowerControlMode getPowerControlMode()
	{
		return powerControlMode;
	}

	/**
	 * Gets the requested power mode.
	 */
	@Override
	public NISFPowerControlMode getRequestedPowerMode()
	{
		return requestedPowerMode;
	}

	/**
	 * Gets the power state.
	 */
	@Override
	public int getPowerState()
	{
		return powerState;
	}

	/**
	 * Sets the storage facilities user name.
	 * 
	 * @param userName
	 *            The supplied user name.
	 */
	@Override
	public void setUserName(String userName)
	{
		// Records the setter name in the change list kept by NIResourceImpl before updating the
		// field. The same pattern applies to the other tracked setters.
		this.addChangedMethod("setUserName");
		this.userName = userName;
	}

	/**
	 * Sets the user description.
	 * 
	 * @param userDescription
	 *            The user defined description.
	 */
	@Override
	public void setUserDescription(String userDescription)
	{
		this.addChangedMethod("setUserDescription");
		this.userDescription = userDescription;
	}

	/**
	 * Sets the requested power mode.
	 */
	@Override
	public void setRequestedPowerMode(NISFPowerControlMode requestedPowerMode)
	{
		this.addChangedMethod("setRequestedPowerMode");
		this.requestedPowerMode = requestedPowerMode;
	}

	/**
	 * Sets the ID.
	 */
	@Override
	public void setID(NIResourceID id)
	{
		// The cast throws ClassCastException for any ID that is not an NIStorageFacilityID. Unlike
		// the other setters, this one records no changed method.
		this.id = (NIStorageFacilityID) id;
	}

	/**
	 * Sets the configuration.
	 */
	public void setConfiguration(int configuration)
	{
		this.addChangedMethod("setConfiguration");
		this.configuration = configuration;
	}

	/**
	 * Sets the power control mode.
	 */
	public void setPowerControlMode(NISFPowerControlMode powerControlMode)
	{
		this.addChangedMethod("setPowerControlMode");
		this.powerControlMode = powerControlMode;
	}

	/**
	 * Sets the power state.
	 */
	public void setPowerState(int powerState)
	{
		this.addChangedMethod("setPowerState");
		this.powerState = powerState;
	}

	/**
	 * Returns a list of all the disk packs in the storage facilities.
	 * 
	 * @return The DDMPacks for the storage facilities.
	 */
	@Override
	public NIDDMPack[] getDDMPacks()
	{
		return this.ddmPacks;
	}

	/**
	 * Returns the number of fiber-optic shortwave channel ports available.
	 */
	@Override
	public int getNumFibreChannelShortWave()
	{
		return this.numFibreChannelShortWave;
	}

	/**
	 * Returns the number of fiber-optic longwave channel ports available.
	 */
	@Override
	public int getNumFibreChannelLongWave()
	{
		return this.numFibreChannelLongWave;
	}

	/**
	 * Returns the number of ethernet ports available.
	 */
	@Override
	public int getNumEthernet()
	{
		return this.numEthernet;
	}

	/**
	 * Returns the number of ESS's available in the StorageFacility.
	 */
	@Override
	public int getNumESS()
	{
		return this.numESS;
	}

	/**
	 * Sets an array of NIDDMPacks.
	 */
	@Override
	public void setDDMPacks(NIDDMPack[] ddmPacks)
	{
		this.addChangedMethod("setDDMPacks");
		// Stores the caller's array reference without copying it.
		this.ddmPacks = ddmPacks;
	}

	/**
	 * Sets the number of fibre-optic shortwave channel ports.
	 */
	@Override
	public void setNumFibreChannelShortWave(int numFibreChannelShortWave)
	{
		this.addChangedMethod("setNumFibreChannelShortWave");
		this.numFibreChannelShortWave = numFibreChannelShortWave;
	}

	/**
	 * Sets the number of fibre-optic longwave channel ports.
	 */
	@Override
	public void setNumFibreChannelLongWave(int numFibreChannelLongWave)
	{
		this.addChangedMethod("setNumFibreChannelLongWave");
		this.numFibreChannelLongWave = numFibreChannelLongWave;
	}

	/**
	 * Sets the number of ethernet ports.
	 */
	@Override
	public void setNumEthernet(int numEthernet)
	{
		this.addChangedMethod("setNumEthernet");
		this.numEthernet = numEthernet;
	}

	/**
	 * Gets the number of ESCON ports.
	 */
	@Override
	public int getNumEscon()
	{
		return numEscon;
	}

	/**
	 * Sets the number of ESCON ports.
	 */
	@Override
	public void setNumEscon(int numEscon)
	{
		this.addChangedMethod("setNumEscon");
		this.numEscon = numEscon;
	}

	@Override
	public String getManufacturer()
	{
		return manufacturer;
	}

	/**
	 * Returns the model number of the Storage Facilities.
	 * 
	 * @return The model number.
	 */
	@Override
	public String getModel()
	{
		return this.model;
	}

	/**
	 * Returns a String representation of this object.
	 * 
	 * @return A string representation of this object.
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer("NIStorageFacility: [");
		sb.append("id = " + id + ", ");
		sb.append("userName = " + userName + ", ");
		sb.append("userDescription = " + userDescription + ", ");
		sb.append("configuration = " + configuration + ", ");
		sb.append("remotezSeriesFeature = " + zSeriesPowerControl + ", ");
		sb.append("powerControlMode = " + powerControlMode + ", ");
		sb.append("requestedPowerMode = " + requestedPowerMode + ", ");
		sb.append("model = " + model + ", ");
		sb.append("powerState = " + powerState + ", ");
		sb.append("processorMemory = " + processorMemory + ", ");

		// Per-rack values are printed individually. A null array prints as "null" once.
		if (measuredRackPowerUsage != null)
		{
			for (int i = 0; i < measuredRackPowerUsage.length; i++)
			{
				sb.append("measuredRackPowerUsage[" + i + "] = " + measuredRackPowerUsage[i]
						+ ", ");
			}
		}
		else
		{
			sb.append("measuredRackPowerUsage = " + measuredRackPowerUsage + ", ");
		}

		sb.append("measuredPowerUsage = " + measuredPowerUsage + ", ");

		// Same layout as the power readings: one entry per rack, or "null" once when there is no
		// array.
		if (measuredRackInletTemp != null)
		{
			for (int i = 0; i < measuredRackInletTemp.length; i++)
			{
				sb.append("measuredRackInletTemp[" + i + "] = " + measuredRackInletTemp[i] + ", ");
			}
		}
		else
		{
			sb.append("measuredRackInletTemp = " + measuredRackInletTemp + ", ");
		}

		sb.append("measuredAverageInletTemp = " + measuredAverageInletTemp + ", ");
		sb.append("measuredAverageInternalTemp = " + measuredAverageInternalTemp + ", ");
		sb.append("measuredMaximumOperatingTemp = " + measuredMaximumOperatingTemp + ", ");
		sb.append("measuredIOUsagePerSec = " + measuredIOUsagePerSec + ", ");
		// A null timestamp prints as an empty value and not as "null".
		sb.append("timeMeasurementUpdated = "
				+ (timeMeasurementUpdated == null ? "" : timeMeasurementUpdated.getTime()
						.toString()) + ", ");
		sb.append("egStatus = " + egStatus + ", ");
		sb.append("dataUsage = " + dataUsage + ", ");
		sb.append("storageFacilityNumber = " + sfNumber + "]");
		return sb.toString();
	}

	/**
	 * Gets the time the Storage Facility can be powered off.
	 */
	@Override
	public String[] getPowerOffTimes()
	{
		return this.powerOffTimes;
	}

	/**
	 * Gets the time the Storage Facility can be powered on.
	 */
	@Override
	public String[] getPowerOnTimes()
	{
		return this.powerOnTimes;
	}

	/**
	 * Gets the the zSeries power control.
	 */
	@Override
	public boolean getZSeriesPowerControl()
	{
		return this.zSeriesPowerControl;
	}

	/**
	 * Returns the ESSs of an offline storage facility.
	 */
	public NIOfflineESS[] getOfflineESSs()
	{
		return this.offlineESSs;
	}

	/**
	 * Sets the power off times.
	 * 
	 * @param powerOffTimes
	 *            The power off times.
	 */
	@Override
	public void setPowerOffTimes(String[] powerOffTimes)
	{
		this.addChangedMethod("setPowerOffTimes");
		// Stores the caller's array reference. getPowerOffTimes returns this same reference.
		this.powerOffTimes = powerOffTimes;
	}

	/**
	 * Sets the power on times.
	 * 
	 * @param powerOnTimes
	 *            The power on times.
	 */
	@Override
	public void setPowerOnTimes(String[] powerOnTimes)
	{
		this.addChangedMethod("setPowerOnTimes");
		// Stores the caller's array reference. getPowerOnTimes returns this same reference.
		this.powerOnTimes = powerOnTimes;
	}

	/**
	 * Sets the zSeries power.
	 * 
	 * @param zSeriesPowerControl
	 *            The zSeries power setting.
	 */
	@Override
	public void setZSeriesPowerControl(boolean zSeriesPowerControl)
	{
		this.addChangedMethod("setZSeriesPowerControl");
		this.zSeriesPowerControl = zSeriesPowerControl;
	}

	/**
	 * Sets the numESS's.
	 */
	public void setNumESS(int numESS)
	{
		// Records no changed method, unlike the port count setters.
		this.numESS = numESS;
	}

	/**
	 * Returns the amount of processor memory, in GB.
	 */
	@Override
	public int getProcessorMemory()
	{
		return processorMemory;
	}

	/**
	 * Returns the LS code, taken from the ID's type when none is set.
	 * 
	 * @return the lsCode for the Facility, null if unknown.
	 */
	@Override
	public String getOrderMachineType()
	{
		// Lazily falls back to the ID's type and caches it in the field. Later calls return the
		// cached value even if the ID changes through setID.
		if (orderMachineType == null && id != null)
		{
			orderMachineType = id.getType();
		}
		return orderMachineType;
	}

	/**
	 * The number associated with the storage facility
	 */
	@Override
	public int getStorageFacilityNumber()
	{
		return sfNumber;
	}

	/**
	 * Custom deserialization. It copies every field declared on the runtime class by name from the
	 * stream, so fields missing from older streams get 0, false or null and not their declared
	 * initial values.
	 */
	private void readObject(java.io.ObjectInputStream in) throws IOException,
			ClassNotFoundException
	{
		// Read all persisted values first. The later checks rely on fields.defaulted() to tell a
		// field absent from the stream apart from one written as zero.
		java.io.ObjectInputStream.GetField fields = in.readFields();
		Field[] fields2 = getClass().getDeclaredFields();
		Field f;
		for (int i = 0; i < fields2.length; i++)
		{
			f = fields2[i];
			// Needed because the fields are protected or private. Static final fields such as
			// serialVersionUID still refuse the set call and end up in the IllegalAccessException
			// branch.
			f.setAccessible(true);
			try
			{
				// Primitives go through the typed setters with a typed default. The default's type
				// must match the field's type, or GetField.get rejects the lookup.
				if (f.getType() == int.class)
					f.setInt(this, fields.get(f.getName(), 0));
				else if (f.getType() == long.class)
					f.setLong(this, fields.get(f.getName(), 0l));
				else if (f.getType() == boolean.class)
					f.setBoolean(this, fields.get(f.getName(), false));
				else if (f.getType() == short.class)
					f.setShort(this, fields.get(f.getName(), (short) 0));
				else if (f.getType() == char.class)
					f.setChar(this, fields.get(f.getName(), (char) 0));
				else if (f.getType() == double.class)
					f.setDouble(this, fields.get(f.getName(), 0d));
				else if (f.getType() == byte.class)
					f.setByte(this, fields.get(f.getName(), (byte) 0));
				else if (f.getType() == float.class)
					f.setFloat(this, fields.get(f.getName(), 0f));
				else
					f.set(this, fields.get(f.getName(), null));
			}
			catch (IllegalArgumentException ignored)
			{}
			catch (IllegalAccessException ignored)
			{} // fields that cannot be set are skipped
		}

		// A zero that was actually in the stream means the value is unknown (-1)
		if (measuredPowerUsage == 0)
		{
			// A field absent from the stream keeps 0. Only an explicit 0 from the stream becomes
			// -1.
			if (fields.defaulted("measuredPowerUsage"))
			{
				measuredPowerUsage = 0;
			}
			else
			{
				measuredPowerUsage = -1;
			}
		}

		if (measuredAverageInternalTemp == 0)
		{
			// Same rule as measuredPowerUsage: absent keeps 0, explicitly stored 0 becomes -1.
			if (fields.defaulted("measuredAverageInternalTemp"))
			{
				measuredAverageInternalTemp = 0;
			}
			else
			{
				measuredAverageInternalTemp = -1;
			}
		}

		if (measuredMaximumOperatingTemp == 0)
		{
			// Same absent-versus-stored-zero rule as above.
			if (fields.defaulted("measuredMaximumOperatingTemp"))
			{
				measuredMaximumOperatingTemp = 0;
			}
			else
			{
				measuredMaximumOperatingTemp = -1;
			}
		}

		if (measuredIOUsage == 0)
		{
			// Same rule. A -1 here later lets getMeasuredIOUsage derive the hourly figure from the
			// per-second value.
			if (fields.defaulted("measuredIOUsage"))
			{
				measuredIOUsage = 0;
			}
			else
			{
				measuredIOUsage = -1;
			}
		}

		if (measuredIOUsagePerSec == 0)
		{
			// Same rule. A resulting -1 stops getMeasuredIOUsage from deriving the hourly value.
			if (fields.defaulted("measuredIOUsagePerSec"))
			{
				measuredIOUsagePerSec = 0;
			}
			else
			{
				measuredIOUsagePerSec = -1;
			}
		}

		if (dataUsage == 0)
		{
			// Same absent-versus-stored-zero rule for data usage.
			if (fields.defaulted("dataUsage"))
			{
				dataUsage = 0;
			}
			else
			{
				dataUsage = -1;
			}
		}

		// The field initializer of -1 does not run during deserialization, so a stream without
		// egStatus would leave 0. This check restores the "unknown" value. Unlike the fields
		// above, an explicit 0 in the stream is kept as 0.
		if (egStatus == 0 && fields.defaulted("egStatus"))
		{
			egStatus = -1;
		}
	}

	/**
	 * Gets the measured power being used in watts for each rack.
	 * 
	 */
	@Override
	public int[] getMeasuredRackPowerUsage()
	{
		// Returns the internal array. It may be null when built by the shorter constructors.
		return this.measuredRackPowerUsage;
	}

	/**
	 * Gets the measured power being used in watts.
	 * 
	 */
	@Override
	public int getMeasuredPowerUsage()
	{
		// 0 when there were no rack readings. After deserialization, -1 means a stored value of 0.
		return this.measuredPowerUsage;
	}

	/**
	 * Gets the measured environmental inlet air temperature in degrees Celsius.
	 */
	@Override
	public float[] getMeasuredRackInletTemp()
	{
		// Returns the internal array, which may be null. The zero entries in it were excluded from
		// the average.
		return this.measuredRackInletTemp;
	}

	/**
	 * Gets the measured environmental inlet air temperature in degrees Celsius.
	 */
	@Override
	public int getMeasuredAverageInletTemp()
	{
		// The rounded average of the non-zero rack readings, or 0 when none is available.
		return this.measuredAverageInletTemp;
	}

	/**
	 * Gets the measured environmental internal air temperature in degrees Celsius.
	 */
	@Override
	public int getMeasuredAverageInternalTemp()
	{
		return this.measuredAverageInternalTemp;
	}

	/**
	 * Gets the advertised maximum environmental internal temperature in degrees Celsius at which
	 * the machine will stay idle or operate at the required level of reliability.
	 */
	@Override
	public int getMeasuredMaximumOperatingTemp()
	{
		return this.measuredMaximumOperatingTemp;
	}

	/**
	 * Gets the measured total usage of the storage facility, in I/O operations per hour
	 */
	@Override
	public long getMeasuredIOUsage()
	{
		// If IO per sec is not unknown (-1) and IO per hour is unknown (-1) or 0
		if (measuredIOUsagePerSec != -1 && (measuredIOUsage == 0 || measuredIOUsage == -1))
		{
			// Stores the result, so later reads return the derived value even if the per-second
			// value is changed afterwards by deserialization of another object. The multiplication
			// is done in long.
			this.measuredIOUsage = this.measuredIOUsagePerSec * 60 * 60;
		}
		return this.measuredIOUsage;
	}

	/**
	 * Gets the measured total usage of the storage facility, in I/O operations per second
	 */
	@Override
	public long getMeasuredIOUsagePerSec()
	{
		return this.measuredIOUsagePerSec;
	}

	/**
	 * Gets the timestamp of when the measurement was updated. May be null.
	 */
	@Override
	public Calendar getTimeMeasurementUpdated()
	{
		return this.timeMeasurementUpdated;
	}

	/**
	 * Gets the energy star status, -1 when unknown.
	 */

	@Override
	public int getEnergyStarStatus()
	{
		return egStatus;
	}

	/**
	 * Gets the data usage
	 * */
	@Override
	public int getDataUsage()
	{
		return dataUsage;
	}

	/**
	 * Sets the energy star status.
	 */

	public void setEnergyStarStatus(int egStatus)
	{
		// Records no changed method. Pass -1 to mark the status as unknown.
		this.egStatus = egStatus;
	}
}
