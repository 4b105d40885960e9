/*
 * Stand-in for the video host's thumbnail lookup (its oEmbed endpoint, an outside service that
 * WIVideo asks when a video has no thumbnail of its own): a plain HTTP server on this machine that
 * holds a thumbnail address per video id. A GET for a held id is answered with the field the app
 * reads, thumbnail_url_with_play_button; any other id with 404 Not Found, as the host answers an
 * unknown video. Point the setting VideoCacheManager.KEY_THUMBNAIL_LOOKUP_URL at getAddress().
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
import java.util.HashMap;
import java.util.Map;

public final class ThumbnailLookupStandIn implements Closeable {

    private final ServerSocket server;
    private final Map<String, String> thumbnailUrls;
    private volatile String lastRequest;

    /**
     * @param thumbnailUrls the thumbnail address of each video id that the host knows
     */
    public ThumbnailLookupStandIn(Map<String, String> thumbnailUrls) throws IOException {
        this.thumbnailUrls = new HashMap<>(thumbnailUrls);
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
                // The id is the end of the url parameter, which may also be a whole video address.
                String url = lastRequest.substring(lastRequest.indexOf("url=") + 4);
                String thumbnailUrl = thumbnailUrls.get(url.substring(url.lastIndexOf('/') + 1));
                String status = thumbnailUrl == null ? "404 Not Found" : "200 OK";
                // Only type and thumbnail_url_with_play_button are sent; an oEmbed answer also
                // carries fields such as version, title and html.
                byte[] body = (thumbnailUrl == null ? "404 Not Found"
                        : "{\"type\":\"video\",\"thumbnail_url_with_play_button\":\"" + thumbnailUrl + "\"}").getBytes("UTF-8");
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                out.write(body);
                out.flush();
            } catch (IOException | RuntimeException e) {
                // Closed, or the client went away: the loop ends when closed.
            }
        }
    }
}
