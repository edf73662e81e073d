package com.ibm.storage.ess.ni.option;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Base of every option class (device types, extent types, volume group
 * types, PPRC and FlashCopy options, ...).
 * <p>
 * An option carries no state of its own: its class is its value. Most option
 * classes offer their one instance in a public static field named
 * <code>Option</code>. Two options are equal when they are of the same
 * class, and an option read from a stream is replaced by that instance, so
 * comparing with <code>==</code> against <code>Option</code> keeps working
 * on the receiving side.
 */
public abstract class NIOption implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Name of the static field that holds the instance of an option class. */
    private static final String OPTION_FIELD = "Option";

    /**
     * Checks whether an option is in a list of options.
     *
     * @param options the options given (may be null)
     * @param option the option looked for
     * @return true if one of <code>options</code> equals <code>option</code>
     */
    public static boolean isOptionPresent( NIOption[] options, NIOption option )
    {
        if ( options != null )
        {
            for ( int i = 0; i < options.length; i++ )
            {
                if ( option.equals( options[ i ] ) )
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Options are equal when they are of the same class.
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals( Object o )
    {
        return o != null && o.getClass() == this.getClass();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        return this.getClass().getName().hashCode();
    }

    /**
     * @return the name of the option class, e.g. "NIDeviceTypeCKD"
     */
    public String toString()
    {
        String name = this.getClass().getName();
        return name.substring( name.lastIndexOf( '.' ) + 1 );
    }

    /**
     * Replaces an option read from a stream with the <code>Option</code>
     * instance of its class, if the class has one.
     *
     * @return the instance to use
     * @throws ObjectStreamException never
     */
    protected Object readResolve() throws ObjectStreamException
    {
        try
        {
            Field field = this.getClass().getField( OPTION_FIELD );
            Object instance = field.get( null );
            if ( instance != null && instance.getClass() == this.getClass() )
            {
                return instance;
            }
        }
        catch ( Exception e )
        {
            // no instance of its own: keep the one read
        }
        return this;
    }
}
