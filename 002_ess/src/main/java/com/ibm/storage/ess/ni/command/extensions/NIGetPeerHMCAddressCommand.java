/*
 * Asks the receiving agent for the IPv4 address of its eth2 network interface and sends itself
 * back carrying that address. The constructor takes its timeout from NICommandTimeoutOracle, and a
 * caller may choose HMC_ONE or HMC_TWO through setHMCNumber. In execute, the lookup runs only when
 * NIAgentProperties.getAgentType() returns 3; otherwise peerHMCAddress keeps whatever value
 * arrived with the command. The command's address is then reversed, so that send routes the reply
 * to where the request came from.
 */
package com.ibm.storage.ess.ni.command.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.command.extensions.timeouts.NICommandTimeoutOracle;
import com.ibm.storage.ess.ni.commandagent.common.NIResponseInterface;
import com.ibm.storage.ess.ni.commandagent.common.NIServicesInterface;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NIGetPeerHMCAddressCommand extends NIConnectionCommand
{
    
    private static final long serialVersionUID = 1L;

    private static final Logger logger = NILoggerFactory.getLogger( NIGetPeerHMCAddressCommand.class );

    private InetAddress peerHMCAddress;
    // identifies which HMCAddress in pair we wish to connect to...
    
    public static final int OLD_VERSION = 0;
    
    public static final int HMC_ONE = 1;
    
    public static final int HMC_TWO = 2;
    
    /**
     * Stays OLD_VERSION (0) unless setHMCNumber is given 1 or 2.
     */
    private int hmcNumber = OLD_VERSION;

    public void setHMCNumber( int hmcNumber ) 
    {
        // Any other value, such as 0 or 5, is ignored, so the field keeps its previous value.
        if (hmcNumber == HMC_ONE || hmcNumber == HMC_TWO) {
            this.hmcNumber = hmcNumber;
        }
    }
    
    public int getHMCNumber() {
        return this.hmcNumber;
    }
    
    public NIGetPeerHMCAddressCommand()
    {
        // The oracle is passed this command, so the timeout is chosen per command type once, at
        // construction.
        setTimeout(NICommandTimeoutOracle.getTimeout(this)); 
    }

    public void setPeerHMCAddress( InetAddress peerHMCAddress ) 
    {
        this.peerHMCAddress = peerHMCAddress;
    }
    
    public InetAddress  getPeerHMCAddress() {
        return this.peerHMCAddress;
    }
    
    public void execute(NIServicesInterface nisi, NIResponseInterface niri)
    {
        try
        {
            // the peer address is taken from the eth2 interface
            if (NIAgentProperties.getAgentType() == 3)
            {
                NetworkInterface ni = NetworkInterface.getByName("eth2");
                if (ni != null )
                {
                    Enumeration<InetAddress> niAddresses = ni.getInetAddresses();
                    // When eth2 has several addresses, enumeration order decides which IPv4
                    // address is used; IPv6 addresses are skipped.
                    while ( niAddresses.hasMoreElements() )
                    {
                        InetAddress ia = niAddresses.nextElement();
                        if ( ia instanceof Inet4Address )
                        { // only the first ipv4 address is used
                            this.peerHMCAddress = ia;
                            logger.debug_general( "ipv4 address for eth2 found, "+
                                "setting peer to " + this.peerHMCAddress);
                            break;
                        }
                    }
                    // The field is null here only if no IPv4 address was found and none was set
                    // before execute.
                    if ( this.peerHMCAddress == null )
                    {
                        logger.error( "there was no ipv4 address for eth2..."+
                            " set peerAddress to null");
                    }
                }
                else
                {
                    logger.error( "there was no eth2... set peerAddress to null");
                    this.peerHMCAddress = null;
                }
            }
        } 
        catch ( SocketException e ) 
        {
            logger.error( "socket exception while trying to get eth2 "+
                "network interface... throw UnavailableServerException");
            logger.throwable(e);
            this.peerHMCAddress = null;
        }
        // Swapping destination and return lets send carry the command, with its peer address, back
        // to the sender; this happens whether or not the lookup succeeded.
        this.getAddress().reverseAddress();
        niri.send( this );
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        String peerHMCIP;
        // Both null gives "null"; a destination with no peer address gives "NO_PEER_FOUND(null)".
        if (this.getAddress().getDestinationAddress() == null && peerHMCAddress == null)
            peerHMCIP = "null";
        else if (peerHMCAddress == null)
            peerHMCIP = "NO_PEER_FOUND("+peerHMCAddress+")";
        else
            peerHMCIP = "PEER_FOUND("+peerHMCAddress+")";
        return new String("NIGetPeerHMCAddressCommand ("+this.getAddress()+"): "+peerHMCIP);
    }
}
