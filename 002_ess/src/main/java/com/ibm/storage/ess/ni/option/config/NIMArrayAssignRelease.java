/*
 * Array-assign option exposed as Option; with no declared constructor, the implicit one is public.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIMArrayAssignRelease extends NIMArrayAssignOption
{
    private static final long serialVersionUID = 1L;
    public static final NIMArrayAssignRelease Option = new NIMArrayAssignRelease();

} /** END CLASS **/
