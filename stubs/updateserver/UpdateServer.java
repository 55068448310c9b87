// Stand-in for the app's update servers (updates.example, www.lockapp.example), which are outside
// services: serves the files of a folder over HTTPS on 127.0.0.1. Point the JVM's HTTPS proxy at
// it (-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=PORT) and have the JVM trust its key store
// (-Djavax.net.ssl.trustStore=FILE -Djavax.net.ssl.trustStorePassword=updateserver). Each CONNECT
// is joined to the folder's HTTPS server, whatever host it names, and the URL's path names the
// file in the folder.
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UpdateServer {
    public static final String PASSWORD = "updateserver";
    private final File root;
    private final HttpsServer server;
    private final ServerSocket proxy;

    /**
     * Starts serving folder through a proxy on 127.0.0.1:port (0 = any free port), with the key in
     * keyStore; a missing keyStore is made first.
     */
    public UpdateServer(File folder, int port, File keyStore) throws Exception {
        root = folder.getCanonicalFile();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(loadKeyStore(keyStore), PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
        proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptTunnels);
        accept.setDaemon(true);
        accept.start();
    }

    /** The key store, made with the JDK's keytool when missing: one self-signed key for both hosts. */
    public static KeyStore loadKeyStore(File keyStore) throws Exception {
        if (!keyStore.isFile()) {
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process made = new ProcessBuilder(keytool, "-genkeypair", "-keystore", keyStore.getPath(),
                    "-storetype", "PKCS12", "-storepass", PASSWORD, "-alias", "updateserver", "-keyalg", "RSA",
                    "-dname", "CN=updates.example", "-ext", "SAN=dns:updates.example,dns:www.lockapp.example",
                    "-validity", "3650").inheritIO().start();
            if (made.waitFor() != 0) {
                throw new IOException("keytool could not make " + keyStore);
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        return store;
    }

    public int getPort() {
        return proxy.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        try {
            proxy.close();
        } catch (IOException e) {
        }
    }

    private void acceptTunnels() {
        try {
            while (true) {
                Socket client = proxy.accept();
                Thread tunnel = new Thread(() -> tunnel(client));
                tunnel.setDaemon(true);
                tunnel.start();
            }
        } catch (IOException closed) {
        }
    }

    /** Answers the client's CONNECT and then passes bytes both ways to the HTTPS server. */
    private void tunnel(Socket client) {
        try (Socket c = client;
             Socket https = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            for (int last = 0, b; last != 0x0D0A0D0A && (b = in.read()) != -1; ) {
                last = last << 8 | b; // up to the empty line after the CONNECT's headers
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> copy(https, c));
            back.setDaemon(true);
            back.start();
            copy(c, https);
            back.join();
        } catch (IOException | InterruptedException e) {
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        File file = path == null || path.contains("..") ? null : new File(root, path).getCanonicalFile();
        if (file == null || !file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    public static void main(String[] args) throws Exception {
        File keyStore = new File(args[2]);
        UpdateServer s = new UpdateServer(new File(args[0]), Integer.parseInt(args[1]), keyStore);
        System.out.println("serving " + s.root + " over HTTPS through a proxy on 127.0.0.1:" + s.getPort()
                + ", key store " + keyStore.getAbsolutePath());
    }
}
