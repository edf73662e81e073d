package com.ibm.storage.ess.ni.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * An object input stream for the messages that clients, consoles and nodes send each other. It
 * resolves only the classes those messages are made of: the com.ibm packages, the java and javax
 * packages, the calendar zones that a Calendar carries, and arrays of these or of primitives.
 * Any other class named in the stream is refused before it is loaded.
 */
public class NIFilteredObjectInputStream extends ObjectInputStream
{
    public NIFilteredObjectInputStream(InputStream in) throws IOException
    {
        super(in);
    }

    protected Class resolveClass(ObjectStreamClass desc)
        throws IOException, ClassNotFoundException
    {
        String name = desc.getName();
        // For an array name such as "[[Lpkg.Type;", start points just past the last '['.
        int start = name.lastIndexOf('[') + 1;
        // A single letter after the brackets, such as "[I", is a primitive array.
        if (start > 0 && name.length() == start + 1) {
            return super.resolveClass(desc);
        }
        if (start > 0 && name.charAt(start) == 'L') {
            start++;
        }
        String element = name.substring(start);
        if (element.startsWith("com.ibm.")
            || element.startsWith("java.")
            || element.startsWith("javax.")
            || element.startsWith("sun.util.calendar.")) {
            return super.resolveClass(desc);
        }
        throw new InvalidClassException(name, "Unexpected class in message stream");
    }
}
