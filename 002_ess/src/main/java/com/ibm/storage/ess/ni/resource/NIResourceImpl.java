package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupMap;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520Map256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMap256;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Base class for resource objects. It records which setters have been called so that the server
 * side can check them against the supported-method table for the agent type.
 */
public class NIResourceImpl implements Cloneable, Serializable
{
	private static final List ignorePackages = new ArrayList();
	
	/**
	 * Creates an instance of the logging class for use in this class.
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIResourceImpl.class);
	protected static Properties methodProperties = null;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Cached list of the supported methods from the supportedMethods property file.
	 */
	protected static Hashtable supportedMethods = new Hashtable();
	protected static final String VERSION_1750 = "supported1750.properties"; 
	protected static final String VERSION_2107 = "supported2107.properties"; 
	protected static final String VERSION_ALL = "supportedAll.properties";
	protected static final String CLIENT_SIDE = "client side"; 
	
	/**
	 * The supported-method table is filled only when the agent properties system property is set.
	 * On the client side it stays empty, so validate() accepts every object there.
	 */
	static
	{
		ignorePackages.add("com.ibm.storage.ess.ni.identifiers"); 
		ignorePackages.add("com.ibm.storage.ess.ni.option"); 
		ignorePackages.add("com.ibm.storage.ess.ni.option.config"); 
		
		// CLIENT_SIDE is used as the default value, so an unset property compares equal to it and
		// loading is skipped.
		if (!System.getProperty("com.ibm.storage.ess.ni.agent.properties", CLIENT_SIDE).equals(CLIENT_SIDE)) //$NON-NLS-1$
		{
			populateSupportedMethods();
		}
	}
	
	/**
	 * Loads the method properties file that is used to determine whether the method is supported.
	 * Only for server side.
	 * @return the loaded properties, or null if they could not be read
	 */
	private static synchronized Properties getMethodProperties()
	{
		if (methodProperties == null)
		{
			methodProperties = new Properties();
			InputStream supportedIn = null;
			try
			{
				String properties = null;
				
				int type = NIAgentProperties.getAgentType();
				
				// Agent types 1 and 4 use the 1750 list, 2 and 3 use the 2107 list, and any other
				// value uses the combined list.
				switch (type)
				{
					case 1:
						properties = VERSION_1750;
						break;
					case 2:
					case 3:
						properties = VERSION_2107;
						break;
					case 4:
						properties = VERSION_1750;
						break;
					default:
						properties = VERSION_ALL;
						break;
				}
				// A file of this name in the working directory is used in preference to the copy
				// bundled on the classpath.
				File file = new File(properties);
				if (file.exists())
				{
					supportedIn = new FileInputStream(file);
				}
				else
				{
					supportedIn = NIResourceImpl.class.getResourceAsStream(properties);
				}
				// If neither the file nor the classpath resource exists, supportedIn is null here.
				// The failure then surfaces as an exception from load that neither catch block
				// handles.
				methodProperties.load(supportedIn);
			}
			catch (FileNotFoundException e)
			{
				methodProperties = null;
				logger.throwable(e);
			}
			catch (IOException e)
			{
				methodProperties = null;
				logger.throwable(e);
			}
			finally
			{
				try
				{
					if (supportedIn != null)
					{
						supportedIn.close();
					}
				}
				catch (IOException e)
				{
					logger.throwable(e);
				}
			}
		}
		return methodProperties;
	}
	
	/**
	 * Populates the data structure used to determine the supported methods.
	 * For server side only.
	 */
	private static void populateSupportedMethods()
	{
		// This throws a NullPointerException if getMethodProperties returned null after a read
		// failure.
		Properties supportedMethodProps = getMethodProperties();
		Set propertyKeys = supportedMethodProps.keySet();
		String key = null;
		String[] keySplit = null;
		List objectMethodsList = null;
		Iterator i = propertyKeys.iterator();
	
		//Loop through the list of keys in the supported methods properties file
		while (i.hasNext())
		{
			//Retrieve and split the key into
			//the class name and the method name
			key = (String)i.next();
			// A key with no underscore gives a one-element array, and keySplit[1] below then
			// throws.
			keySplit = key.split("_", 2); //$NON-NLS-1$
			
			//Retrieve the existing list of methods 
			//for the class of the current key
			objectMethodsList = (List)supportedMethods.get(keySplit[0]);
			
			//If there wasn't a list already, then add one
			if (objectMethodsList == null)
			{
				objectMethodsList = new ArrayList();
				supportedMethods.put(keySplit[0], objectMethodsList);
			}
			
			//Add the method to the list for the class
			objectMethodsList.add(keySplit[1]);
		}
	}
	
	/**
	 * List of methods that have been set since the object was created. 
	 */
	protected List setMethods = new ArrayList();
	
	/**
	 * Adds a method to the list of set methods.
	 * 
	 * @param method the name of the method to add
	 */
	public void addChangedMethod(String method)
	{
		if (!setMethods.contains(method))
		{
			setMethods.add(method);
		}
	}
	
