/*
 * Marker subtype of NIResult that adds no constants or methods.
 */
package com.ibm.storage.ess.ni.application.results;

public interface NIEKMResult extends NIResult
{
}
