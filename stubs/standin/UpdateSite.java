// Stand-in for the report server's update site: an HTTP server on this machine serving a folder
// (stubs/updatesite: the file list, version.properties and the files of a newer version) by request
// path. The manager and the stand-in server reach it as their HTTP proxy (-Dhttp.proxyHost=127.0.0.1
// -Dhttp.proxyPort=PORT), so the site's host name in their URLs needs no name lookup.
// Start: java standin.UpdateSite PORT FOLDER
package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UpdateSite {
	/**
	 * Serves folder on 127.0.0.1:port (0 picks a free port); stop it with stop(0).
	 */
	public static HttpServer start(int port, final File folder) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(folder, exchange.getRequestURI().getPath());
				exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? file.length() : -1);
				if (file.isFile()) {
					Files.copy(file.toPath(), exchange.getResponseBody());
				}
				exchange.close();
			}
		});
		http.start();
		return http;
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: java standin.UpdateSite PORT FOLDER");
			System.exit(2);
		}
		HttpServer http = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Update site stand-in on 127.0.0.1:" + http.getAddress().getPort() + ", serving " + args[1]);
	}
}
