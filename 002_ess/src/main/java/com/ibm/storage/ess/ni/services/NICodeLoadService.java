package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NICodeLoadResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.option.NICodeLoadOption;
import com.ibm.storage.ess.ni.option.NIKonaOption;

/**
 * The code load is activated for the ESS given by essnum. The two option objects carry the
 * settings for the load.
 */
public interface NICodeLoadService {
    /**
     * This command activates the code load image.
     * 
     * @param essnum         ESS num.  Select only the ESS number for ESS images.
     * @param codeLoadOption the code load options.
     * @param konaOption     the Kona options.
     * @return NICodeLoadResult
     */
    NICodeLoadResult activateCodeLoad(NIESSID essnum, NICodeLoadOption codeLoadOption, NIKonaOption konaOption) throws NIUnavailableServerException,
                 NIServerException,
                 NIUnsupportedException,
                 NIUnauthorizedServerException;
}
