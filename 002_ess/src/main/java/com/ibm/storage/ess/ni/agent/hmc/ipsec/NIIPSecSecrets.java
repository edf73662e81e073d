package com.ibm.storage.ess.ni.agent.hmc.ipsec;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

/**
 * The secrets the HMC keeps in ipsec.secrets for its IPSec connections and
 * certificates: a pre-shared key per connection (type PSK) and a private key per
 * certificate (type RSA). Each secret written by this class is preceded by a marker
 * comment naming its connection or certificate; lines of the file without a marker
 * are kept as they are.
 */
public class NIIPSecSecrets
{
    private static final Logger logger = NILoggerFactory.getLogger(NIIPSecSecrets.class);

    /** The secrets file */
    private static final String IPSEC_SECRETS_FILE = "/etc/ipsec.secrets";

    /** Secret type of a pre-shared key */
    public static final String TYPE_PSK = "PSK";

    /** Secret type of a private key */
    public static final String TYPE_RSA = "RSA";

    /** Marker comment that precedes each secret written by this class */
    private static final String MARKER = "# ESSNI ";

    /** Prefix of a base64 encoded secret */
    private static final String BASE64_PREFIX = "0s";

    private static NIIPSecSecrets ipsecSecrets = null;

    /** Lines of the file that belong to no marked secret */
    private List otherLines = new ArrayList();

    /** The marked secrets, in file order */
    private List entries = new ArrayList();

    /**
     * One secret of ipsec.secrets.
     */
    public static class NIIPSecSecretsEntry
    {
        private String type;
        private String name;
        private String local;
        private String remote;
        private String secret;
        private String passPhrase;

        NIIPSecSecretsEntry(String type, String name, String local, String remote, String secret, String passPhrase)
        {
            this.type = type;
            this.name = name;
            this.local = local;
            this.remote = remote;
            this.secret = secret;
            this.passPhrase = passPhrase;
        }

        /**
         * @return the connection (PSK) or certificate (RSA) name
         */
        public String getConnName()
        {
            return name;
        }

        String getType()
        {
            return type;
        }

        /**
         * @return the line of ipsec.secrets holding this secret
         */
        String toSecretLine()
        {
            if (TYPE_RSA.equals(type))
            {
                // The key file path is quoted only when it holds a blank.
                String line = ": RSA " + (secret.indexOf(' ') >= 0 ? "\"" + secret + "\"" : secret);
                if (passPhrase != null && passPhrase.length() > 0)
                {
                    line += " " + BASE64_PREFIX + encode(passPhrase);
                }
                return line;
            }
            // The selectors are quoted since a certificate subject holds blanks.
            return "\"" + local + "\" \"" + remote + "\" : PSK " + BASE64_PREFIX + encode(secret);
        }
    }

    private NIIPSecSecrets()
    {
    }

    /**
     * Returns the secrets, reading the file on first use.
     */
    public static synchronized NIIPSecSecrets getIPSecSecrets()
    {
        if (ipsecSecrets == null)
        {
            reload();
        }
        return ipsecSecrets;
    }

