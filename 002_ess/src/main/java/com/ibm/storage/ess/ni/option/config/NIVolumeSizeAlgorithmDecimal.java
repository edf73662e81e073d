/*
 * Decimal volume size algorithm option exposed as Option; the private constructor stops other
 * classes creating instances with new.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeSizeAlgorithmDecimal extends NIVolumeSizeAlgorithm
{
    private static final long serialVersionUID = 1L;
    
    public static final NIVolumeSizeAlgorithmDecimal Option = new NIVolumeSizeAlgorithmDecimal();
    
    private NIVolumeSizeAlgorithmDecimal ()
    {
        super();
    }
}
