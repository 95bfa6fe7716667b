/*
 * Stand-in for the Midas file-upload server: an HTTP server on 127.0.0.1 that takes each POSTed
 * upload, keeps its path and body, and answers 200 with the body it received.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class MidasUploadServer {

    /** One upload as received: the request path and the body. */
    public static class Upload {
        public final String path;
        public final byte[] body;

        Upload(String path, byte[] body) {
            this.path = path;
            this.body = body;
        }
    }

    private final int port;
    private HttpServer server;
    private final List<Upload> uploads = new ArrayList<Upload>();

    /** @param port the port to listen on; 0 for an ephemeral one */
    public MidasUploadServer(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                byte[] received = body.toByteArray();
                synchronized (uploads) {
                    uploads.add(new Upload(exchange.getRequestURI().getPath(), received));
                }
                exchange.sendResponseHeaders(200, received.length == 0 ? -1 : received.length);
                OutputStream out = exchange.getResponseBody();
                out.write(received);
                out.close();
            }
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The port the server listens on (the ephemeral one chosen when it was created with 0). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** A copy of the uploads received so far, oldest first. */
    public List<Upload> uploads() {
        synchronized (uploads) {
            return new ArrayList<Upload>(uploads);
        }
    }
}