    /**
     * Reads the secrets from disk again, dropping unsaved changes. A missing or
     * unreadable file gives no secrets.
     */
    public static synchronized void reload()
    {
        NIIPSecSecrets secrets = new NIIPSecSecrets();
        File file = new File(IPSEC_SECRETS_FILE);
        if (file.exists())
        {
            BufferedReader reader = null;
            try
            {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                secrets.parse(reader);
            }
            catch (IOException e)
            {
                logger.error("Failed to read " + IPSEC_SECRETS_FILE);
                logger.throwable(e);
            }
            finally
            {
                if (reader != null)
                {
                    try
                    {
                        reader.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        }
        ipsecSecrets = secrets;
    }

    private void parse(BufferedReader reader) throws IOException
    {
        String line;
        while ((line = reader.readLine()) != null)
        {
            if (!line.startsWith(MARKER))
            {
                otherLines.add(line);
                continue;
            }
            // marker: "# ESSNI <type> <name>", the secret follows on the next line
            String[] marker = line.substring(MARKER.length()).trim().split("\\s+", 2);
            String secretLine = reader.readLine();
            if (marker.length < 2 || secretLine == null)
            {
                otherLines.add(line);
                if (secretLine != null)
                {
                    otherLines.add(secretLine);
                }
                continue;
            }
            NIIPSecSecretsEntry entry = parseSecret(marker[0], marker[1], secretLine);
            if (entry == null)
            {
                logger.warning("Unrecognized secret for " + marker[1] + " in " + IPSEC_SECRETS_FILE);
                otherLines.add(line);
                otherLines.add(secretLine);
            }
            else
            {
                entries.add(entry);
            }
        }
    }

    private static NIIPSecSecretsEntry parseSecret(String type, String name, String line)
    {
        int colon = line.indexOf(" : ");
        String selectors;
        String secretPart;
        if (line.startsWith(": "))
        {
            selectors = "";
            secretPart = line.substring(2).trim();
        }
        else if (colon >= 0)
        {
            selectors = line.substring(0, colon).trim();
            secretPart = line.substring(colon + 3).trim();
        }
        else
        {
            return null;
        }
        String[] parts = secretPart.split("\\s+");
        if (parts.length < 2 || !parts[0].equals(type))
        {
            return null;
        }
        if (TYPE_RSA.equals(type))
        {
            List keyParts = splitSelectors(secretPart);
            String passPhrase = (keyParts.size() > 2) ? decode((String) keyParts.get(2)) : null;
            return new NIIPSecSecretsEntry(type, name, null, null, (String) keyParts.get(1), passPhrase);
        }
        if (TYPE_PSK.equals(type))
        {
            List ids = splitSelectors(selectors);
            if (ids.size() != 2)
            {
                return null;
            }
            return new NIIPSecSecretsEntry(type, name, (String) ids.get(0), (String) ids.get(1), decode(parts[1]), null);
        }
        return null;
    }

    /**
     * Splits selectors at blanks; a selector in double quotes may hold blanks.
     */
    private static List splitSelectors(String selectors)
    {
        List ids = new ArrayList();
        int i = 0;
        while (i < selectors.length())
        {
            char c = selectors.charAt(i);
            if (Character.isWhitespace(c))
            {
                i++;
            }
            else if (c == '"')
            {
                int end = selectors.indexOf('"', i + 1);
                if (end < 0)
                {
                    end = selectors.length();
                }
                ids.add(selectors.substring(i + 1, end));
                i = end + 1;
            }
            else
            {
                int end = i;
                while (end < selectors.length() && !Character.isWhitespace(selectors.charAt(end)))
                {
                    end++;
                }
                ids.add(selectors.substring(i, end));
                i = end;
            }
        }
        return ids;
    }

    private static String encode(String text)
    {
        try
        {
            return Base64.getEncoder().encodeToString(text.getBytes("UTF-8"));
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String text)
    {
        try
        {
            if (text.startsWith(BASE64_PREFIX))
            {
                return new String(Base64.getDecoder().decode(text.substring(BASE64_PREFIX.length())), "UTF-8");
            }
        }
        catch (Exception e)
        {
            logger.throwable(e);
        }
        // a quoted secret
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\""))
        {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    /**
     * Writes the secrets to disk, readable by root only.
     */
    public synchronized void save() throws IOException
    {
        File file = new File(IPSEC_SECRETS_FILE);
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8"));
        try
        {
            for (Iterator it = otherLines.iterator(); it.hasNext();)
            {
                writer.println((String) it.next());
            }
            for (Iterator it = entries.iterator(); it.hasNext();)
            {
                NIIPSecSecretsEntry entry = (NIIPSecSecretsEntry) it.next();
                writer.println(MARKER + entry.type + " " + entry.name);
                writer.println(entry.toSecretLine());
            }
            writer.flush();
            if (writer.checkError())
            {
                throw new IOException("Failed to write " + IPSEC_SECRETS_FILE);
            }
        }
        finally
        {
            writer.close();
        }
        NISecurityUtil.setFileOnlyAccessByRoot(file.getCanonicalPath());
    }

    private NIIPSecSecretsEntry find(String type, String name)
    {
        for (Iterator it = entries.iterator(); it.hasNext();)
        {
            NIIPSecSecretsEntry entry = (NIIPSecSecretsEntry) it.next();
            if (entry.type.equals(type) && entry.name.equals(name))
            {
                return entry;
            }
        }
        return null;
    }

    private void remove(String type, String name)
    {
        for (Iterator it = entries.iterator(); it.hasNext();)
        {
            NIIPSecSecretsEntry entry = (NIIPSecSecretsEntry) it.next();
            if (entry.type.equals(type) && entry.name.equals(name))
            {
                it.remove();
            }
        }
    }

    /**
     * Adds the private key of a certificate, replacing one the certificate had.
     *
     * @param certificate the certificate file name
     * @param keyPath the full path of the private key file
     * @param passPhrase the private key's passphrase (nullable)
     */
    public synchronized void addPrivKeyEntry(String certificate, String keyPath, String passPhrase)
    {
        remove(TYPE_RSA, certificate);
        entries.add(new NIIPSecSecretsEntry(TYPE_RSA, certificate, null, null, keyPath, passPhrase));
    }

    /**
     * @return true if a private key is registered for the certificate
     */
    public synchronized boolean hasPrivateKey(String certificate)
    {
        return find(TYPE_RSA, certificate) != null;
    }

    /**
     * @return the private key path of the certificate, null if it has none
     */
    public synchronized String getPrivKeyPath(String certificate)
    {
        NIIPSecSecretsEntry entry = find(TYPE_RSA, certificate);
        return (entry == null) ? null : entry.secret;
    }

    public synchronized void removePrivKeyEntry(String certificate)
    {
        remove(TYPE_RSA, certificate);
    }

    /**
     * Finds the secret of the given type that is used between two selectors.
     *
     * @return the secret, null if there is none
     */
    public synchronized NIIPSecSecretsEntry getSecretBySelector(String local, String remote, String type)
    {
        for (Iterator it = entries.iterator(); it.hasNext();)
        {
            NIIPSecSecretsEntry entry = (NIIPSecSecretsEntry) it.next();
            if (entry.type.equals(type) && local.equals(entry.local) && remote.equals(entry.remote))
            {
                return entry;
            }
        }
        return null;
    }

    /**
     * @return the secret of the given type for the connection or certificate, null if there is none
     */
    public synchronized NIIPSecSecretsEntry getSecretByName(String name, String type)
    {
        return find(type, name);
    }

    /**
     * Adds the pre-shared key of a connection, replacing one the connection had.
     */
    public synchronized void addPSKPhrase(String pskPhrase, String connName, String local, String remote)
    {
        remove(TYPE_PSK, connName);
        entries.add(new NIIPSecSecretsEntry(TYPE_PSK, connName, local, remote, pskPhrase, null));
    }

    public synchronized void removePSKPhrase(String connName)
    {
        remove(TYPE_PSK, connName);
    }

    /**
     * Adds a secret taken out earlier, replacing one with the same type and name.
     */
    public synchronized void addSecret(NIIPSecSecretsEntry entry)
    {
        remove(entry.type, entry.name);
        entries.add(entry);
    }
}
