package com.ibm.storage.ess.ni.util;

/**
 * A Circular buffer JAVA objects. Read methods are blocking and synchronized to support multiple reader threads. Write
 * methods are synchronized and can be blocking depending on how the NICircularObjectBuffer is constructed. This is a
 * circular buffer. Null objects should not be written, since read() returns null for a closed buffer.
 * <p>
 * The NICircularObjectBuffer can be constructed with a fixed length or with a size of NICircularObjectBuffer.UNSPECIFIED_SIZE.
 * If constructed with NICircularObjectBuffer.UNSPECIFIED_SIZE, the size of the internal buffer array will grow as necessary.
 * If NICircularObjectBuffer.UNSPECIFIED_SIZE is not specified, the internal buffer array is fixed in length. If a write() call is made
 * while all positions in the array are occupied, and blockingWrite is true, then the write method waits
 * until space is available. If a write() call is made while all positions in the array are occupied and blockingWrite is
 * false, then a NICircularBufferOverflowException is thrown.
 * </p>
 */
public class NICircularObjectBuffer {

    public static final int UNSPECIFIED_SIZE = -1;

    private static final int DEFAULT_SIZE = 1024;

    protected Object[] buffer;

    /**
     * One slot always stays empty, so readPosition == writePosition means empty and never full.
     */
    protected volatile int readPosition = 0;

    protected volatile int writePosition = 0;

    protected boolean blockingWrite = false;

    protected boolean bufferClosed = false;

    protected volatile boolean fixedSize = true;

    /**
     * Creates a circular buffer with the default fixed size. Write methods are blocking.
     */
    public NICircularObjectBuffer() {
        this(DEFAULT_SIZE, true);
    }

    /**
     * Creates a circular buffer with the specified size. If the number of writes exceeds the buffer size, write methods
     * are blocking and the buffer size does not change. A read method must be invoked to make room in the buffer.
     * 
     * @param size The number of entities (Objects or primitives) that can be held in this buffer. The buffer is
     * implemented as an array of fixed-size. See java.lang.reflect.Array for a description of types that can be used
     * with NICircularObjectBuffer.
     */
    public NICircularObjectBuffer(int size) {
        this(size, true);
    }

    /**
     * Creates a circular buffer with the default fixed size. Write method behavior can be set for either a blocking
     * write or for throwing a NICircularBufferOverflowException when the full space of the array has been consumed.
     * 
     * @param blockingWrite if a write operation fills the array then this parameter determines if the write blocks until
     * room is available or if the write throws a NICircularBufferOverflowException.
     */
    public NICircularObjectBuffer(boolean blockingWrite) {
        this(DEFAULT_SIZE, blockingWrite);
    }

    /**
     * Initializes a circular buffer.
     * 
     * @param size The number of entities (Objects or primitives) that can be held in this buffer. If set to
     * NICircularObjectBuffer.UNSPECIFIED_SIZE then the buffer size is determined by the peak number of entities in the
     * buffer. The buffer is implemented as an array of fixed-size or variable-size. See java.lang.reflect.Array for a
     * description of types that can be used with NICircularObjectBuffer.
     * @param blockingWrite determines how the buffer behaves when the end of the array is reached during a series of
     * writes without any reads. If blockingWrite is true and buffer size is int fixed mode, the write method returns
     * when space is cleared up in the buffer due to a subsequent read. If blockingWrite is false and the buffer size is
     * in fixed mode then a NICircularBufferOverflowException is thrown when the buffer runs out of space.
     */
    public NICircularObjectBuffer(int size, boolean blockingWrite) {
        if (size == UNSPECIFIED_SIZE) {
            // A growable buffer starts at DEFAULT_SIZE slots and doubles whenever it is full.
            buffer = new Object[DEFAULT_SIZE];
            this.fixedSize = false;
        } else {
            buffer = new Object[size];
            this.fixedSize = true;
        }
        this.blockingWrite = blockingWrite;
    }

    /**
     * Clear the buffer of all records. The buffer array is not reallocated if auto-resizing is in effect.
     */
    public void clear() {
        // The old slots are not nulled, so the objects they hold stay reachable until they are
        // overwritten.
        synchronized (this) {
            readPosition = 0;
            writePosition = 0;
            bufferClosed = false;
        }
    }

    /**
     * @return the minimum number of entries that can be written before any reads occur and the buffer has to be
     * resized. If the buffer is of fixed size and the buffer has not been closed then the buffer will block or throw a
     * NICircularBufferOverflowException exception when the number of entries written exceeds this value.
     */
    public int writeLimit() {
        // writePosition cant bump up against the readPosition
        if (writePosition < readPosition) {
            // subtract one for the empty element resulting from the wrap point, which is never written to
            return readPosition - writePosition - 1;
        } else {
            // subtract one for the empty element resulting from the wrap point
            // but add one to include the full buffer at the readPosition
            return buffer.length - 1 - (writePosition - readPosition);
        }
    }