	/**
	 * Remove all set methods.
	 */
	public void clearSetMethods()
	{
		if (setMethods != null)
		{
			setMethods.clear();
		}
	}
	
	/**
	 * Return a clone of this object; nested resources and volume lists are copied.
	 * 
	 * @see java.lang.Object#clone()
	 */
	public Object clone()
	{
		Object clone = null;

		try
		{
			// If copying fails, clone stays null, and the field copies below then fail on a
			// null target.
			clone = super.clone();
			((NIResourceImpl) clone).setMethods = new ArrayList();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		
		Field[] fields = this.getClass().getDeclaredFields();

		for (int i = 0; i < fields.length; i++)
		{
			try
			{
				Field f = fields[i];
				Class fieldType = f.getType();
				
				if (!Modifier.isPrivate(f.getModifiers()))
				{
					// A field of type NIResourceImpl or one of its supertypes is cloned
					// recursively. A field whose value is null throws here.
					if (fieldType.isAssignableFrom(NIResourceImpl.class))
					{
						NIResourceImpl impl = (NIResourceImpl) f.get(this);
						f.set(clone, impl.clone());
					}
					else
						if (fieldType.isAssignableFrom(NIVolumeGroupVolumeList.class))
						{
							NIVolumeGroupType volGrpType = ((NIVolumeGroup) this).getType();
							
							NIVolumeID[] volumes;
							// Volume groups of the two 256-map types keep their volumes in an
							// NIVolumeGroupMap, so the contents are read through getMapContents.
							if (volGrpType instanceof NIVolumeGroupTypeSCSI520Map256 ||
									volGrpType instanceof NIVolumeGroupTypeSCSIMap256)
							{
								NIVolumeGroupMap map = (NIVolumeGroupMap) f.get(this);
								volumes = (NIVolumeID[]) map.getMapContents().toArray(new NIVolumeID[0]);
							}
							else
							{
								NIVolumeGroupVolumeList list = (NIVolumeGroupVolumeList) f.get(this);
								volumes = (NIVolumeID[]) list.getVolumesInVolumeGroup().toArray(new NIVolumeID[0]);
							}
	
							NIVolumeGroupVolumeList clonedVolumes;
							try
							{
								clonedVolumes = NIResourceFactory.newVolumeGroupVolumeList(volumes, volGrpType);
							}
							catch (NIParameterInvalidServerException e)
							{
								// If the factory rejects the volumes, the clone gets an empty list
								// of the same type instead of failing.
								clonedVolumes = NIResourceFactory.newVolumeGroupVolumeList(volGrpType);

								logger.throwable(e);
							}
							
							f.set(clone, clonedVolumes);
						}
						else
						{
							// Any other field is copied by reference, so mutable values are shared
							// between the original and the clone.
							f.set(clone, f.get(this));
						}
				}
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}
		return clone;
	}
	
	/**
	 * Retrieve the list of set methods.
	 * 
	 * @return a list of the set methods
	 */
	public List getSetMethods()
	{
		return this.setMethods;
	}
	
	/**
	 * Return the table of supported methods.
	 * This method is for server side only.
	 * 
	 * @return the supported methods, keyed by class name
	 */
	public Hashtable getSupportedMethods()
	{
		return supportedMethods;
	}
	
	/**
	 * Determine wether a get or set has been used on a method that is
	 * not in the list of supported methods.  
	 * This method is for server side only.
	 * 
	 * @return true if all methods are supported 
	 */
	public boolean validate()
	{
		String implClass = this.getClass().getName();
		boolean valid = true;
		List objectMethodsList;
		
		objectMethodsList = (List)supportedMethods.get(implClass);

		if (objectMethodsList == null)
		{
			if (valid)
			{
				/*
				 * If we got this far then it indicates that
				 * all of the methods are valid.
				 */ 
				valid = true;
			}
		}
		else
		{
			int size = this.setMethods.size();
			for (int i = 0; (valid && i < size); i++)
			{
				valid = objectMethodsList.contains(this.setMethods.get(i));
				if (!valid)
				{
					logger.warning(implClass + "." +  this.setMethods.get(i) + " set but not supported"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		return valid;
	}
	
	/**
	 * Ampersands must be replaced first. Otherwise the ampersands introduced by the later entities
	 * would be escaped again; for example "<" would become "&amp;lt;". A null argument throws
	 * NullPointerException.
	 */
	public String xmlEncode(String xmlIn){
		// Escapes the five predefined XML entities; newlines are left as they are.
		String encoded = xmlIn.replaceAll("&", "&amp;");
		encoded = encoded.replaceAll("<", "&lt;");
		encoded = encoded.replaceAll(">", "&gt;");
		encoded = encoded.replaceAll("'", "&apos;");
		encoded = encoded.replaceAll("\\\"", "&quot;");
		return encoded;
	}
}
