/*
 * Stand-in for the client types of a remote sign-in service, used by the project only under a
 * remote authentication policy. No sign-in module of that service is present, so every sign-in
 * through it is refused; these types only carry the data the project hands in and reads back.
 */
package com.ibm.security.authn;

import java.util.List;

/**
 * The remote groups of a signed-in user, as a public credential of the subject.
 */
public interface Group {

    /**
     * @return the remote group names, as Strings
     */
    List getGroupIds();
}
