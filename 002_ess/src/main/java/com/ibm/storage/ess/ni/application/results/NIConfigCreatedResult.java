package com.ibm.storage.ess.ni.application.results;

/**
* Represents the result of configuration resource creation.
*/
public interface NIConfigCreatedResult extends NIConfigResult, NIResult
{
}
