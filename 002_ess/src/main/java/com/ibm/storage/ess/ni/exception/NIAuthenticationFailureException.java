/*
 * Defines an authentication-failure exception that carries an integer failure code alongside the
 * inherited completion status and additional info. Both constructors fix the completion status at
 * COMPLETED_YES, so callers supply only the code and, optionally, a text. The static
 * getTextForFailure turns a code into a readable phrase, and getMessage uses it to build the final
 * message. Callers can read the raw code back through getCode.
 */
package com.ibm.storage.ess.ni.exception;

/** This class represents an Authentication failure 
 * 
 *
 */

public class NIAuthenticationFailureException extends NIServerException
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * INVALID_FAILURE (-1) and UNKNOWN_FAILURE (0) are separate codes with separate texts. -1 is
	 * also the field's initial value, but both constructors overwrite it, so it only shows up when
	 * a caller passes it explicitly.
	 */
	public static final int INVALID_FAILURE = -1;
	public static final int UNKNOWN_FAILURE = 0;
	//--------------------------------
	// Failure Constants
	public static final int WRONG_PASSWORD = 1;
	public static final int ACCOUNT_DOES_NOT_EXIST = 2;
	public static final int ACCOUNT_LOCKED = 3;
	public static final int INVALID_PARMS = 5;
	public static final int FAILURE_FROM_2105 = 6;
	public static final int SUCCESSFUL = 7;
	
	
	/**
	 * The codes are not declared in numeric order, and no constant uses 8 or 9.
	 * getTextForFailure(8) therefore falls through to the default branch and gives "(8) Unknown".
	 */
	public static final int DATABASE_NOT_ACCESIBLE = 4;
	public static final int DATABASE_LOGIN_FAILED = 10;
	
	// login failed when user not mapped to an ESSNI group
	public static final int USER_NOT_MAPPED_TO_AN_ESSNI_GROUP = 11;
	
	public static final int TOKENS_NOT_SUPPORTED = 12;
	public static final int TOKEN_EXPIRED = 13;
	// missing url in remote customer policy
	public static final int NO_REMOTE_LOCATION_GIVEN = 14;
	// remote authentication host or truststore certificate problems
	public static final int DATABASE_NOT_ACCESIBLE_UNKNOWN_HOST = 15;
	public static final int DATABASE_NOT_ACCESIBLE_INVALID_CERT = 16;
	
	//for remote customer connections
	public static final int DATABASE_NOT_ACCESIBLE_CONNECT_REFUSED = 17;
	public static final int DATABASE_NOT_ACCESIBLE_SOCKET_TIMEOUT = 18;
	public static final int TOKEN_TYPE_NOT_SUPPORTED = 19;
	
	//Account cannot be mapped to both admin and secadmin
	public static final int USER_IN_ADMIN_AND_SECADMIN_GROUPS = 20;
	
	public static final int USER_NOT_MAPPED_TO_AN_RESOURCE_SCOPE = 21;
	
	//--------------------------------
	private int failureCode = INVALID_FAILURE;
	
	/**
	 * The completion status is always COMPLETED_YES here, whatever the failure. With this
	 * constructor the inherited additional info stays "", so getMessage prints "Additional info: "
	 * with nothing after it.
	 */
	public NIAuthenticationFailureException(int failureCode)
	{
		super(NIServerException.COMPLETED_YES);
		this.failureCode = failureCode;

	}
	
	/**
	 * Same as the one-argument constructor, except the text is stored as the inherited additional
	 * info and shown in getMessage.
	 */
	public NIAuthenticationFailureException(int failureCode, String additionalInfo){
		super(NIServerException.COMPLETED_YES, additionalInfo);
		this.failureCode = failureCode;
	}
	
	/**
	 * Builds three lines: the fixed class label, the additional info, and the described code. For
	 * example, code 1 with info "x" ends in "Failure code = (1) a wrong password".
	 */
	public String getMessage()
	{
		final String strNonLabel = "Exception: NIAuthenticationFailureException\n" +
									"Additional info: " + getAdditionalInfo() + "\n" +
									"Failure code = " + NIAuthenticationFailureException.getTextForFailure(this.failureCode);
			
		return strNonLabel;
		
	}
	
	public int getCode()
	{
		return this.failureCode;
	}
	
	
	/**
	 * Always starts with the code in brackets and a space, then adds the matching phrase. For
	 * example, 3 gives "(3) the use of an account that is locked", and -1 gives "(-1) an invalid
	 * reason".
	 */
	public static String getTextForFailure(final int code)
	{
		String strDescription = "(" + code + ") ";
		
		switch(code)
		{
			
			case INVALID_FAILURE:
				strDescription += "an invalid reason";
				break;
				
			case UNKNOWN_FAILURE:
				strDescription += "an unknown reason";
				break;
				
			case WRONG_PASSWORD:
				strDescription += "a wrong password";
				break;
				
			case ACCOUNT_DOES_NOT_EXIST:
				strDescription += "the use of an account that does not exist";
				break;
				
			case ACCOUNT_LOCKED:
				strDescription += "the use of an account that is locked";
				break;
				// Database stuff
			case DATABASE_NOT_ACCESIBLE:
				strDescription += "the database is not accessible";
				break;
				
			case INVALID_PARMS:
				strDescription += "the invalid parameters supplied";
				break;
				
			case DATABASE_LOGIN_FAILED:
				strDescription += "failed to log on to the database due to invalid username/password/token";
				break;
				
			case USER_NOT_MAPPED_TO_AN_ESSNI_GROUP:
				strDescription += "The account's user name and/or user groups have not been mapped to an ESSNI group";
				break;
				
			case TOKENS_NOT_SUPPORTED:
				strDescription += "token authentication not supported for this policy type";
				break;
				
			case TOKEN_EXPIRED:
				strDescription += "the given token is expired";
				break;	
				
			case NO_REMOTE_LOCATION_GIVEN:
				strDescription += "no URL provided in remote policy";
				break;
				
			case DATABASE_NOT_ACCESIBLE_UNKNOWN_HOST:
				strDescription += "unknonwn remote authentication host";
				break;
				
			case DATABASE_NOT_ACCESIBLE_INVALID_CERT:
				strDescription += "no valid certificate in trust store";
				break;

			case DATABASE_NOT_ACCESIBLE_CONNECT_REFUSED:
				strDescription += "connection refused (possible invalid WAS username/password, or host URL)";
				break;
			
			case DATABASE_NOT_ACCESIBLE_SOCKET_TIMEOUT:
				strDescription += "socket timeout (possible invalid host location, or firewall issue)";
				break;
				
			case FAILURE_FROM_2105:
				strDescription += "a wrong password, or use of an account that does not exist";
				break;
			case SUCCESSFUL:
				strDescription += "successful return";
				break;
			case USER_IN_ADMIN_AND_SECADMIN_GROUPS :
				strDescription += "connection refused because account is mapped to both admin and secadmin groups";
				break;
			case USER_NOT_MAPPED_TO_AN_RESOURCE_SCOPE :
				strDescription += "user has not been assigned to any user resource scope yet";
				break;
			// Any value without its own case, including 8, 9 and anything above 21, gets "Unknown"
			// after its bracketed number.
			default:
				strDescription += "Unknown";
				break;
		}
		
		return strDescription;
	}

	
}
