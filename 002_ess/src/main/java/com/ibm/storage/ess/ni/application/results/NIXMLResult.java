/*
 * Declares a configuration result that exposes a File through getXMLFile.
 */
package com.ibm.storage.ess.ni.application.results;

import java.io.File;

public interface NIXMLResult extends NIConfigResult {
	public File getXMLFile();
}
