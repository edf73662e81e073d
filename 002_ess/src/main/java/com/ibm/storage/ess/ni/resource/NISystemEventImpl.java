package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NISystemEventID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIHardwareResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class NISystemEventImpl implements NISystemEvent, Cloneable, Serializable {
    private static final Logger logger = NILoggerFactory.getLogger(NISystemEventImpl.class);
    private static final long serialVersionUID = 1L;
    private NISystemEventID systemEventID;
    private NIESSID essID;
    private int eventType, severity;
	private Object[] parameters;
	private String[] formattedParameters;
    private boolean isAutoDeactivated;
    private Date date, lastUpdatedTime;
    private String timeZoneID;
    private boolean isInternalEvt, isDeleteEvt;
	private int[] inactiveTypes;
    private Object resource;
    private String resourcePlainText;
    private transient Class evtTypeClass;
	private static final SimpleDateFormat dateFormatter;
    private static final Class[] TypeMap;
    
    static {
    	dateFormatter = new SimpleDateFormat("yyyy/MM/dd'T'HH:mm:ss");
    	
    	//use reflection and create TypeMap for evt type and the corresponding classes
		Class[] subCls = NISystemEvent.class.getDeclaredClasses();
		int maxValue = 0;
		for (int i = 0; i < subCls.length; i++) {
			try {
				Field fld = subCls[i].getDeclaredField("TYPE");
				if (fld != null && fld.getType() == Integer.TYPE) {
					int value = fld.getInt(subCls[i]);
					if (value > maxValue)
						maxValue = value;
				}
			} catch (SecurityException e) {
        		logger.error("error getting the TYPE value of sub-interface " + subCls[i]);
        		logger.throwable(e);
	        } catch (NoSuchFieldException e) {
			} catch (IllegalArgumentException e) {
        		logger.error("error getting the TYPE value of sub-interface " + subCls[i]);
        		logger.throwable(e);
        	} catch (IllegalAccessException e) {
        		logger.error("error getting the TYPE value of sub-interface " + subCls[i]);
        		logger.throwable(e);
        	}
		}
		TypeMap = new Class[maxValue+1];
		for (int i = 0; i < subCls.length; i++) {
			try {
				Field fld = subCls[i].getDeclaredField("TYPE");
				if (fld != null && fld.getType() == Integer.TYPE) {
					int value = fld.getInt(subCls[i]);
					TypeMap[value] = subCls[i];
				}
			} catch (SecurityException e) {
        		logger.error("error getting the TYPE value of sub-interface " + subCls[i]);
        		logger.throwable(e);
			} catch (NoSuchFieldException e) {
			} catch (IllegalArgumentException e) {
        		logger.error("error getting the TYPE value of sub-interface " + subCls[i]);
        		logger.throwable(e);
            } catch (IllegalAccessException e) {
        		logger.error("error getting the TYPE value of sub-interface " + subCls[i]);
        		logger.throwable(e);
            }
		}
    }
    /**
     * Constructs a NISystemEvent with properties
     *
     * @param eventType type of the event
     * @param severity severity of the event
     * @param parameters parameters to be set
     * @param formattedParameters formatted parameters to be set
     * @param date the date of the event
     */
    public NISystemEventImpl(int eventType, int severity, Object[] parameters, String[] formattedParameters, Date date) {
        this.eventType = eventType;
        this.severity = severity;
        if (parameters != null && parameters.length > 0) {
        	this.resource = parameters[0];
        	this.resourcePlainText = generateResourcePlainText();
    		this.parameters = new Object[parameters.length];
    		System.arraycopy(parameters, 0, this.parameters, 0, parameters.length);
        }
        if (formattedParameters != null && formattedParameters.length > 0) {
        		this.formattedParameters = new String[formattedParameters.length];
        		System.arraycopy(formattedParameters, 0, this.formattedParameters, 0, formattedParameters.length);
		}
		this.date = date;
        this.lastUpdatedTime = date;
		timeZoneID = TimeZone.getDefault().getID();
		evtTypeClass = getEventClass();
		try {
			inactiveTypes = (int[])evtTypeClass.getDeclaredField("ASSOCIATE_EVTS_FOR_SET_INACTIVE").get(evtTypeClass);
		}catch (IllegalArgumentException e) {
    		logger.error("error getting the TYPE value of sub-interface " + evtTypeClass);
    		logger.throwable(e);
		} catch (IllegalAccessException e) {
    		logger.error("error getting the TYPE value of sub-interface " + evtTypeClass);
    		logger.throwable(e);
        } catch (SecurityException e) {
    		logger.error("error getting the TYPE value of sub-interface " + evtTypeClass);
    		logger.throwable(e);
		} catch (NoSuchFieldException e) {
			inactiveTypes = null;
		}
    }
    /**
     * Constructs a NISystemEvent with properties
     *
     * @param eventType type of the event
     * @param severity severity of the event
     * @param parameters parameters to be set
     * @param formattedParameters formatted parameters to be set
     */
    public NISystemEventImpl(int eventType, int severity, Object[] parameters, String[] formattedParameters) {
    	this(eventType, severity, parameters, formattedParameters, new Date());
    }

    /**
     * Constructs a NISystemEvent without a parameter
     *
     * @param eventType type of the event
     * @param severity severity of the event
     */
    public NISystemEventImpl(int eventType, int severity) {
    	this(eventType, severity, null, null);
    }

    /**
     * Returns NISystemEventID for this this system event
     *
     * @return NISystemEventID for this system event
     */
    public NISystemEventID getID() {
        return systemEventID;
    }

    /**
     * Sets the NISystemEventID for this system event
     *
     * @param id NISystemEventID for this system event
     */
    public void setID(NISystemEventID id) {
        systemEventID = id;
    }

    /**
     * Returns the NIESSID for this system event
     *
     * @return NIESSID for this system event
     */
    public NIESSID getESSID() {
        return essID;
    }

    /**
     * Sets the NIESSID for this system event
     *
     * @param id NIESSID for ESS system
     */
    public void setESSID(NIESSID id) {
        essID = id;
    }

    /**
     * Returns the event type of this system event
     *
     * @return the integer value for the event type of this system event
     */
    public int getEventType() {
        return eventType;
    }

    /**
     * Returns the event severity of this system event
     *
     * @return the integer value for the event severity of this system event
     */
    public int getSeverity() {
        return severity;
    }

    public Object getParameter(int n) {
    	if (parameters == null)
    		return null;
    	else if (n >= 0 && n < parameters.length)
    		return parameters[n];
    	return null;
    }
    
    public String getFormattedParam(int n) {
    	if (formattedParameters == null)
    		return null;
    	else if (n >= 0 && n < formattedParameters.length)
    		return formattedParameters[n];
    	return null;
    }
    
    /**
     * Sets the severity of this system event
     *
     * @param severity for this system event
     */
    public void setSeverity(int severity) {
        this.severity = severity;
    }

    /**
     * Returns the autodeactivation flag of this system event
     *
     * @return the autodeactivation flag for this system event
     */
    public boolean isAutoDeactivated() {
        return isAutoDeactivated;
    }

    /**
     * Sets the autodeactivation flag of this system event
     *
     * @param autoDeactivated autodeactivation flag for this system event
     */
    public void setAutoDeactivated(boolean autoDeactivated) {
        isAutoDeactivated = autoDeactivated;
    }

    /**
     * Returns the Calendar with this this system event's time
     *
     * @return the Calendar with the system event's time
     */
    public Calendar getTime() {
    	Calendar c = Calendar.getInstance(TimeZone.getTimeZone(timeZoneID));
    	c.setTime(date);
        return c;
    }

    public Calendar getLastUpdatedTime() {
    	Calendar c = Calendar.getInstance(TimeZone.getTimeZone(timeZoneID));
    	c.setTime(lastUpdatedTime);
    	return c;
    }

    public void setLastUpdatedTime(Date t) {
    	lastUpdatedTime = t;
    }

    public Class getEventClass() {
    	Class c = null;
    	if (eventType < TypeMap.length)
    		c = TypeMap[eventType];
    	if (c == null)
    		c = NISystemEvent.UnknownSystemEvent.class;
    	return c;
    }

    public Object getResource() {
    	return resource;
    }

    public String getResourcePlainText() {
    	return resourcePlainText;
    }

    private String generateResourcePlainText() {
    	String str = "";
    	if (resource != null) {
			if (resource instanceof NIHardwareResourceID)
				str = ((NIHardwareResourceID)resource).getDisplayID();
			else if (resource instanceof NIResource) {
				NIResourceID id = ((NIResource)resource).getID();
				str = (id == null)? "" : id.toString();
			} else str = resource.toString();
    	} else str = "";
    	return (str == null)? "" : str;
    }
    
    public void setResource(Object r) {
    	resource = r;
    	resourcePlainText = generateResourcePlainText();// update the resourcePlainText
    }

    /**
     * Returns a string representation of this system event
     *
     * @return a string representation of this system event
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("System Event: ").append("ID: " + systemEventID + ";");
        sb.append(" essid: " + essID + ";");
        sb.append(" eventType: " + eventType + ";");
        sb.append(" severity: " + severity + ";");
        sb.append(" isAutoDeactivated: " + isAutoDeactivated + ";");
        synchronized (dateFormatter) {
            if (date != null)
                sb.append(" Date: ").append(dateFormatter.format(date) + ";");
            if (lastUpdatedTime != null)
                sb.append(" LastUpdatedTime: ").append(dateFormatter.format(lastUpdatedTime) + ";");
        }
    	sb.append(", " + getTimeZoneInfo(timeZoneID, (date != null) ? date.getTime() : System.currentTimeMillis()) + "; id: " + getID() + ";");
    	if (parameters != null) {
    		sb.append(" parameters: [ ");
    		for (int i=0; i<parameters.length; i++) {
    			sb.append(parameters[i]);
    			if (i == parameters.length - 1)
    				sb.append(" ]");
    			else
    				sb.append(", ");
    		}
    	}
        return sb.toString();
    }

    public static String getTimeZoneInfo(String tzID, long time) {
        int interval = 60 * 60 * 1000;
        StringBuffer buf = new StringBuffer();
        buf.append("Time Zone: " + tzID);
        TimeZone tz = TimeZone.getTimeZone(tzID);
    	int offset = tz.getOffset(time);
        buf.append(", Offset: ");
        int hour = offset/interval;
        if (hour > 0)
        	buf.append("+");//hour less than 0 will have -
        buf.append(hour + " hr ");
        int gap = offset % interval;
        int min = gap/(60 * 1000);
        if (min < 0)
        	min *= (-1);
        buf.append(min + " min");
        return buf.toString();
    }

    /**
     *Get inactive event types associated with this event type
     */
    public int[] getInactiveEvtTypes() {
    	return inactiveTypes;
    }
    
    public boolean isDeleteEvt() {
    	return isDeleteEvt;
    }

    public boolean isInternalEvent() {
		Class c = getEventClass();
    	try {
			isInternalEvt = c.getDeclaredField("IS_INTERNAL_EVT").getBoolean(c);
		}catch (IllegalArgumentException e) {
    		logger.error("error getting the TYPE value of sub-interface " + c);
    		logger.throwable(e);
		} catch (IllegalAccessException e) {
    		logger.error("error getting the TYPE value of sub-interface " + c);
    		logger.throwable(e);
        } catch (SecurityException e) {
    		logger.error("error getting the TYPE value of sub-interface " + c);
    		logger.throwable(e);
		} catch (NoSuchFieldException e) {
			isInternalEvt = false;
		}
    	return isInternalEvt;
    }

    public int getParameterNum() {
    	return (parameters == null)? 0 : parameters.length;
    }

}
