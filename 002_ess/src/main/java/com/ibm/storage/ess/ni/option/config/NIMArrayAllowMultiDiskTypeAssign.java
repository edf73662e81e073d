/*
 * Array-assign option exposed as Option; it declares no constructor, so Java supplies a public
 * no-argument one.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIMArrayAllowMultiDiskTypeAssign extends NIMArrayAssignOption
{
    private static final long serialVersionUID = 1L;
    
    public static final NIMArrayAllowMultiDiskTypeAssign Option = new NIMArrayAllowMultiDiskTypeAssign();
        
} /** END CLASS **/
