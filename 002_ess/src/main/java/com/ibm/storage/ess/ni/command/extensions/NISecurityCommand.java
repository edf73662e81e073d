package com.ibm.storage.ess.ni.command.extensions;

import java.lang.reflect.Method;

/**
 * A call of the security service. The console checks the answers of these
 * calls before passing them to the client: a successful change of the
 * password of the connected user lifts the expiry of its password on the
 * connection, and policies of types the client does not know are replaced.
 */
public class NISecurityCommand extends NICommand
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     *
     * @param method The method of the security service
     * @param parameters Parameters for this command
     */
    public NISecurityCommand( Method method, Object[] parameters )
    {
        super( method, parameters );
    }
}
