package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * <p/>
 * <code>NIClientDescriptor</code> is a simple data abstraction for
 * obtaining the characteristics of an external client that is
 * currently connected to the storage server
 * <p/>
 * <code>NIClientDescriptor</code> represents an abstraction since
 * information is not passed back to the client API.  Therefore,
 * NIClientDescriptor objects are immutable.
 * <p/>
 * <b>NIClientDescriptors are expected to be populated by the server.</b><br>
 * <b>Clients should not instantiate these object as they contain security state information.</b><br>
 *
 */

public class NIClientDescriptor implements Serializable
{

	private static final long serialVersionUID = 1L;
	/**
	 * This value is used by the constructors that take no protocol information.
	 */
	public static final String DEFAULT_CONNECTION_INFO = "None";  // this is the default case. Indicates that we don't know how the socket connection
																  // to the server was accomplished.
	public static final String LOCAL_CONNECTION_PROTOCOL = "Internal"; // this indicates that we came in over a local connection        

	private final NIClientConnectionToken token; 
	private final String clientConnectionToken;
	private final String clientUsername;
	private final InetAddress clientAddress;
	private final InetAddress userAddress;
	private final NIUserGroup[] clientUsergroups;
	private final NIAuthenticationPolicyID clientPolicyID;
	private final String clientUserScope;
	private final String clientType;
	private final String clientVersion;
	private final String connectionProtocolInfo;
	/**
	 * The starting value of -1 is always overwritten by the full constructor with
	 * NISecurityUtil.getHMC(), so it is never observed.
	 */
	private int hmcNumber = -1; // what HMC is this client connected to

	/**
	 * <p/>
	 * Generic Constructor of <code>NIClientDescriptor</code> for the
	 *       supplied client inet address, username, user groups, policy id,
	 *       token and user scope.
	 *
	 * @param clientAddress = the <code>InetAddress</code> of the client
	 * @param clientUsername = the username used by the client to login to
	 *          the storage server
	 * @param clientUsergroups = the set of usergroups
	 * @param clientPolicyID = the policy id responsible for authenticating the
	 *           client by name
	 * @param token = the client's unique connection token
	 * @param clientUserScope = the String representation of the client's
	 *           user scope's
	 *           
	 */
	public NIClientDescriptor (
			InetAddress clientAddress,
			String clientUsername,
			NIUserGroup[] clientUsergroups,
			NIAuthenticationPolicyID clientPolicyID,
			NIClientConnectionToken token,
			String clientUserScope)
	{
		// The token must not be null, because its type, version and user address are read here
		// before delegation.
		this(clientAddress, clientUsername, clientUsergroups,
				clientPolicyID, token, clientUserScope,
				token.getClientType(), token.getClientVersion(),
				DEFAULT_CONNECTION_INFO, token.getUserAddress()); // this constructor is used when we don't care how we got our connection to the server.
																  // we set the default case then.
	}

	/**
	 * <p/>
	 * Specialized Constructor of NIClientDescriptor for the
	 * supplied client type and version
	 *
	 * @param clientAddress = the <code>InetAddress</code> of the client
	 * @param clientUsername = the username used by the client to login to
	 *          the storage server
	 * @param clientUsergroups = the set of usergroups
	 * @param clientPolicyID = the policy id responsible for authenticating the
	 *           client by name
	 * @param token = the client's unique connection token
	 * @param clientUserScope = the String representation of the client's
	 *           user scope's
	 * @param clientType = the type of client
	 * @param clientVersion = the version of client
	 *           
	 */
	public NIClientDescriptor (
			InetAddress clientAddress,
			String clientUsername,
			NIUserGroup[] clientUsergroups,
			NIAuthenticationPolicyID clientPolicyID,
			NIClientConnectionToken token,
			String clientUserScope,
			String clientType,
			String clientVersion)
	{
		// The type and version passed in replace the ones held by the token, but the user address
		// still comes from the token.
		this(clientAddress, clientUsername, clientUsergroups,
				clientPolicyID, token, clientUserScope,
				clientType, clientVersion, DEFAULT_CONNECTION_INFO, 
				token.getUserAddress()); // this constructor is used when we don't care how we got our connection to the server.
		 								 // we set the default case then.
	}

