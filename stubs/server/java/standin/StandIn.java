// Stand-in for the app's backend (stubs/server): the server itself (HTTPS 443 via Conscrypt, HTTP 80, 127.0.0.1 only), started once per JVM.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend (the real one can't be had). It listens on 127.0.0.1 only, HTTPS on
 * 443 and plain HTTP on 80, and answers the calls the app makes from a small made-up data set
 * (stubs/server/data). The test JVM reaches it by settings, not code changes: the hosts file
 * stubs/hosts (-Djdk.net.hosts.file) maps every host the app names to 127.0.0.1, and the trust store
 * the build makes (-Djavax.net.ssl.trustStore) trusts its certificate (-Dstandin.keystore).
 *
 * One server per JVM: Robolectric loads the test classes once per sandbox, so a static field is not
 * enough; the system property "standin.started" marks the JVM as served. Its threads are daemons and
 * it is never stopped (the test fork exits). -Dstandin.bind (another loopback address, with a hosts
 * file that maps to it) lets two test JVMs on one machine each have their own.
 */
public final class StandIn {

    private static final String STARTED = "standin.started";

    private StandIn() {
    }

    /** Starts the stand-in once per JVM; later calls (from any sandbox) put its data set back as read. Call it from @Before. */
    public static void ensureStarted() {
        synchronized (System.class) {
            if (System.getProperty(STARTED) != null) {
                ((Runnable) System.getProperties().get("standin.reload")).run();
                return;
            }
            try {
                start(Integer.getInteger("standin.httpsPort", 443), Integer.getInteger("standin.httpPort", 80));
            } catch (Exception e) {
                throw new IllegalStateException("stand-in backend did not start: " + e, e);
            }
            System.setProperty(STARTED, "true");
        }
    }

    /**
     * What was asked so far, oldest first ("POST https://host/path #method"). Kept JVM-wide (system
     * properties) like the started marker, since each Robolectric sandbox loads this class anew.
     */
    @SuppressWarnings("unchecked")
    public static java.util.List<String> seen() {
        java.util.List<String> seen = (java.util.List<String>) System.getProperties().get("standin.seen");
        synchronized (seen) {
            return new java.util.ArrayList<>(seen);
        }
    }

    /** Switches the service-upgrade state on or off (home page fails with "10099", the service notice shows). */
    public static void maintenance(boolean on) {
        if (on) {
            System.setProperty("standin.maintenance", "1");
        } else {
            System.clearProperty("standin.maintenance");
        }
    }

    /** Runs the stand-in on its own (java -cp ... standin.StandIn, with -Dstandin.keystore and -Dstandin.pass). */
    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("stand-in backend listening on 127.0.0.1:" + Integer.getInteger("standin.httpsPort", 443)
                + " (https) and :" + Integer.getInteger("standin.httpPort", 80) + " (http)");
        Thread.currentThread().join();
    }

    private static void start(int httpsPort, int httpPort) throws Exception {
        Backend backend = new Backend(DataSet.load());
        System.getProperties().put("standin.seen", backend.seenLog());
        DataSet data = backend.data;
        System.getProperties().put("standin.reload", (Runnable) () -> {
            try {
                data.reload();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        InetAddress local = InetAddress.getByName(System.getProperty("standin.bind", "127.0.0.1"));
        ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
            private int n;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "standin-" + (++n));
                t.setDaemon(true);
                return t;
            }
        });

        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
        https.createContext("/", exchange -> serve(backend, exchange, "https"));
        https.setExecutor(pool);

        HttpServer http = HttpServer.create(new InetSocketAddress(local, httpPort), 50);
        http.createContext("/", exchange -> serve(backend, exchange, "http"));
        http.setExecutor(pool);

        https.start();
        http.start();
    }

    /**
     * The server's TLS comes from Conscrypt, never from the JDK's SunJSSE: with Conscrypt as provider #1
     * (Robolectric's default) SunJSSE's first use breaks TLS for the whole JVM (see stand-in-notes.md).
     */
    private static SSLContext serverTls() throws Exception {
        String path = System.getProperty("standin.keystore");
        char[] pass = System.getProperty("standin.pass", "changeit").toCharArray();
        if (path == null) {
            throw new IllegalStateException("-Dstandin.keystore is not set (the build makes target/standin/server.p12)");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt == null) {
            conscrypt = org.conscrypt.Conscrypt.newProvider();
        }
        SSLContext ctx = SSLContext.getInstance("TLS", conscrypt);
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void serve(Backend backend, HttpExchange exchange, String scheme) throws IOException {
        Reply reply;
        try {
            Call call = Call.read(exchange, scheme);
            reply = backend.answer(call);
        } catch (Throwable t) {
            reply = Reply.text(500, "stand-in failed: " + t);
            t.printStackTrace();
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
