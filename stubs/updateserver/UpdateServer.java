// Stand-in for the app's update servers (updates.example, www.lockapp.example), which are outside
// services: serves the files of a folder over HTTP on 127.0.0.1. Point the JVM's proxy at it
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT); the host of each request is ignored and
// the URL's path names the file in the folder.
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpdateServer {
    private final File root;
    private final HttpServer server;

    /** Starts serving folder on 127.0.0.1:port (0 = any free port). */
    public UpdateServer(File folder, int port) throws IOException {
        root = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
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

    public static void main(String[] args) throws IOException {
        UpdateServer s = new UpdateServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("serving " + s.root + " on 127.0.0.1:" + s.getPort());
    }
}