	/**
	 * <p/>
	 * Specialized Constructor of NIClientDescriptor for the
	 * supplied client type, version, connection protocol and user address
	 *
	 * @param clientAddress = the <code>InetAddress</code> of the client
	 * @param clientUsername = the username used by the client to login to
	 *          the storage server
	 * @param clientUsergroups = the set of usergroups
	 * @param clientPolicyID = the policy id responsible for authenticating the
	 *           client by name
	 * @param token = the client's unique connection token
	 * @param clientUserScope = the String representation of the client's
	 *           user scope's
	 * @param clientType = the type of client
	 * @param clientVersion = the version of client
	 * @param connectionProtocolInfo = the socket connection protocol information
	 * @param userAddress = the <code>InetAddress</code> of the user
	 * 
	 */
	
	public NIClientDescriptor (
			InetAddress clientAddress,
			String clientUsername,
			NIUserGroup[] clientUsergroups,
			NIAuthenticationPolicyID clientPolicyID,
			NIClientConnectionToken token,
			String clientUserScope,
			String clientType,
			String clientVersion,
			String connectionProtocolInfo,
			InetAddress userAddress)
	{
		// Every constructor chains to this one, so the token string and HMC number are captured at
		// construction time. The token string is fixed even if the token's state changes later.
		super();
		this.clientAddress = clientAddress;
		this.clientUsername = clientUsername;
		this.clientUsergroups = clientUsergroups;
		this.clientPolicyID = clientPolicyID;
		this.token = token;
		// A null token fails here with a NullPointerException.
		this.clientConnectionToken = token.toString();
		this.clientUserScope = clientUserScope;
		this.clientType = clientType;
		this.clientVersion = clientVersion;
		this.connectionProtocolInfo = connectionProtocolInfo;
		this.userAddress = userAddress;
		this.hmcNumber = NISecurityUtil.getHMC();
	}

	/**
	 * Returns the<code>InetAddress</code> for the associated
	 * <code>NIClientDescriptor</code> object
	 *
	 * @return the <code>InetAddress</code> for the associated
	 *         <code>NIClientDescriptor</code> object
	 *         
	 */
	public InetAddress getAddress()
	{
		return this.clientAddress;
	}

	/**
	 * Returns the username for the associated
	 * <code>NIClientDescriptor</code> object
	 *
	 * @return the username for the associated
	 *         <code>NIClientDescriptor</code> object
	 *  
	 */

	public String getUserName()
	{
		return this.clientUsername;
	}

	/**
	 * Returns the usergroups for the associated
	 * <code>NIClientDescriptor</code> object
	 *
	 * @return the usergroups for the associated
	 *         <code>NIClientDescriptor</code> object
	 *         
	 */

	public NIUserGroup[] getUserGroups()
	{
		// Returns the stored array itself, not a copy, so writes made by a caller change this
		// descriptor.
		return this.clientUsergroups;
	}

	/**
	 * Returns the policy id for the associated
	 * <code>NIClientDescriptor</code> object used to authenticate
	 * the client by name
	 *
	 * @return the policy id for the associated
	 *         <code>NIClientDescriptor</code> object used to authenticate
	 *         the client by name
	 *         
	 */

	public NIAuthenticationPolicyID getPolicyAuthenticatedThrough()
	{
		return this.clientPolicyID;
	}

	/**
	 * Returns the token for the associated
	 * <code>NIClientDescriptor</code> object
	 *
	 * @return the token for the associated
	 *         <code>NIClientDescriptor</code> object
	 *         
	 */

	public NIClientConnectionToken getToken()
	{
		return this.token;
	}

