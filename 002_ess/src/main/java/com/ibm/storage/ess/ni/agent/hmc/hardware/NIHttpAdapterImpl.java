/*
 * Sends form-encoded POST bodies or GET query strings over HttpURLConnection and returns the
 * response body as text. Both send methods encode the parameter map the same way and apply the
 * same timeouts and cache setting. Both then hand the connection to readResponse, which checks the
 * status, decodes the body in the charset from Content-Type and disconnects.
 */
package com.ibm.storage.ess.ni.agent.hmc.hardware;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Sends HTTP GET and POST requests with URL-encoded parameters and returns the
 * response body. A response code of 400 or above is reported as an IOException.
 */
public class NIHttpAdapterImpl implements NIHttpAdapter {

    /** Character set of the parameters and of a response that names none. */
    private static final String CHARSET = "UTF-8";

    /** Connect and read timeout, in milliseconds. */
    private static final int TIMEOUT = 60000;

    /**
     * {@inheritDoc}
     */
    public NIHttpResponse sendPost(String path, Map parameterMap) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
        connection.setRequestMethod(HTTP_POST);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
        // The bytes are built first because setFixedLengthStreamingMode needs their exact length,
        // and the write must send exactly that many.
        byte[] body = encodeParameters(parameterMap).getBytes(CHARSET);
        connection.setFixedLengthStreamingMode(body.length);
        // Must run before getOutputStream, which opens the connection.
        prepare(connection);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        return readResponse(connection);
    }

    /**
     * {@inheritDoc}
     */
    public NIHttpResponse sendGet(String path, Map parameterMap) throws IOException {
        String query = encodeParameters(parameterMap);
        String url = path;
        if (query.length() > 0) {
            url = path + (path.indexOf('?') < 0 ? "?" : "&") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(HTTP_GET);
        prepare(connection);
        return readResponse(connection);
    }

    private void prepare(HttpURLConnection connection) {
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setUseCaches(false);
    }

    /**
     * Builds name=value pairs joined by '&', both URL-encoded.
     */
    private String encodeParameters(Map parameterMap) throws IOException {
        StringBuffer sb = new StringBuffer();
        if (parameterMap != null) {
            // Pairs follow the map's iteration order; a null or empty map yields "".
            for (Iterator it = parameterMap.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), CHARSET));
                sb.append('=');
                // A null value is sent as an empty value ("name="); a null key becomes the text
                // "null" through String.valueOf.
                sb.append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), CHARSET));
            }
        }
        return sb.toString();
    }

    private NIHttpResponse readResponse(HttpURLConnection connection) throws IOException {
        try {
            int code = connection.getResponseCode();
            // Codes of 400 and above are thrown before any body is read; lower codes are read as
            // success.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + connection.getURL());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int len;
                // read returns -1 at end of stream, which ends the loop.
                while ((len = in.read(buffer)) >= 0) {
                    body.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            // An unknown charset name makes toString throw UnsupportedEncodingException, an
            // IOException.
            return new NIHttpResponse(body.toString(charsetOf(connection.getContentType())));
        } finally {
            // Runs on the error paths too, so a thrown status code still releases the connection.
            connection.disconnect();
        }
    }

    /**
     * @return the charset named in a content type, or UTF-8
     */
    private static String charsetOf(String contentType) {
        if (contentType != null) {
            String[] parts = contentType.split(";");
            // Starts at 1 to skip the media type; "text/html; Charset=\"ISO-8859-1\"" matches
            // case-insensitively and returns ISO-8859-1 with the quotes stripped.
            for (int i = 1; i < parts.length; i++) {
                String part = parts[i].trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring("charset=".length()).replace("\"", "").trim();
                }
            }
        }
        return CHARSET;
    }
}
