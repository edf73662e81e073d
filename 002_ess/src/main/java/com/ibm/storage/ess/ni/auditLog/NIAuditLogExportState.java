package com.ibm.storage.ess.ni.auditLog;

/**
 * The state of one transfer connection of the audit log export server, and the
 * constants both ends of a transfer share.
 * 
 * A transfer goes: the client sends the key; the server answers VALIDATED; for an
 * export the client sends BEGIN_TX and the server sends the gzip stream and closes;
 * for an import the client sends the file and half-closes, and the server stores it
 * and closes.
 */
public class NIAuditLogExportState
{

    /**
     *  Largest number of bytes moved by one channel transfer call. **/
    public static final long CHUNK_SIZE = 64 * 1024;

    /**
     *  Answer to an accepted key. **/
    public static final String VALIDATED = "VALIDATED";

    /**
     *  Answer to an unknown key. **/
    public static final String REJECTED = "REJECTED";

    /**
     *  Trigger the client sends before an export starts. **/
    public static final String BEGIN_TX = "BEGIN_TX";

    /**
     *  Waiting for the key. **/
    public static final int WAIT_KEY = 0;

    /**
     *  Key accepted, waiting for the export trigger. **/
    public static final int WAIT_BEGIN = 1;

    /**
     *  Sending the file to the client. **/
    public static final int EXPORTING = 2;

    /**
     *  Receiving a file from the client. **/
    public static final int IMPORTING = 3;

    /**
     *  Transfer ended. **/
    public static final int DONE = 4;

    /**
     *  Current phase. **/
    private int phase;

    /**
     *  Key the client sent. **/
    private String key;

    /**
     *  True when the file goes from the server to the client. **/
    private boolean export;

    /**
     *  Constructor; a new connection waits for its key.
     * 
     */
    public NIAuditLogExportState()
    {
        phase = WAIT_KEY;
    }

    public int getPhase()
    {
        return phase;
    }

    public void setPhase(int phase)
    {
        this.phase = phase;
    }

    public String getKey()
    {
        return key;
    }

    /**
     *  Record the accepted key and the direction registered with it.
     * 
     * @param key the key
     * @param export true for a transfer to the client
     */
    public void accept(String key, boolean export)
    {
        this.key = key;
        this.export = export;
        this.phase = export ? WAIT_BEGIN : IMPORTING;
    }

    public boolean isExport()
    {
        return export;
    }
}// NIAuditLogExportState
