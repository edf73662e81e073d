/*
 * Declares trace operations for the system identified by an NIESSID: creating a PE package,
 * recording that a state save was copied, and updating the state-save list. Each returns an
 * NIPEPackageResult. Overloads add an NIKonaOption, then a procName, then an int processor, so a
 * caller can give only as much detail as it has. All methods report failure through the same four
 * checked exceptions: unavailable, server error, unsupported, and unauthorized.
 */
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIPEPackageResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.option.NIKonaOption;

public interface NITraceService {
    /**
     * Three int codes, 0 to 2, declared on the interface so every implementor and caller shares
     * them under these names.
     */
    public static final int DA_PART = 0;
    public static final int COMPAC_FLASH = 1;
    public static final int CRERATE_CF_SS4COPY = 2;

	public NIPEPackageResult createPEPackage(NIESSID essID, NIKonaOption option) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;
        
       public NIPEPackageResult markStateSaveCopied(NIESSID essID) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;
       
        public NIPEPackageResult markStateSaveCopied(NIESSID essID, NIKonaOption option) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;
       
        public NIPEPackageResult markStateSaveCopied(NIESSID essID, NIKonaOption option, String procName) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;
		
		/**
		 * The widest markStateSaveCopied overload: it adds an int processor to the option and
		 * procName of the previous one.
		 */
		public NIPEPackageResult markStateSaveCopied(NIESSID essID, NIKonaOption option, String procName, int processor) throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException;
		
		public NIPEPackageResult updateSSlist(NIESSID essID, NIKonaOption option) throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException;
		
		/**
		 * Same as the two-argument updateSSlist, plus an int processor, matching the processor
		 * argument of the widest markStateSaveCopied.
		 */
		public NIPEPackageResult updateSSlist(NIESSID essID, NIKonaOption option, int processor) throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException;
}
