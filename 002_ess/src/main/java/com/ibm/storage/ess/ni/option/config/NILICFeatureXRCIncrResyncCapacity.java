/*
 * License feature option reached through the shared Option instance; it adds no fields or methods
 * to NILICFeature, only its distinct type.
 */
package com.ibm.storage.ess.ni.option.config;

public class NILICFeatureXRCIncrResyncCapacity extends NILICFeature
{
    private static final long serialVersionUID = 1L;
    public static final NILICFeatureXRCIncrResyncCapacity Option = new NILICFeatureXRCIncrResyncCapacity();
    
    protected NILICFeatureXRCIncrResyncCapacity()
    {
        super();
    }
    
} /** END CLASS **/
