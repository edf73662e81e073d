package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NIEventListener;
import com.ibm.storage.ess.ni.event.NIEventImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Used as the handler of a dynamic proxy that stands in for a listener type; every proxied call
 * goes to invoke, which forwards events to the wrapped NIEventListener.
 */
public class NIEventInvocationHandler implements InvocationHandler
{

    private NIEventListener newListener;
    
    public NIEventInvocationHandler(NIEventListener newListener)
    {
        this.newListener = newListener;
    }
    
    public Object invoke(Object proxy, Method method, Object[] args)
    {
        
        // equals compares the listeners wrapped by both proxies; hashCode and toString
        // answer for the wrapped listener; any other call
        // converts the event and forwards it to the listener
        if (method.getName().equals("equals"))
        {
            // The argument must itself be a proxy built with this handler class, or the cast
            // fails; a null argument also fails here rather than returning false.
            NIEventInvocationHandler invokeHandler = (NIEventInvocationHandler) Proxy.getInvocationHandler(args[0]);
           
            // Two proxies are equal when they wrap equal listeners, so a proxy can be found and
            // removed again from a listener collection.
            return new Boolean(this.newListener.equals(invokeHandler.newListener));
        }
        
        if (method.getName().equals("hashCode") && (args == null || args.length == 0))
        {
            return new Integer(this.newListener.hashCode());
        }
        
        if (method.getName().equals("toString") && (args == null || args.length == 0))
        {
            return this.newListener.toString();
        }
        
        // Every call other than equals, hashCode and toString is treated as an event delivery: the first argument must be
        // an NIEventImpl, which is converted before the listener sees it.
        NIEvent event = ((NIEventImpl) args[0]).convertTo2107();
        this.newListener.process(event);
        // Null fits only void listener methods; a proxied method with a primitive return type
        // would fail on this null.
        return null;

    }

}
