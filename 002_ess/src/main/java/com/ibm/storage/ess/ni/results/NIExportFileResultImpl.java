/*
 * Records the result of a file export. It holds a unique and a relative file name, the source
 * node, numeric hmc and port values, and a local target directory. It also holds any IOException
 * or SecurityException met during the export. The full constructor fills the descriptive values,
 * while the two exceptions can only be attached later through their setters. Most values also have
 * setters, so a caller can fill a result in steps. fileSourceNode is the exception: it can only be
 * set through the full constructor.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIExportFileResult;

import java.io.File;
import java.io.IOException;

public class NIExportFileResultImpl extends NIResultImpl implements NIExportFileResult {

    private static final long serialVersionUID = 1L;
    private String uniqueFileName;
    private String fileSourceNode;
    private int hmc;
    private int port;
    private String relativeFileName;
    private File targetDirectory;
    /**
     * Stays null unless setIOException is called; getIOException returns whatever was set last.
     */
    private IOException ioException;
    private SecurityException securityException;

    /**
     * Leaves names, node and directory null and hmc and port at 0. Only the status and code are
     * passed up.
     */
    public NIExportFileResultImpl(boolean successful, int code) {
        super(successful, code);
    }

    public NIExportFileResultImpl(boolean successful, int code, String uniqueFileName, String relativeFileName,
            int hmc, int port, String fileSourceNode, File targetDirectory) {
        // Chains through the short constructor, so the superclass receives the status and code
        // before the extra fields are stored.
        this(successful, code);
        this.uniqueFileName = uniqueFileName;
        this.hmc = hmc;
        this.port = port;
        this.fileSourceNode = fileSourceNode;
        this.relativeFileName = relativeFileName;
        this.targetDirectory = targetDirectory;
    }

    public String getUniqueFileName() {

        return uniqueFileName;
    }

    public void setUniqueFileName(String uniqueFileName) {

        this.uniqueFileName = uniqueFileName;
    }

    public int getHmc() {

        return this.hmc;
    }

    public void setHmc(int hmc) {
        this.hmc = hmc;
    }

    public int getPort() {

        return this.port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String getFileSourceNode() {

        return this.fileSourceNode;
    }

    public void setRelativeFileName(String relativeFileName) {
        this.relativeFileName = relativeFileName;
    }

    @Override
    public String getRelativeFileName() {
        return this.relativeFileName;
    }

    @Override
    public IOException getIOException() {
        return this.ioException;
    }

    @Override
    public SecurityException getSecurityException() {

        return this.securityException;
    }

    public void setIOException(IOException exception) {
        this.ioException = exception;
    }

    public void setSecurityException(SecurityException exception) {
        this.securityException = exception;
    }

    @Override
    public File getTargetDirectory() {
        return targetDirectory;
    }

    public void setTargetDirectory(File targetDirectory) {
        this.targetDirectory = targetDirectory;
    }

    /**
     * The two exception fields are not printed. Unset fields show as "null", or as 0 for hmc and
     * port.
     */
    @Override
    public String toString() {
        StringBuffer string = new StringBuffer(super.toString() + ": NIExportFileResultImpl[ ");

        string.append("uniqueFileName: " + uniqueFileName + ", ");
        string.append("relativeFileName: " + relativeFileName + ", ");
        string.append("hmc: " + hmc + ", ");
        string.append("port: " + port + ", ");
        string.append("fileSourceNode: " + fileSourceNode + ", ");
        string.append("targetDir: " + targetDirectory + " ]");

        return string.toString();
    }

}
