/*
 * Models a system event that bundles several sub-events as raw data and decodes them only when
 * first asked. At construction and again after deserialization, setExtractor reads a static
 * EXTRACTOR field from the event's class by reflection and instantiates the class it holds. The
 * extractor is transient, so readObject must rebuild it. getSubSystemEvents runs that extractor
 * once, caches the list, and throws NIUnsupportedException when no extractor could be built.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIGroupedSystemEvent;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;
import com.ibm.storage.ess.ni.event.extensions.NISystemEventExtractor;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.List;

public class NIGroupedSystemEventImpl extends NISystemEventImpl implements NIGroupedSystemEvent
{
    private static final long   serialVersionUID = 1L;
    private static final Logger logger           = NILoggerFactory.getLogger(NIGroupedSystemEventImpl.class);
    /**
     * Cached extraction result, meaningful only once extracted is true; it is serialized, so a
     * restored event keeps the decoded list.
     */
    private List                subSysEvts;
    private transient NISystemEventExtractor extractor;
    /**
     * Reason the reflective lookup failed; null for unknown event types and when nothing failed.
     */
    private transient String initExtractorFailMsg = null;
    private Object              subEvtRawData;
    private boolean             extracted         = false;
    private int subEvtNum;
    
    public NIGroupedSystemEventImpl(int id, int eventCode, Object[] params, String[] paramTags, Object subEvtRawData,
        int subEvtNum)
    {
        super(id, eventCode, params, paramTags);
        this.subEvtRawData = subEvtRawData;
        this.subEvtNum = subEvtNum;
        setExtractor();
    }
    
    @SuppressWarnings("unchecked")
    private void setExtractor() {
        // Unknown events are skipped, leaving both extractor and initExtractorFailMsg null, which
        // getSubSystemEvents reports as an unknown algorithm.
        Class sysEvtClz = getEventClass();
        if(sysEvtClz != NISystemEvent.UnknownSystemEvent.class)
        {
            try {
                // The event class must declare a static EXTRACTOR field holding a Class whose
                // no-argument constructor builds an NISystemEventExtractor; for a static field,
                // field.get ignores its argument.
                Field field = sysEvtClz.getDeclaredField("EXTRACTOR");
                Class clz = (Class) field.get(sysEvtClz);
                extractor = (NISystemEventExtractor) clz.newInstance();
            }
            catch(IllegalArgumentException ex) {
                // Each failure leaves extractor null and stores a message that getSubSystemEvents
                // throws later; the exception itself is only logged.
                initExtractorFailMsg = "Illegal argument " + sysEvtClz;
                logger.throwable(ex);
            }
            catch(IllegalAccessException ex) {
                initExtractorFailMsg = "Illegal access to " + sysEvtClz;
                logger.throwable(ex);
            }
            catch(SecurityException ex) {
                initExtractorFailMsg = "Security exception for " + sysEvtClz;
                logger.throwable(ex);
            }
            catch(NoSuchFieldException ex) {
                initExtractorFailMsg = "No extractor defined for this event type " + sysEvtClz;
                logger.throwable(ex);
            }
            catch(InstantiationException ex) {
                initExtractorFailMsg = "The extractor is interface or abstract class " + sysEvtClz;
                logger.throwable(ex);
            }
            catch(ClassCastException ex) {
                initExtractorFailMsg = "Extractor class mismatch " + sysEvtClz;
                logger.throwable(ex);
            }
        }
    }
    
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        // Restores the non-transient fields first, then rebuilds the extractor that
        // deserialization left null.
        in.defaultReadObject();
        setExtractor();
    }
    
    /**
     * Synchronized so two callers cannot both run the extraction or see extracted as true before
     * subSysEvts is set.
     */
    public synchronized List getSubSystemEvents() throws NIUnsupportedException
    {
        if(extractor == null) {
            if(initExtractorFailMsg == null) {
                throw new NIUnsupportedException("Unknown algorithm to extact sub system events.");
            }
            else {
                throw new NIUnsupportedException(initExtractorFailMsg);
            }
        }
        if(!extracted) {
            // The extractor gets this event as context. If it throws, extracted stays false and
            // the next call tries again.
            subSysEvts = extractor.extractEvents(subEvtRawData, this);
            extracted = true;
        }
        return subSysEvts;
    }
    
    /**
     * Count given at construction, not derived from the extracted list.
     */
    public int getSubEvtNum()
    {
        return subEvtNum;
    }
}
