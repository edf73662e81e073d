/*
 * Abstract base grouping reserve-rank options; it adds nothing to NIOption.
 */
package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

public abstract class NIReserveRankOption extends NIOption
{
    private static final long serialVersionUID = 1L;
}
