/*
 * Converts caller-supplied strings and integers into the typed identifiers and option singletons
 * the service layer expects, and maps numeric error codes to message text. Each converter
 * validates its input and, after logging, throws BeaconFormatException carrying a numeric code and
 * the offending value; the array variants convert element by element and stop at the first
 * failure. Messages come from a properties file loaded lazily into a static cache.
 */
package com.ibm.storage.ess.ni.application.beacon.client;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.beacon.exception.BeaconFormatException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconAssignOrderOption;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconEnterpriseTier;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconNearLineTier;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconOrderByFirstAccess;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconOrderByHeat;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconSSDTier;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconTargetTier;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public class BeaconUtils {
	private static final Logger logger = NILoggerFactory.getLogger(BeaconUtils.class);
	/**
	 * Resolved relative to this class's package by getResourceAsStream.
	 */
	private static final String ERROR_PROPERTIES = "deviceerrors.properties";
	/**
	 * Lazily filled cache; null until the file has been read.
	 */
	private static Properties errorMsgProperties = null;

	public static NIVolumeID convertToVolumeID(String serialNumber, String volumeID) throws BeaconFormatException {
		// Length is checked on the trimmed text, so exactly four characters are needed; null or a
		// three-character ID fails here before the serial number is examined.
		if (volumeID == null || volumeID.trim().length() != 4) {
			logger.error("Volume " + volumeID + " is null or has a wrong format");
			throw new BeaconFormatException(4, volumeID);
		}
		NIESSID essID;
		try {
			// Any exception from building the storage image ID, not just a parse error, is
			// reported as a format error on the serial number.
			essID = new NIESSID(serialNumber);
		} catch (Exception nfe) {
			logger.error("ESS image ID " + serialNumber + " has a wrong format");
			throw new BeaconFormatException(1, serialNumber);
		}
		NIVolumeID niVolumeID;
		try {
			// Only NumberFormatException is translated here; four characters that pass the length
			// test may still fail to parse.
			niVolumeID = new NIVolumeID(essID, volumeID);
		} catch (NumberFormatException nfe) {
			logger.error("Volume " + volumeID + " has a wrong format");
			throw new BeaconFormatException(2, volumeID);
		}
		return niVolumeID;
	}

	public static NIVolumeID[] convertToVolumeIDs(String serialNumber, String[] stringVolumeIDIDs) throws BeaconFormatException {
		// A null array throws NullPointerException; an empty array returns an empty result without
		// ever validating the serial number.
		NIVolumeID[] volumeIDs = new NIVolumeID[stringVolumeIDIDs.length];
		for (int i = 0; i < stringVolumeIDIDs.length; i++) {
			// The serial number is parsed again for each element, so a bad serial fails on the
			// first ID.
			volumeIDs[i] = convertToVolumeID(serialNumber, stringVolumeIDIDs[i]);
		}
		return volumeIDs;
	}

	public static NIExtentPoolID convertToExtpoolID(String serialNumber, String extentpoolID) throws BeaconFormatException {
		// Requires at least two characters starting with P in either case, so "p7" is accepted.
		if (extentpoolID == null || extentpoolID.length() < 2 || extentpoolID.toUpperCase().charAt(0) != 'P') {
			logger.error("Extent pool " + extentpoolID + " is null or has a wrong format");
			throw new BeaconFormatException(4, extentpoolID);
		}
		NIESSID essID;
		try {
			essID = new NIESSID(serialNumber);
		} catch (Exception nfe) {
			logger.error("ESS image ID " + serialNumber + " has a wrong format");
			throw new BeaconFormatException(1, serialNumber);
		}
		NIExtentPoolID niExtpoolID;
		try {
			// The text after the P is parsed as a decimal integer: "P12" gives pool 12, while "PX"
			// throws NumberFormatException and is reported as a format error.
			niExtpoolID = new NIExtentPoolID(essID, Integer.parseInt(extentpoolID.substring(1)));
		} catch (NumberFormatException nfe) {
			logger.error("Extent pool " + extentpoolID + " has a wrong format");
			throw new BeaconFormatException(4, extentpoolID);
		}
		return niExtpoolID;
	}

	public static NIExtentPoolID[] convertToExtpoolIDs(String serialNumber, String[] stringExtpoolIDs) throws BeaconFormatException {
		NIExtentPoolID[] extpoolIDs = new NIExtentPoolID[stringExtpoolIDs.length];
		for (int i = 0; i < stringExtpoolIDs.length; i++) {
			extpoolIDs[i] = convertToExtpoolID(serialNumber, stringExtpoolIDs[i]);
		}
		return extpoolIDs;
	}

	public static String getShortID(NIResourceID resourceID) {
		if(resourceID != null){
			// Keeps the text after the last slash of the ID's string form, so "a/b/c" gives "c"
			// and a string without slashes comes back whole.
			String[] ss = resourceID.toString().split("/");
			return ss[ss.length - 1];
		}
		return null;
	}


	public static NIBeaconTargetTier getTierOption(int tier) throws BeaconFormatException {
		NIBeaconTargetTier option;
		// Only 0, 1 and 4 are accepted, mapping to the SSD, enterprise and near-line tier
		// singletons; 2, 3 and every other value are rejected.
		switch (tier) {
		case 0:
			option =  NIBeaconSSDTier.option;
			break;
		case 1:
			option = NIBeaconEnterpriseTier.option;
			break;
		case 4:
			option = NIBeaconNearLineTier.option;
			break;
		default:
			logger.error("Tier " + tier + " is unknown");
			throw new BeaconFormatException(3, String.valueOf(tier));
		}
		return option;
	}
	
	public static NIBeaconTargetTier[] getTierOptions(int[] tiers) throws BeaconFormatException {
		NIBeaconTargetTier[] options = new NIBeaconTargetTier[tiers.length];
		for (int i = 0; i < tiers.length; i++) {
			options[i] = getTierOption(tiers[i]);
		}
		return options;
	}

	public static NIBeaconAssignOrderOption getAssignOrderOption(int order) throws BeaconFormatException {
		NIBeaconAssignOrderOption option;
		// 0 selects ordering by heat and 1 ordering by first access; anything else is rejected.
		switch (order) {
		case 0:
			option = NIBeaconOrderByHeat.option;
			break;
		case 1:
			option = NIBeaconOrderByFirstAccess.option;
			break;
		default:
			logger.error("Assign order " + order + " is unknown");
			throw new BeaconFormatException(6, String.valueOf(order));
		}
		return option;
	}
	
	public static String convertToMessage(int errorCode) {
		if (errorMsgProperties == null) {
			File f = new File(ERROR_PROPERTIES);
			if(f.exists()) {
				return "Error message file not found";
			} else{
				try {
					readPropertiesFile();
				} catch (IOException e2) {
					e2.printStackTrace();
					logger.error("Error loading the error message file");
					logger.throwable(e2);
					return "IO exception during reading error message file";
				}
			}
		}
		// Keys are eight uppercase hex digits: 419 becomes "1a3", then "1A3", then "000001A3"
		// after padding.
		String key = Integer.toHexString(errorCode);
		key = key.toUpperCase();
		// A negative code already yields eight hex digits, so the padding loop adds nothing.
		int keyLen = key.length();
		// pad the hex code to eight digits
		for (int i = 0; i < (8 - keyLen); i++) {
			key = "0" + key;
		}
		String value = errorMsgProperties.getProperty(key);
		// A missing key gives a fixed text instead of null, so callers still receive a message
		// string.
		if (value == null) {
			logger.warning("Error code string is " + key + ", not found in message file.");
			return "Error code not found in error message file";
		}
		// Replaces the " {0}" placeholder, with its leading space, by a colon: "Volume {0} failed"
		// becomes "Volume: failed".
		return value.replaceAll(" \\{0\\}", ":");
	}
	
	/**
	 * Replaces the cache with a fresh Properties object and fills it from the class-path resource,
	 * holding the class lock while doing so.
	 */
	private static synchronized void readPropertiesFile() throws IOException {
		errorMsgProperties = new Properties();
		errorMsgProperties.load(BeaconUtils.class.getResourceAsStream(ERROR_PROPERTIES));
	}
}
