/*
 * Array-assign option reached through Option; it declares no constructor, so the implicit public
 * one applies.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIMArrayAssignReserved extends NIMArrayAssignOption
{
    private static final long serialVersionUID = 1L;
    public static final NIMArrayAssignReserved Option = new NIMArrayAssignReserved();
    
} /** END CLASS **/
