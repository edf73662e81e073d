/*
 * Stand-in for the management console's hardware API, the HTTP server the console's hardware
 * queries (NIHardwareResourceQueryAdapter) call at http://localhost:8080/hmc/na/. It serves the
 * hardware tree and serviceable events of the data file hardware-api-seed.txt (a classpath
 * resource, stubs/src/main/resources) on 127.0.0.1:8080, in the text forms the adapter's parsers
 * read, and ends when its standard input closes (bin/essni-console gives it a pipe held by the
 * console).
 */
package standin.hwapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers GET hwsapi?serial=, databyid?id= and runact?action=showServiceableEvents&amp;id= or
 * runact?action=getServiceableEventByNumber&amp;number= under /hmc/na/.
 */
public class HardwareApiServer implements HttpHandler {

    private static final String SEED = "hardware-api-seed.txt";

    private static final int PORT = 8080;

    /** The answer to an id, serial or event number it does not have: the parsers find nothing in it. */
    private static final String NOT_FOUND = "error;not found";

    private static final String CHILDREN = "Children";

    /** resources by display id; each holds its attributes in file order, "Children" among them */
    private final Map<String, Map<String, String>> resources = new LinkedHashMap<String, Map<String, String>>();

    /** serviceable events' details by event number */
    private final Map<String, Map<String, String>> events = new LinkedHashMap<String, Map<String, String>>();

    /** parent display id by child display id */
    private final Map<String, String> parents = new HashMap<String, String>();

    public static void main(String[] args) throws Exception {
        HardwareApiServer api = new HardwareApiServer();
        InputStream seed = HardwareApiServer.class.getClassLoader().getResourceAsStream(SEED);
        if (seed == null) {
            throw new IOException(SEED + " is not on the class path");
        }
        api.load(seed);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
        server.createContext("/hmc/na/", api);
        server.start();
        System.out.println("hardware API stand-in on 127.0.0.1:" + PORT + ": " + api.resources.size()
                + " resources, " + api.events.size() + " serviceable events");
        while (System.in.read() >= 0) {
            // runs until standard input closes
        }
        server.stop(0);
        System.exit(0);
    }

    private void load(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        Map<String, String> current = null;
        for (String line; (line = reader.readLine()) != null;) {
            String text = line.trim();
            if (text.length() == 0 || text.startsWith("#")) {
                continue;
            }
            if (text.startsWith("resource ")) {
                current = new LinkedHashMap<String, String>();
                resources.put(text.substring("resource ".length()).trim(), current);
            } else if (text.startsWith("event ")) {
                current = new LinkedHashMap<String, String>();
                events.put(text.substring("event ".length()).trim(), current);
            } else {
                int eq = text.indexOf('=');
                if (current == null || eq < 0) {
                    throw new IOException(SEED + ": not an attribute of a resource or event: " + line);
                }
                current.put(text.substring(0, eq).trim(), text.substring(eq + 1).trim());
            }
        }
        for (Map.Entry<String, Map<String, String>> r : resources.entrySet()) {
            for (String child : children(r.getValue())) {
                parents.put(child, r.getKey());
            }
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body;
        int status = 200;
        if (method.equals("hwsapi")) {
            body = storageSystem(query.get("serial"));
        } else if (method.equals("databyid")) {
            body = resource(query.get("id"));
        } else if (method.equals("runact") && "showServiceableEvents".equals(query.get("action"))) {
            body = eventsOf(query.get("id"));
        } else if (method.equals("runact") && "getServiceableEventByNumber".equals(query.get("action"))) {
            body = events.containsKey(query.get("number")) ? event(query.get("number")) : NOT_FOUND;
        } else {
            status = 400;
            body = "no such request: " + exchange.getRequestURI();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The storage system whose serial number (manufacture plant and sequence) is the given one. */
    private String storageSystem(String serial) {
        for (Map.Entry<String, Map<String, String>> r : resources.entrySet()) {
            Map<String, String> attrs = r.getValue();
            if ("Storage System".equals(attrs.get("Component Name"))
                    && serial != null && serial.equals(attrs.get("Serial Number"))) {
                return resource(r.getKey());
            }
        }
        return NOT_FOUND;
    }

    /**
     * A resource as "main;" (a container) or "info;" followed by
     * id:$ID$,items:[$child$,$child$],attr:[$name$:$value$,...]
     */
    private String resource(String id) {
        Map<String, String> attrs = resources.get(id);
        if (attrs == null) {
            return NOT_FOUND;
        }
        List<String> children = children(attrs);
        StringBuilder sb = new StringBuilder(children.isEmpty() ? "info;" : "main;");
        sb.append("id:$").append(id).append("$,");
        if (!children.isEmpty()) {
            sb.append("items:[");
            for (int i = 0; i < children.size(); i++) {
                sb.append(i > 0 ? "," : "").append('$').append(children.get(i)).append('$');
            }
            sb.append("],");
        }
        sb.append("attr:[");
        String sep = "";
        for (Map.Entry<String, String> a : attrs.entrySet()) {
            if (!a.getKey().equals(CHILDREN)) {
                sb.append(sep).append('$').append(a.getKey()).append("$:$").append(a.getValue()).append('$');
                sep = ",";
            }
        }
        if (parents.containsKey(id)) {
            sb.append(sep).append("$Parent Id$:$").append(parents.get(id)).append('$');
        }
        return sb.append(']').toString();
    }

    /** The events whose related display ids include the given one, one after the other. */
    private String eventsOf(String id) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Map<String, String>> e : events.entrySet()) {
            String related = e.getValue().get("RelatedDisplayIds");
            for (String relatedId : related == null ? new String[0] : related.split(",")) {
                if (relatedId.trim().equals(id)) {
                    sb.append(event(e.getKey()));
                    break;
                }
            }
        }
        return sb.length() > 0 ? sb.toString() : NOT_FOUND;
    }

    /** An event as number:{Details:{Name:$value$,...};} */
    private String event(String number) {
        StringBuilder sb = new StringBuilder(number).append(":{Details:{");
        String sep = "";
        for (Map.Entry<String, String> d : events.get(number).entrySet()) {
            sb.append(sep).append(d.getKey()).append(":$").append(d.getValue()).append('$');
            sep = ",";
        }
        return sb.append("};}").toString();
    }

    private static List<String> children(Map<String, String> attrs) {
        List<String> ids = new ArrayList<String>();
        if (attrs.containsKey(CHILDREN)) {
            for (String id : attrs.get(CHILDREN).split(",")) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }
}
