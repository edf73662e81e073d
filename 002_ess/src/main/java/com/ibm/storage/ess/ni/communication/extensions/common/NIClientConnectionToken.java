package com.ibm.storage.ess.ni.communication.extensions.common;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Comparator;

/**
 * Identifies one client connection of the server. The server draws the id
 * when the client first connects; a client that reconnects hands the same
 * token back. The token also carries the type, version and address the
 * client reported when it connected.
 * <p>
 * Tokens are equal and ordered by id alone. The text form is the id in hex,
 * which is how client descriptors hand the token around (and how it is read
 * back, with <code>Long.parseLong(text, 16)</code>).
 */
public class NIClientConnectionToken implements Serializable, Comparable
{
    private static final long serialVersionUID = 1L;

    /**
     * Orders tokens by id, with null first.
     */
    private static final Comparator comparator = new Comparator()
    {
        public int compare( Object first, Object second )
        {
            int result = 0;
            if ( first != second )
            {
                if ( first == null )
                    result = -1;
                else if ( second == null )
                    result = 1;
                else
                    result = ( (NIClientConnectionToken) first ).compareTo( second );
            }
            return result;
        }
    };

    private final int id;

    private String clientType = null;

    private String clientVersion = null;

    private InetAddress userAddress = null;

    /**
     * Creates the token with the given id.
     *
     * @param id the connection id
     */
    public NIClientConnectionToken( int id )
    {
        this.id = id;
    }

    /**
     * @return the comparator ordering tokens by id (null first)
     */
    public static Comparator getComparator()
    {
        return comparator;
    }

    /**
     * @return the id of the connection
     */
    public int toInteger()
    {
        return id;
    }

    public String getClientType()
    {
        return clientType;
    }

    public void setClientType( String clientType )
    {
        this.clientType = clientType;
    }

    public String getClientVersion()
    {
        return clientVersion;
    }

    public void setClientVersion( String clientVersion )
    {
        this.clientVersion = clientVersion;
    }

    public InetAddress getUserAddress()
    {
        return userAddress;
    }

    public void setUserAddress( InetAddress userAddress )
    {
        this.userAddress = userAddress;
    }

    /**
     * Compares by id; any token is greater than null.
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo( Object other )
    {
        if ( other == null )
        {
            return 1;
        }
        int otherId = ( (NIClientConnectionToken) other ).id;
        return ( id < otherId ) ? -1 : ( ( id == otherId ) ? 0 : 1 );
    }

    /**
     * Tokens are equal when their ids are.
     */
    public boolean equals( Object other )
    {
        return ( other instanceof NIClientConnectionToken )
            && ( (NIClientConnectionToken) other ).id == id;
    }

    public int hashCode()
    {
        return id;
    }

    /**
     * @return the id in hex, e.g. "1f" or "ffffffff" for -1
     */
    public String toString()
    {
        return Integer.toHexString( id );
    }
}
