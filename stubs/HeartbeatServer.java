// Stand-in for the app's server: answers each POST to /heartbeat with 200 and prints what the app
// sent. Run: java stubs/HeartbeatServer.java [port], by default heartbeat_url's port (strings.xml).
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

public class HeartbeatServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/heartbeat", exchange -> {
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (post) {
                System.out.println("heartbeat: " + new String(exchange.getRequestBody().readAllBytes()));
            }
            exchange.sendResponseHeaders(post ? 200 : 405, -1);
            exchange.close();
        });
        server.start();
    }
}
