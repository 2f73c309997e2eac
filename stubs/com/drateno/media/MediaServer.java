// A small stand-in for the media server the house ads download their creatives from.
package com.drateno.media;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/** Serves the files of stubs/media (relative to the project root) on 127.0.0.1; 404 for a missing one. */
public class MediaServer {
    private static final Path FOLDER = Path.of("stubs", "media");
    private final HttpServer server;
    /** The base URL, ending in "/": the value for the media address setting. */
    public final String url;

    private MediaServer(HttpServer server) {
        this.server = server;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static MediaServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = FOLDER.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return new MediaServer(server);
    }

    public void stop() {
        server.stop(0);
    }
}
