package com.ibm.storage.ess.ni.sa;

import com.ibm.storage.ess.ni.application.resource.NIVersion;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class represents a four-part version number
 * (version.release.modification.fix).
 * 
 */
public class NISAVersion implements NIVersion {
	private int version;
	private int release;
	private int modification;
	private int fix;


	public NISAVersion() {
	}
	/**
	 *  constructor
	 * @param version
	 * @param release
	 * @param mod
	 * @param fix
	 */
	public NISAVersion(int version, int release, int mod, int fix) {
		this.version = version;
		this.release = release;
		this.modification = mod;
		this.fix = fix;
	}


	/**
	 * constructor
	 * @param version
	 * @param release
	 * @param mod
	 */
	public NISAVersion(int version, int release, int mod) {
		this.version = version;
		this.release = release;
		this.modification = mod;
	}
	
	/**
	 * constructor
	 * @param version
	 * @param release
	 */
	public NISAVersion(int version, int release) {
		this.version = version;
		this.release = release;
	}
	/**
	 * constructor
	 * @param version
	 */
	public NISAVersion(int version) {
		this.version = version;
	}

	/**
	 * constructor
	 * @param ver as a string containing a version number
	 */
	public NISAVersion(String ver) {
		StringTokenizer s = new StringTokenizer(ver,".");
		try {
			version = Integer.valueOf(s.nextToken()).intValue();
			release = Integer.valueOf(s.nextToken()).intValue();
			modification = Integer.valueOf(s.nextToken()).intValue();
			fix = Integer.valueOf(s.nextToken()).intValue();
		}
		catch (NoSuchElementException nsee) {
			System.err.println("missing values in Constructor ");
			nsee.printStackTrace(System.err);
		}
		catch (NumberFormatException nfe) {
			System.err.println("input not a number values in Constructor ");
			nfe.printStackTrace(System.err);
			throw nfe;
		}
	}
	/**
	 * Always prints four parts, for example 1.0.0.0.
	 */
	@Override
	public String toString(){
		return Integer.toString(version)+"."+Integer.toString(release)+"."+Integer.toString(modification)+"."+Integer.toString(fix);
	}
	/* (non-Javadoc)
	 * 
	 * @see com.ibm.storage.ess.ni.application.resource.NIVersion#getVersion()
	 */
	@Override
	public int[] getVersion() {
		// The order version, release, modification, fix is what compare relies on.
		int[] vv = { version, release, modification, fix };
		return vv;
	}
	/**
	 * compares this version with the other
	 * @param another
	 * @return 1 if another is later, -1 if another is earlier, and 0 if
	 *         they are equal. 
	 * @throws Exception 
	 */
	public int compare(NISAVersion another) throws Exception {
		int valForBigger = 1;
		int status = 0;
		try {
			int[] first = this.getVersion();
			int[] second = another.getVersion();
			for (int i = 0; i < second.length && status == 0; i++) {
				status = (first[i] == second[i] ? 0 : (first[i] > second[i] ? -1 * valForBigger
						: valForBigger));
			}

		} catch (Exception e) {
			// A null argument fails here with NullPointerException; it is logged and rethrown.
			NISAUtilities
			.getLog()
			.warning(
					"compare() - at least one of the arguments is invalid");
			throw e;
		}
		return status;

	}

	/**
	 * @param fix
	 *            The fix to set.
	 */
	public void setFix(int fix) {
		this.fix = fix;
	}

	/**
	 * @param modification
	 *            The modification to set.
	 */
	public void setModification(int modification) {
		this.modification = modification;
	}

	/**
	 * @param release
	 *            The release to set.
	 */
	public void setRelease(int release) {
		this.release = release;
	}

	/**
	 * @param version
	 *            The version to set.
	 */
	public void setVersion(int version) {
		this.version = version;
	}


}
