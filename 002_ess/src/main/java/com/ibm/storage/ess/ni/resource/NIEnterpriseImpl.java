/*
 * Models an enterprise record: its user name and ID, private and changes-pending flags, creation
 * and last-modified dates and versions, a version string, a description, and a list of
 * storage-plex identifiers. Every setter except setID passes its own method name to the inherited
 * addChangedMethod before assigning; addStoragePlex and removeStoragePlex change the list without
 * that call. toXml builds an opening Enterprise element by reflecting over the declared fields of
 * the runtime class.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIEnterprise;
import com.ibm.storage.ess.ni.identifiers.NIEnterpriseID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIStoragePlexID;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;

public class NIEnterpriseImpl extends NIResourceImpl implements NIEnterprise
{
    protected NIEnterpriseID id;
    protected String userID;
    protected String userName;
    protected boolean zPrivate;
    protected boolean changesPending;
    protected String dateCreated;
    protected String versionCreated;
    protected String dateLastModified;
    protected String versionLastModified;
    protected String olcVersion;
    /**
     * Raw Vector of NIStoragePlexID; addStoragePlex keeps duplicates out, but setStoragePlexes
     * copies whatever array it is given.
     */
    protected Vector vecStoragePlexes;
    protected String userDescription;

    private static final long serialVersionUID=1L;

     /**
      * Stamps dateCreated with the current local time, starts olcVersion at "1.0", and leaves
      * versionCreated, dateLastModified and versionLastModified as empty strings; id stays null
      * until setID is called.
      */
     public NIEnterpriseImpl(String userName, String userID, boolean zPrivate, boolean changesPending)
    {
        this.userName = userName;
        this.userID = userID;
        this.zPrivate = zPrivate;
        id = null;
        vecStoragePlexes = new Vector();

        this.changesPending = changesPending;

		Calendar cal = Calendar.getInstance();
		
		// set "now" as the creation date/time
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		dateCreated = formatter.format(cal.getTime());
		
		versionCreated = "";
		olcVersion = "1.0";
		
        dateLastModified = "";
		versionLastModified = "";
    }
     

	 /**
	  * Leaves every field at its default, so vecStoragePlexes is null and getStoragePlexes,
	  * addStoragePlex and removeStoragePlex throw NullPointerException until setStoragePlexes is
	  * called.
	  */
	 public NIEnterpriseImpl()
     {
    	 
     }
     
     public NIResourceID getID()
    {
        return id;
    }

    /**
     * The cast throws ClassCastException for any identifier that is not an NIEnterpriseID, and
     * this setter is not passed to addChangedMethod.
     */
    public void setID( NIResourceID id )
    {
        this.id = (NIEnterpriseID)id;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String name)
    {
        addChangedMethod("setUserName");
        this.userName=name;
    }

    public String getUserID()
    {
        return userID;
    }

    public NIStoragePlexID[] getStoragePlexes()
    {
        // Copies the list into a new typed array of exactly its size, so changing the returned
        // array does not change this object.
        return (NIStoragePlexID[])vecStoragePlexes.toArray(new NIStoragePlexID[vecStoragePlexes.size()]);
    }

    public void setStoragePlexes(NIStoragePlexID[] vecStPlexes)
    {
        addChangedMethod("setStoragePlexes");     
    	// Wraps the argument and copies it into a new Vector, so later writes to the caller's
    	// array do not reach this object; a null argument throws NullPointerException from
    	// Arrays.asList.
    	vecStoragePlexes = new Vector(Arrays.asList(vecStPlexes));
    }

    /**
     * contains compares with equals, so adding an equal identifier a second time leaves the list
     * unchanged.
     */
    public void addStoragePlex(NIStoragePlexID stPID)
    {
        // Verify that a duplicate add doesn't occur
        if( !vecStoragePlexes.contains(stPID) )
            vecStoragePlexes.add(stPID);
    }

    public void removeStoragePlex(NIStoragePlexID stPID)
    {
    	// Removes only the first equal element; an identifier that is not present leaves the list
    	// as it is.
    	vecStoragePlexes.remove(stPID);
    }

    public boolean isPrivate()
    {
        return zPrivate;
    }

    public void setPrivate(boolean zPrivate)
    {
        addChangedMethod("setPrivate"); 
    	this.zPrivate = zPrivate;
    }

    public boolean areChangesPending()
    {
        return changesPending;
    }

    public void setChangesPending(boolean cp)
    {
        addChangedMethod("setChangesPending");     
    	this.changesPending = cp;
    }

    public void setUserID(String userID)
    {
        addChangedMethod("setUserID");  
    	this.userID = userID;
    }

    public String getDateCreated()
    {
        return dateCreated;
    }

    public String getDateLastModified()
    {
        return dateLastModified;
    }

    public String getOlcVersion()
    {
        return olcVersion;
    }

    public String getVersionCreated()
    {
        return versionCreated;
    }

    public String getDescription()
    {
        return userDescription;
    }

    public String getVersionLastModified()
    {
        return versionLastModified;
    }

    public void setDateCreated(String dateCreated)
    {
        addChangedMethod("setDateCreated");    
    	this.dateCreated = dateCreated;
    }

   public void setDescription(String userDescription)
    {
        addChangedMethod("setDescription");          
    	this.userDescription=userDescription;
    }

    public void setDateLastModified(String dateLastModified)
    {
        addChangedMethod("setDateLastModified");  
    	this.dateLastModified = dateLastModified;
    }

    public void setOlcVersion(String olcVersion)
    {
        addChangedMethod("setOlcVersion");  
    	this.olcVersion = olcVersion;
    }

    public void setVersionCreated(String versionCreated)
    {
        addChangedMethod("setVersionCreated");  
    	this.versionCreated = versionCreated;
    }

    public void setVersionLastModified(String versionLastModified)
    {
        addChangedMethod("setVersionLastModified");          
    	this.versionLastModified = versionLastModified;
    }
    
     /**
      * userDescription is not included in this output.
      */
     public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("NIEnterprise: [");

        sb.append( "id = " + id + ", ");
        sb.append( "userID = " + userID + ", ");
        sb.append( "userName = " + userName + ", ");
        sb.append( "zPrivate = " + zPrivate + ", ");
        sb.append( "vecStoragePlexes = " + vecStoragePlexes + ", ");
        sb.append( "changesPending = " + changesPending + ", ");
        sb.append( "dateCreated = " + dateCreated + ", ");
        sb.append( "versionCreated = " + versionCreated + ", ");
        sb.append( "dateLastModified = " + dateLastModified + ", ");
        sb.append( "versionLastModified = " + versionLastModified + ", ");
        sb.append( "olcVersion = " + olcVersion + "]");

        return sb.toString();
    }
    
    /**
     * getDeclaredFields sees only the fields declared by the runtime class, so a subclass would
     * list its own fields and not these. The result is an opening tag such as <Enterprise
     * userName="x" zPrivate="false" ...>, with no closing element.
     */
    public String toXml()
    {
	    Field[] fields=this.getClass().getDeclaredFields();
        String retVal="<Enterprise ";
      	
        // Iterate through the declared non-array fields and add each non-null value as an attribute.
    	for( int i=0; i < fields.length; i++ )
    	{	
    		try
            {
    			// Array-typed fields are skipped.
    			if( !fields[i].getType().isArray() && (fields[i].isAccessible() || (fields[i].getName()!="serialVersionUID")))
                {
                    Object obj=fields[i].get(this);
                        
                    // The identifier, the storage-plex Vector and null values are left out;
                    // booleans appear as true or false through their boxed toString.
                    if (!(obj instanceof NIEnterpriseID) && !(obj instanceof Vector) && obj != null)
                    {
                    	retVal+=fields[i].getName();
                        // A value whose text is exactly "-1" is written as an empty attribute,
                        // e.g. olcVersion set to "-1" gives olcVersion="".
                        if (obj.toString().equals("-1")) retVal+="=\"\" ";
                        else retVal += "=\"" + xmlEncode(obj.toString()) + "\" ";
            		}		
                }
    		}
    		catch( NullPointerException npe )
            {// include the field with an empty value
    			// When reading a field throws NullPointerException, the field is still listed,
    			// with an empty value.
    			retVal += fields[i].getName();
    			retVal += "=\"\" ";
    		}
    		catch( IllegalAccessException e )
            {
                // When a field cannot be read, the exception text goes to standard output and the
                // field is left out of the element.
                System.out.println( e.toString() );
    		}
    	}
    	    	// Only closes the opening tag; nothing is nested inside it and no end tag is
    	    	// appended.
    	    	retVal+=">";
        return retVal;        
    }    
}
