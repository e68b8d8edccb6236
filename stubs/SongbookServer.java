/*
 * Stand-in for the songbook server, which can't be had here: a small HTTP server that answers
 * GET /songbook with the songbook JSON file it was given, read at each request, so the file can
 * be edited while it runs. Only for trying the app's remote songbook on this machine.
 *
 *   java stubs/SongbookServer.java PORT FILE
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SongbookServer {
	public static void main(String[] args) throws IOException {
		final Path file = Paths.get(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/songbook", exchange -> {
			if (!exchange.getRequestMethod().equals("GET")) {
				exchange.sendResponseHeaders(405, -1);
			} else {
				byte[] body = Files.readAllBytes(file);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		System.out.println("songbook on http://127.0.0.1:" + args[0] + "/songbook from " + file);
	}
}
