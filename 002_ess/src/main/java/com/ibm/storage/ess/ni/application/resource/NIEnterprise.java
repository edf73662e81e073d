package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIStoragePlexID;

/**
 * This is the model of a IBM Enterprise Storage Solution Family collection
 * of the storage plexes. An enterprise has a user defined name and a
 * description. An enterprise can contain a list of storage plexes.
 * Alternatively, an enterprise can be private to a single plex
 */

public interface NIEnterprise extends NIResource {

    /**
     * Version of OLC that this API supports
     */
	public static final java.lang.String OLC_VERSION_1_0 = "1.0";
	/**
	 * OLC_CURRENT_VERSION is an alias, so moving it to a new version constant changes the version
	 * every caller reports.
	 */
	public static final java.lang.String OLC_CURRENT_VERSION = OLC_VERSION_1_0;

    /**
     * Returns the identifier of the IBM Enterprise Storage Solution Family.
     */

    @Override
    public NIResourceID getID();

    /**
     * Returns the date this enterprise was created on the OLC.
     *
     * @return java.lang.String
     */
    public java.lang.String getDateCreated();


    /**
     * Returns the date information in a yyyyMMddHHmmss GMT timezone
     * of the last modification of this enterprise structure. E.g.
     * <timestamp>20070118175835000Z</timestamp>
     *
     */
    public java.lang.String getDateLastModified();

    /**
     * Returns the user-provided alias.
     *
     * @return java.lang.String
     */
    public java.lang.String getUserName();

    /**
     * Returns the user-entered description
     *
     * @return java.lang.String
     */
    public java.lang.String getDescription();

    /**
     * Sets the user name of this enterprise.
     *
     * @param userName java.lang.String
     */
    public void setUserName(java.lang.String userName);

    /**
     * Sets the description of this enterprise.
     *
     * @param description java.lang.String
     */
    public void setDescription(java.lang.String description);

    /**
     * Returns the user id of the last user who
     * modifyied this enterprise structure.
     *
     * @return java.lang.String
     */
    public java.lang.String getUserID();

    /**
     * Returns an array of storage plexes within this enterprise
     *
     * @return NIStoragePlexID[]
     */
    public NIStoragePlexID[] getStoragePlexes();


    /**
     * This function indicates if the enteprice is
     * private or not. An enterprise is private if
     * it is dedicated to one and only one storage plex
     *
     * When the enterprise is private, Op. Look Client
     * should use only enterprice descritpion and ignore
     * stroage plex descriptions that comprise the enterprise.
     *
     * When the enterprise is not private, client should
     * only use the individual stroage plex descriptions reported
     * by an enterprise.
     *
     */
    public boolean isPrivate();

    /**
     * This function indicates if unapplied state changes
     * are pending for this enterprise.
     *
     * When changes are pending, client should not display any
     * status information since they are all not current until
     * changes are applied.
     *
     */
    public boolean areChangesPending();
}
