/*
 * Stand-in for the ipstack geo-IP service (api.ipstack.com, outside this machine; it needs an
 * access key and a geo-IP database): a plain HTTP server on 127.0.0.1 that answers every request
 * with the only field the app reads, {"location":{"is_eu":...}}, for the region it was started
 * with. Point the app at it by storing getUrl() under "ip_location_url" in the six_prefs
 * preferences.
 */
package com.quasatra.seven.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class IPLocationStandIn {

    private final HttpServer mServer;

    public IPLocationStandIn(boolean isEu) throws IOException {
        final byte[] body = ("{\"location\":{\"is_eu\":" + isEu + "}}").getBytes(StandardCharsets.UTF_8);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path, method and query gets the same answer, with no access key check and none of
        // the other location fields ipstack returns.
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/check";
    }

    public void stop() {
        mServer.stop(0);
    }
}