	/**
	 * Returns the client connection token for the associated
	 * <code>NIClientDescriptor</code> object
	 *
	 * @return the client connection token for the associated
	 *         <code>NIClientDescriptor</code> object
	 *         
	 */

	public String getClientConnectionToken()
	{
		return this.clientConnectionToken;
	}

	/**
	 * Returns the user scope for the associated
	 * <code>NIClientDescriptor</code> object
	 *
	 * @return the user scope for the associated
	 *         <code>NIClientDescriptor</code> object
	 *         
	 */

	public String getUserScope()
	{
		return this.clientUserScope;
	}

	/**
	 * Returns the client type for the associated
	 * <code>NIClientDescriptor</code> object
	 *
	 * @return the client type for the associated
	 *         <code>NIClientDescriptor</code> object
	 *         
	 */
	public String getClientType()
	{
		return this.clientType;
	}

	/**
	 * Returns the client version for the associated
	 * <code>NIClientDescriptor</code> object
	 *
	 * @return the client version for the associated
	 *         <code>NIClientDescriptor</code> object
	 *         
	 */

	public String getClientVersion()
	{
		return this.clientVersion;
	}

	/**
	 * Returns the user InetAddress for the associated
	 * <code>NIClientDescriptor</code> object
	 *
	 * @return the user InetAddress for the associated
	 *         <code>NIClientDescriptor</code> object
	 *         
	 */

	public InetAddress getUserAddress()
	{
		return this.userAddress;
	}

	/**
	 * Returns the connection protocol info for the associated
	 * <code>NIClientDescriptor</code> object
	 *
	 * @return the connection protocol info for the associated
	 *         <code>NIClientDescriptor</code> object
	 *         
	 */
	public String getConnectionProtocolInfo() 
	{
		return this.connectionProtocolInfo;
	}

	/**
	 * Gets the HMC number to which the client is attached.
	 * 
	 * @return Gets the HMC number 
	 */
	public int getHMCNumber() 
	{
		return this.hmcNumber;
	}

	
	
	/**
	 * return a string representation of <code>NIClientDescriptor</code>
	 * object<br>
	 * <p/>
	 * ex: NIClientDescriptor(exampleuser<SSH, version_vector>@<3abefe1a0f468deb>[/127.0.0.1])<br>
	 * exampleuser = username<br>
	 * SSH =  client type<br>
	 * version_vector = version vector for backwards compatability<br>
	 * /127.0.0.1 = internet address of the user<br>
	 * <p/>
	 * used for logging <strong>ONLY</strong>
	 * 
	 * @return string representation of this object
	 *         
	 */
	@Override
	public String toString()
	{
		// The literal "null" is printed when there are no groups. This covers both a null array
		// and an empty array.
		String groups = "null";
		if (this.getUserGroups() != null && this.getUserGroups().length > 0)
		{
			String tempGroups = "[";
			for (int i = 0; i < this.getUserGroups().length; i++)
			{
				tempGroups += this.getUserGroups()[i].getName() + ", ";
			}
			// This strips the trailing ", " by cutting at the last comma. For example, groups a
			// and b build "[a, b, " and become "[a, b" before the closing bracket is added. A
			// group name that itself contains a comma still works, because only the final
			// separator is cut.
			groups = tempGroups.substring(0, tempGroups.lastIndexOf(','));
			groups += "]";
		}
		return "NIClientDescriptor(" + this.getUserName() + "<" + this.clientType
				+ ", " + this.clientVersion + ">" + " at " +  this.getAddress() 
				+ " at hmc" + this.hmcNumber + " for user " + this.getUserAddress() 
				+ " (" + this.getClientConnectionToken() + ") - authenticated through " 
				+ this.getPolicyAuthenticatedThrough() + " with permissions: " + groups
				+ " and user resource scope: [" + this.clientUserScope + "] " 
				+ "- socket connection protocol: " + this.connectionProtocolInfo
				+ " )";
	}
}
