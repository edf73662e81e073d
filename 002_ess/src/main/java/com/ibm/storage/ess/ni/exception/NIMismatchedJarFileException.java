/*
 * Unchecked exception recording two class-name/manifest-value pairs, kept in a 2x2 table. Its
 * message lists them side by side.
 */
package com.ibm.storage.ess.ni.exception;

public class NIMismatchedJarFileException extends RuntimeException
{
	
	private static final long serialVersionUID = 1L;
	private String jarInfo[][] = new String[2][2];
	
	public NIMismatchedJarFileException(final String sClass0, final String manifestImpTitle0, final String sClass1, final String manifestImpTitle1)
	{
		jarInfo[0][0] = sClass0;
		jarInfo[0][1] = manifestImpTitle0;
		
		jarInfo[1][0] = sClass1;
		jarInfo[1][1] = manifestImpTitle1;
	}
	
	/**
	 * Writes each row as "class=value" followed by two spaces. For example, ("A","x","B","y")
	 * gives "A=x  B=y  ", including the trailing spaces.
	 */
	public String getMessage(){
		StringBuffer mismatchedJarMessage = new StringBuffer();
		for (int i = 0; i < jarInfo.length; i++){
			mismatchedJarMessage.append(jarInfo[i][0]).append("=")
								.append(jarInfo[i][1]).append("  ");
		}
		return mismatchedJarMessage.toString();
		
	}
}
