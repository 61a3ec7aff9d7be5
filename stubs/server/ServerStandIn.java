/*
 * Stand-in for the game's server, on a loopback port. Each POST body is Base64-decoded, then
 * URL-decoded. api=adconf is answered with the JSON file the server was started with; api=adevent
 * is printed and answered "ok".
 * Run: java stubs/server/ServerStandIn.java stubs/server/adconf.json 8765
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

public class ServerStandIn {

    public static void main(String[] args) throws IOException {
        String adconf = new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8");
        HttpServer server = start(Integer.parseInt(args[1]), adconf);
        System.out.println("server stand-in on port " + server.getAddress().getPort());
    }

    /**
     * Starts the server on the given loopback port, 0 for a free one.
     */
    public static HttpServer start(int port, final String adconf) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = URLDecoder.decode(new String(Base64.getDecoder().decode(readAll(exchange.getRequestBody())), "UTF-8"), "UTF-8");
                String params = "&" + query + "&";
                String answer = null;
                if (params.contains("&api=adconf&")) {
                    answer = adconf;
                } else if (params.contains("&api=adevent&")) {
                    System.out.println("adevent " + query);
                    answer = "ok";
                }
                byte[] body = answer == null ? new byte[0] : answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(answer == null ? 400 : 200, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
