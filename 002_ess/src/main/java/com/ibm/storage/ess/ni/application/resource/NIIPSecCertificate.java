package com.ibm.storage.ess.ni.application.resource;

/**********************************************************************************
* <p>IPSec Certificate</p>
*
* This interface represents a IPSec certificate.
***********************************************************************************
*/
public interface NIIPSecCertificate extends NIResource
{
    /**
    * This method will return the user-assigned name of the certificate.
    *
    * @return the certificate name
    */

    public String getCertificateName();

    /**
    * This method will return the 'hasKey' flag indicating if a key is associated with
    * this certificate.
    *
    * @return hasKey flag
    */

    public boolean hasKey();
    
    
    /**
    *
    * @return HMC - the HMC the cert belongs to - Primary, Secondary or Both
    * @see <code> NIHMC.NI_HMC_PRIMARY </code>
    * @see <code> NIHMC.NI_HMC_SECONDARY </code>
    * @see <code> NIHMC.NI_HMC_BOTH </code>
    **/
    public int getHMC();

}