    /**
     * @return the number of entries that are currently in the buffer.
     */
    public int readLimit() {
        // Called without a lock from outside and only under the lock internally; outside callers
        // may see mixed positions. Example: length 8, read 6, write 2 gives 8 - 4 = 4 entries.
        if (readPosition <= writePosition) {
            return writePosition - readPosition;
        } else {
            return buffer.length - (readPosition - writePosition);
        }
    }

    /**
     * @return the size of the buffer array.
     */
    public int size() {
        synchronized (this) {
            return buffer.length;
        }
    }

    /**
     * Blocking read. Will block if no object is currently available. Returns null once the buffer has been closed and
     * is empty.
     */
    public Object read() throws InterruptedException {

        // Polls every 100 ms instead of wait/notify, so a reader may wait up to that long after a
        // write.
        while (true) {
            synchronized (this) {
                int readLimit = readLimit();
                if (readLimit > 0) {
                    Object obj = buffer[readPosition];
                    // The slot is cleared so the buffer does not keep the object alive after it
                    // has been read.
                    buffer[readPosition++] = null;
                    if (readPosition == buffer.length) {
                        readPosition = 0;
                    }
                    return obj;
                } else {
                    if (bufferClosed) {
                        return null;
                    }
                }
            }
            // Sleeps outside the lock so writers can get in while this reader waits.
            Thread.sleep(100);
        }
    }

    /**
     * Closes the buffer so that no more objects will be queued up. Reads will continue until the
     * buffer is empty and will return a null object subsequently.
     */
    public void close() {
        synchronized (this) {
            bufferClosed = true;
        }
    }

    /**
     * Re-opens a closed buffer.
     */
    public void open() {
        synchronized (this) {
            bufferClosed = false;
        }
    }

    /**
     * @param obj the object to write; null should not be written to the buffer.
     * @throws NICircularBufferOverflowException if a fixed buffer is full and blockingWrite was set to false on buffer
     * construction.
     * @throws IllegalStateException if buffer has been closed.
     * @throws InterruptedException if thread is interrupted while waiting for space while in fixed mode with
     * blockingWrite set to true.
     */
    public void write(Object obj) throws NICircularBufferOverflowException, IllegalStateException, InterruptedException {
        boolean success = false;
        while (!success) {
            synchronized (this) {
                // A closed buffer rejects writes, even blocking ones that are already waiting in
                // the loop.
                if (bufferClosed) {
                    throw new IllegalStateException("NICircularObjectBuffer closed.");
                }
                int writeLimit = writeLimit();
                // resize if possible
                while (!fixedSize && writeLimit < 1) {
                    resize();
                    writeLimit = writeLimit();
                }
                // Non-blocking mode throws at once; blocking mode leaves success false and retries
                // after sleeping.
                if (!blockingWrite && writeLimit < 1) {
                    throw new NICircularBufferOverflowException("NICircularObjectBuffer is full.");
                } else if (writeLimit > 0) {
                    buffer[writePosition] = obj;
                    writePosition++;
                    if (writePosition == buffer.length) {
                        writePosition = 0;
                    }
                    success = true;
                }
            }
            if (!success) {
                // wait for space to open up.
                Thread.sleep(100);
            }
        }
    }

    /**
     * Increase the size of the internal buffer array.
     */
    private void resize() {
        // Doubling runs only when writeLimit is 0, so the new array always has room for more
        // entries.
        Object newBuffer[] = new Object[buffer.length * 2];

        int readLimit = readLimit();

        // Data is contiguous in the buffer
        if (readPosition <= writePosition) {
            int copyAtEnd = writePosition - readPosition;
            // Entries are copied to the start of the new array in read order, so wrapped data
            // becomes contiguous.
            System.arraycopy(buffer, readPosition, newBuffer, 0, copyAtEnd);
        } else {
            // Data is not contiguous; the write position has wrapped onto the readPosition
            int copyFirstArray = buffer.length - readPosition;
            System.arraycopy(buffer, readPosition, newBuffer, 0, copyFirstArray);
            int copySecondArray = writePosition;
            System.arraycopy(buffer, 0, newBuffer, copyFirstArray, copySecondArray);
        }
        buffer = newBuffer;
        // data now starts at the beginning of the new array
        readPosition = 0;
        writePosition = readLimit;
    }
}
