/*
 * Stand-in for the app's wallpaper server (Constants.BASE_URL), which can't be had here: a small
 * HTTP server on the JDK's own, run in-process by the tests and the start. Point the JVM's
 * http.proxyHost/http.proxyPort at it (useAsProxy) and the app's URLs reach it as written.
 * connect.php answers connectReply ("true"); getImages.php lists the PNG files of this folder,
 * each link pointing back at this server under the request's host; those files are served too.
 */
package wallpaperserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zendedor.basketballwallpapers.Models.Image;
import com.zendedor.basketballwallpapers.Server.Responses.ImagesResponse;
import com.zendedor.basketballwallpapers.Utils.Constants;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

public class WallpaperServer {
    public static final File FOLDER = new File("stubs/server/wallpaperserver");
    private static final String BASE_PATH = URI.create(Constants.BASE_URL).getPath();

    /** What connect.php answers; a test may set another reply. */
    public volatile String connectReply = "true";
    private final HttpServer server;

    public WallpaperServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(BASE_PATH, this::handle);
        server.start();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    /** The wallpaper files, in the order getImages.php lists them. */
    public static File[] wallpapers() {
        File[] files = FOLDER.listFiles((dir, name) -> name.endsWith(".png"));
        Arrays.sort(files);
        return files;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        if (name.equals(Constants.CONNECT_END_POINT)) {
            reply(exchange, 200, "text/plain", connectReply.getBytes(StandardCharsets.UTF_8));
        } else if (name.equals(Constants.GET_IMAGES_END_POINT)) {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + BASE_PATH;
            ArrayList<Image> images = new ArrayList<>();
            for (File file : wallpapers()) {
                images.add(new Image(images.size() + 1, base + file.getName(), Constants.CONST_CATEGORY, "", ""));
            }
            reply(exchange, 200, "application/json",
                    new Gson().toJson(new ImagesResponse(images)).getBytes(StandardCharsets.UTF_8));
        } else {
            File file = new File(FOLDER, new File(name).getName());
            if (name.endsWith(".png") && file.isFile()) {
                reply(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
