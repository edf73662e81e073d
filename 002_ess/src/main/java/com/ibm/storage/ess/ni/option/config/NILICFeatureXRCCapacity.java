/*
 * License feature option with one shared instance, Option, and no state or behavior of its own
 * beyond NILICFeature.
 */
package com.ibm.storage.ess.ni.option.config;

public class NILICFeatureXRCCapacity extends NILICFeature
{
    private static final long serialVersionUID = 1L;
    public static final NILICFeatureXRCCapacity Option = new NILICFeatureXRCCapacity();
    
    protected NILICFeatureXRCCapacity()
    {
        super();
    }
    
} /** END CLASS **/
