package com.ibm.storage.ess.ni.sa;

import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.option.NICodeLoadOption;

import java.net.InetAddress;

/**
 * This class is responsible to get and trace the ESS CodeLoad (CL) status
 * It will be used in two cases: planned and non-planned CL.
 * For planned ESS CL it is used to track progress of the ongoing CL.
 * For unplanned ESS CL it is used to find if and ESS CL is taking place
 * 
 */
public class NISACodeLoadStatus {

	private NISACodeLoad codeLoad;
	private NIESSID essid;
	private InetAddress konaIp;
	private NISAResult codeLoadResult = null;
	private int progress = 0;
	private String clReport = null;
	private int percents;
	private NISAMonitor monitor;

	/**
	 * Create a ESS CL status object for planned ESS CL during CL
	 * @param clInstance codeLoad object of ongoig ESS CL
	 * @param konaIp IP address of one of the KONA's (Konas under same ESS)
	 */
	public NISACodeLoadStatus(NISACodeLoad clInstance, InetAddress konaIp){
		this.codeLoad = clInstance;
		this.konaIp = konaIp;
	}

	public NISACodeLoadStatus(NISACodeLoad clInstance){
		this.codeLoad = clInstance;
	}
	
	/**
	 * Create a ESS CL status object for unplanned ESS CL during CL
	 * @param essid ESSID of essbox performing CL
	 * @param konaIp IP address of one of the KONA's (Konas under same ESS)
	 * @throws NISAInvalidParameterException
	 */
	public NISACodeLoadStatus(NIESSID essid, InetAddress konaIp) throws NISAInvalidParameterException {
		NISAUtilities.getLog().info( "NISACodeLoadStatus() - start essid=" + essid + " ip=" + konaIp.getHostAddress() );
		if (! NISAUtilities.isMatchIpId(essid, konaIp) ) {
			NISAUtilities.getLog().warning( "NISACodeLoadStatus() - essid not belong to this ip" );
			throw new NISAInvalidParameterException("essid=" + essid + " not belong to ip=" + konaIp.getHostAddress()); 
		}
		this.essid = essid;
		this.konaIp = konaIp;
		this.monitor = new NISAMonitor();
		NISAUtilities.getLog().info( "NISACodeLoadStatus() - created" );
	}
	
	/**
	 * Update the ESS CL status
	 * @return 0 if OK or it will return an invalid rc
	 */
	public NISAResult updateCodeLoadStatuse(NICodeLoadOption codeLoadOption) {
		NISAUtilities.getLog().info( "updateCodeLoadStatuse() - start codeLoadOption=" + codeLoadOption.toString() );

		String konaIpStr = null;
		String clStatLine;
		if ( null != this.codeLoad ) {
			clStatLine = codeLoad.getClStatLine();
		} else {
			NISAMonitor auxMonitor = new NISAMonitor();
			clStatLine = auxMonitor.clState( this.konaIp );
		}
		
		String[] clSplitRes = null;
		
		if ( null == clStatLine ) {
			clSplitRes = null;
		} else {
			String[] temp = clStatLine.split("\\s");
			if ( temp.length < 3 ) { //clSplitRes must have at least 3 elements {...,...,...}
				clSplitRes = null;
			} else {
				clSplitRes = clStatLine.split("\\s");
			}
		}

		if ( null == clSplitRes ) {
			NISAUtilities.getLog().warning( "updateCodeLoadStatuse() - " +
				"can't get cl report or the split report missing required fields, " +
				"RC=" + Integer.toHexString( NISAResult.REASON_OPERATION_FAIL ) );
			return new NISAResult(false, NISAResult.REASON_OPERATION_FAIL);
		}
		
		try {
			percents = Integer.valueOf( clSplitRes[1] );
			progress = Integer.valueOf( clSplitRes[2] );
			konaIpStr = ( null == this.konaIp ? null : this.konaIp.getHostAddress() );
			this.codeLoadResult = ( 0 < this.progress ?
						null :
						0 == this.progress ?
							new NISAResult(true, 0) :
							new NISACodeLoad().convert2saresult( clStatLine, this.progress, konaIpStr, codeLoadOption ) );
		} catch (Exception e) {
			NISAUtilities.getLog().warning( "updateCodeLoadStatuse() - " +
			"can't parse clSplitReport, " +
			"\nRC=" + Integer.toHexString( NISAResult.REASON_OPERATION_FAIL ) +
			" exception: \n" + NISAUtilities.getExceptionStackTrace( e ) );
			return new NISAResult(false, NISAResult.REASON_OPERATION_FAIL);
		}

		NISAUtilities.getLog().info( "updateCodeLoadStatuse() - finish OK" );
		return new NISAResult(true, 0);
	}


	/**
	 * Returns the percent of completed CL for essid
	 * @return integer covering ESS CL percent
	 */
	public int getPercentComplete(){
		if ( null != this.codeLoad ) {
			return this.codeLoad.getPercentComplete();
		} else {
			return this.percents;
		}
	}

	/**
	 * Evaluate if ESS CL failed
	 * @return true if ESS CL failed else false
	 */
	public boolean isCodeLoadFailed() {
		if ( null != this.codeLoad ) {
			return this.codeLoad.isCodeLoadFailed();
		} else {
			return ( progress < 0 ?
					true :
					false );
		}
	}

	/**
	 * Return the latest result of ESS CL
	 * @return SA specific result 
	 */
	public NISAResult getCodeLoadResult() {
		return this.codeLoadResult;
	}
	
	/**
	 * Return if CL is running on requested IP
	 * @return 'yes' if CL running on request IP 'no' if not
	 */
	public String isCodeLoadActive() {
		if ( null != this.codeLoad ) {
			return ( 0 < this.codeLoad.getClProgress() ?
						"yes" :
						"no" );
		} else {
			return this.monitor.isCodeLoadActive( this.konaIp );
		}
	}

}
