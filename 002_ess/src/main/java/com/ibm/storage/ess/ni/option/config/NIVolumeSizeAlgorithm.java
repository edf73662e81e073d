/*
 * Abstract base grouping volume size algorithm options; it adds no members.
 */
package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

public abstract class NIVolumeSizeAlgorithm extends NIOption
{
    private static final long serialVersionUID = 1L;
}
