/*
 * StubServer: a stand-in for the app's server, which can't be had here.
 *
 * This is test code, not app code (stubs/server/java is a test source root). It is a plain HTTPS server
 * on 127.0.0.1 that answers every endpoint the app calls from the data files under stubs/server/data/,
 * and records each request. It does no business rules: what the server says is what the data files say,
 * so a run changes the server's answers by editing those files.
 *
 * Data file rule, for a request to https://<host>/<seg1>/.../<segN>:
 *   - the file is data/<host>/<seg1>/.../<segN>.json (query string not used);
 *   - for a POST, <segN>.post.json wins over <segN>.json (when one path needs a GET and a POST answer);
 *   - a file with the exact last segment as name, data/<host>/.../<segN> (e.g. a .png or a radar file),
 *     is sent as application/octet-stream;
 *   - a folder or file named "_" matches any single segment (ids and values of the app's @Path
 *     parameters), e.g. data/portal.example/rest/user/info/_.json answers /rest/user/info/42;
 *     a last segment with an extension also matches "_<extension>", e.g. "_.png". Exact names win over "_".
 *   - no file: HTTP 404 with {"code":-1,"desc":"no stub data for <path>"}.
 * .json files are sent as they are (the app's envelope {"code":0,"desc":"...","payload":...} is in the file).
 *
 * System properties: stub.address (default 127.0.0.1, a loopback address), stub.port (default 443), stub.keystore (JKS file with the key, password "changeit",
 * alias "stub"; made by stubs/server/keystore.sh), stub.data (default stubs/server/data), stub.log
 * (default target/stub-requests.log: one line per request is appended).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final char[] PASSWORD = "changeit".toCharArray();

    /**
     * Robolectric loads this class once per sandbox class loader, so the JVM-wide state (the list the
     * running server records into) is kept in the system properties, holding JDK types only.
     */
    private static final String SHARED_KEY = "stubserver.requests";
    /** JVM-wide answers a run sets in place of the data files: "host/path" to the body sent. */
    private static final String ANSWERS_KEY = "stubserver.answers";

    private static StubServer instance;

    /** One request as the server got it. */
    public static final class Recorded {
        public final String method;
        /** Host header without the port. */
        public final String host;
        /** Decoded path, e.g. /rest/user/anonymous. */
        public final String path;
        /** Raw query string as sent, or null. */
        public final String query;
        /** Header names in lower case; several values of one name are joined with ", ". */
        public final Map<String, String> headers;
        /** Body as UTF-8 text ("" when none). */
        public final String body;

        Recorded(String method, String host, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " https://" + host + path + (query != null ? "?" + query : "") + " " + body;
        }
    }

    private final List<Map<String, Object>> store;

    private StubServer(List<Map<String, Object>> store) {
        this.store = store;
    }

    /**
     * Starts the server once per JVM; later calls return the running one.
     */
    @SuppressWarnings("unchecked")
    public static synchronized StubServer start() {
        if (instance != null) {
            return instance;
        }
        // System.getProperties() is one object for the whole JVM, whatever class loader runs this.
        synchronized (System.getProperties()) {
            Object shared = System.getProperties().get(SHARED_KEY);
            if (shared == null) {
                List<Map<String, Object>> store = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
                try {
                    launch(store);
                } catch (Exception e) {
                    throw new IllegalStateException("stub server could not start: " + e, e);
                }
                System.getProperties().put(SHARED_KEY, store);
                shared = store;
            }
            instance = new StubServer((List<Map<String, Object>>) shared);
        }
        return instance;
    }

    /** The requests recorded since the start or the last clear(), oldest first. */
    @SuppressWarnings("unchecked")
    public List<Recorded> requests() {
        List<Recorded> result = new ArrayList<Recorded>();
        synchronized (store) {
            for (Map<String, Object> r : store) {
                result.add(new Recorded((String) r.get("method"), (String) r.get("host"), (String) r.get("path"),
                        (String) r.get("query"), (Map<String, String>) r.get("headers"), (String) r.get("body")));
            }
        }
        return result;
    }

    /** Forgets the recorded requests and the answers a run set (the log file is kept). */
    public void clear() {
        store.clear();
        answers().clear();
    }

    /**
     * Answers requests to https://host/path with this JSON (HTTP 200) instead of the data file,
     * until clear(): for a run that needs another answer than the data files give.
     */
    public void answer(String host, String path, String json) {
        answers().put(host + path, json);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> answers() {
        synchronized (System.getProperties()) {
            Object shared = System.getProperties().get(ANSWERS_KEY);
            if (shared == null) {
                shared = Collections.synchronizedMap(new HashMap<String, String>());
                System.getProperties().put(ANSWERS_KEY, shared);
            }
            return (Map<String, String>) shared;
        }
    }

    /** The folder the answers are read from. */
    public File dataDir() {
        return dataFolder();
    }

    private static File dataFolder() {
        return new File(System.getProperty("stub.data", "stubs/server/data")).getAbsoluteFile();
    }

    private static void launch(List<Map<String, Object>> store) throws Exception {
        String keystore = System.getProperty("stub.keystore");
        if (keystore == null) {
            throw new IllegalStateException("system property stub.keystore is not set");
        }
        KeyStore ks = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(keystore);
        try {
            ks.load(in, PASSWORD);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        int port = Integer.getInteger("stub.port", 443);
        InetAddress loopback = InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1"));
        final HttpsServer server = HttpsServer.create(new InetSocketAddress(loopback, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new Handler(store, dataFolder(),
                new File(System.getProperty("stub.log", "target/stub-requests.log")).getAbsoluteFile()));
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        }));
        // The server's dispatcher thread takes the daemon flag of the thread that starts it, so it is
        // started from a daemon thread: the server then never keeps the JVM alive.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                server.start();
            }
        }, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    private static final class Handler implements HttpHandler {
        private final List<Map<String, Object>> store;
        private final File dataDir;
        private final File logFile;

        Handler(List<Map<String, Object>> store, File dataDir, File logFile) {
            this.store = store;
            this.dataDir = dataDir;
            this.logFile = logFile;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String method = exchange.getRequestMethod();
                String host = exchange.getRequestHeaders().getFirst("Host");
                if (host == null) {
                    host = "";
                }
                int colon = host.lastIndexOf(':');
                if (colon >= 0) {
                    host = host.substring(0, colon);
                }
                URI uri = exchange.getRequestURI();
                String path = uri.getPath();
                String query = uri.getRawQuery();
                Map<String, String> headers = new TreeMap<String, String>();
                for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                    StringBuilder value = new StringBuilder();
                    for (String v : e.getValue()) {
                        if (value.length() > 0) {
                            value.append(", ");
                        }
                        value.append(v);
                    }
                    headers.put(e.getKey().toLowerCase(), value.toString());
                }
                String body = new String(readAll(exchange.getRequestBody()), UTF8);

                Map<String, Object> r = new HashMap<String, Object>();
                r.put("method", method);
                r.put("host", host);
                r.put("path", path);
                r.put("query", query);
                r.put("headers", Collections.unmodifiableMap(headers));
                r.put("body", body);
                store.add(r);

                File file = find(host, path, "POST".equalsIgnoreCase(method));
                String set = answers().get(host + path);
                int status;
                byte[] answer;
                if (set != null) {
                    status = 200;
                    answer = set.getBytes(UTF8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                } else if (file != null) {
                    status = 200;
                    answer = readAll(new FileInputStream(file));
                    exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".json")
                            ? "application/json; charset=utf-8" : "application/octet-stream");
                } else {
                    status = 404;
                    answer = ("{\"code\":-1,\"desc\":\"no stub data for "
                            + path.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}").getBytes(UTF8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                }
                log(method + " https://" + host + path + (query != null ? "?" + query : "") + " -> " + status + " "
                        + (set != null ? "(answer set by the run)" : file != null ? file.getPath() : "-") + " body=" + body.replace("\r", "\\r").replace("\n", "\\n"));
                exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
                if (answer.length > 0) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(answer);
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } catch (RuntimeException e) {
                e.printStackTrace();
                throw e;
            } finally {
                exchange.close();
            }
        }

        private File find(String host, String path, boolean post) {
            List<String> segments = new ArrayList<String>();
            for (String s : path.split("/")) {
                if (!s.isEmpty()) {
                    segments.add(s);
                }
            }
            if (host.isEmpty() || host.equals(".") || host.equals("..") || segments.isEmpty()) {
                return null;
            }
            return find(new File(dataDir, host), segments, 0, post);
        }

        private static File find(File dir, List<String> segments, int index, boolean post) {
            String segment = segments.get(index);
            if (segment.equals(".") || segment.equals("..") || !dir.isDirectory()) {
                return null;
            }
            if (index == segments.size() - 1) {
                List<String> names = new ArrayList<String>();
                if (post) {
                    names.add(segment + ".post.json");
                }
                names.add(segment + ".json");
                names.add(segment);
                if (post) {
                    names.add("_.post.json");
                }
                names.add("_.json");
                int dot = segment.lastIndexOf('.');
                names.add(dot > 0 ? "_" + segment.substring(dot) : "_");
                for (String name : names) {
                    File f = new File(dir, name);
                    if (f.isFile()) {
                        return f;
                    }
                }
                return null;
            }
            File f = find(new File(dir, segment), segments, index + 1, post);
            if (f == null) {
                f = find(new File(dir, "_"), segments, index + 1, post);
            }
            return f;
        }

        private synchronized void log(String line) {
            try {
                File parent = logFile.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                Writer w = new OutputStreamWriter(new FileOutputStream(logFile, true), UTF8);
                try {
                    w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + line + "\n");
                } finally {
                    w.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        }
    }
}
