/*
 * Hands out NIOption instances by class: a class with a public static Option field yields that
 * shared object, otherwise a new instance is built, but only when the current call stack passes
 * through the agent or converters packages. One factory object is fetched through
 * getOptionFactory. Every failure is logged or printed and ends in a null return.
 */
package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIOption;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

public class NIConfigOptionFactory {

    private static final Logger logger = NILoggerFactory.getLogger(NIConfigOptionFactory.class);
    
    /**
     * Created on the first getOptionFactory call and returned on every later one.
     */
    private static NIConfigOptionFactory optionFactory = null;
    
    /**
     * Package prefixes searched for as plain substrings anywhere in the caller's stack trace text.
     */
    private static final String[] OPTION_CREATION_PACKAGES = {"com.ibm.storage.ess.ni.agent", "com.ibm.storage.ess.ni.converters"};
    
    private NIConfigOptionFactory() {}
    
    static public NIConfigOptionFactory getOptionFactory() {
        if (optionFactory == null)
            optionFactory = new NIConfigOptionFactory();
        
        return optionFactory;
    }
    
    /**
     * Returns null on a security error, an unauthorized caller, a failed instantiation or a failed
     * field read; for example NIArraySize4DDM.class yields NIArraySize4DDM.Option, while
     * NICKDBaseCUTypeUnknown.class yields a new object on each call.
     */
    public NIOption getOption(Class optionClass) {
        Field f = null;
        NIOption optionValue = null;
        try {
            f = optionClass.getField("Option");
        } catch (SecurityException e) {
            logger.error("Security error querying option field.");
            logger.throwable(e);
            return optionValue;
        } catch (NoSuchFieldException nsfe) {
            // A missing field is not an error here; it selects the instance-creation branch below.
            f = null;
        }
        
        // Without an Option field a new instance of the class is created, but only
        // when the call comes from one of the option creation packages.
        if (f == null) {
            String stackTrace = getStackTrace();
            boolean authorizedClass = false;
            for (int i = 0; i < NIConfigOptionFactory.OPTION_CREATION_PACKAGES.length; i++) {
                if (stackTrace.toString().indexOf(NIConfigOptionFactory.OPTION_CREATION_PACKAGES[i]) != -1) {
                    authorizedClass = true;
                    break;
                }
            }
            if (authorizedClass) {
	            try {
	                optionValue = (NIOption)optionClass.newInstance();
	            } catch (Exception e) {
	                logger.error("Unable to create option class " + optionClass.getName() + " in NIConfigOptionFactory.");
	                logger.throwable(e);
	            }
            } else {
                logger.error("Unauthorized package tried to access an option without a .Option filed");
            }
        } else {
            try {
                // Null receiver because Option is a static field.
                optionValue = (NIOption)f.get(null);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        
        return optionValue; 
    }
    
    private String getStackTrace() {
        // The exception is never thrown; its captured trace lists the frames of the current call
        // chain, including whoever called getOption.
        Exception e = new Exception();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }
}
