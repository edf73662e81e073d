/*
 * Base type for array-assign options; not abstract, so instantiable directly.
 */
package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

public class NIMArrayAssignOption extends NIOption
{
    
    private static final long serialVersionUID = 1L;

} /** END CLASS **/
