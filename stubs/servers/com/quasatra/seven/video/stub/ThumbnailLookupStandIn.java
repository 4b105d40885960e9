/*
 * Stand-in for the video host's thumbnail lookup (its oEmbed endpoint, an outside service that
 * WIVideo asks when a video has no thumbnail of its own): a plain HTTP server on this machine that
 * answers every GET with the field the app reads, thumbnail_url_with_play_button, set to the
 * thumbnail address it was given. Point the setting VideoCacheManager.KEY_THUMBNAIL_LOOKUP_URL at
 * getAddress().
 */
package com.quasatra.seven.video.stub;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class ThumbnailLookupStandIn implements Closeable {

    private final ServerSocket server;
    private final String thumbnailUrl;
    private volatile String lastRequest;

    public ThumbnailLookupStandIn(String thumbnailUrl) throws IOException {
        this.thumbnailUrl = thumbnailUrl;
        server = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve();
            }
        }, "thumbnail-lookup-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The lookup address; the app appends the video id.
     */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/api/oembed.json?url=";
    }

    /**
     * Path and query of the last request, e.g. "/api/oembed.json?url=12345".
     */
    public String getLastRequest() {
        return lastRequest;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                // "GET <path> HTTP/1.1", then headers up to an empty line
                lastRequest = in.readLine().split(" ")[1];
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                }
                byte[] body = ("{\"type\":\"video\",\"thumbnail_url_with_play_button\":\"" + thumbnailUrl + "\"}").getBytes("UTF-8");
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                out.write(body);
                out.flush();
            } catch (IOException | RuntimeException e) {
                // Closed, or the client went away: the loop ends when closed.
            }
        }
    }
}
