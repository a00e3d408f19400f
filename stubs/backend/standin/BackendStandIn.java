/*
 * Stand-in for the app's backend server, which can't be had here: HTTP for the REST calls that
 * RetroClient makes (GET /states, POST /stories) and socket.io for chat, on the ports that the
 * app's settings name on this machine. Tests start it in-process; the README's command starts it
 * by itself.
 */
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendStandIn {

    public static final int HTTP_PORT = 18080;
    public static final int SOCKET_PORT = 18081;

    /** An uploaded story: its caption, and its files by name. */
    public static class Story {
        public String caption;
        public final Map<String, byte[]> files = new LinkedHashMap<>();
    }

    /** The stories uploaded so far; a story's id is its place in this list, from 1. */
    public final List<Story> stories = new CopyOnWriteArrayList<>();
    /** The client_user_id of each user who said "user-connected". */
    public final Set<String> online = ConcurrentHashMap.newKeySet();
    /** For each conversation_id, the client_user_ids that left it with "leave". */
    public final Map<String, Set<String>> left = new ConcurrentHashMap<>();

    private final Properties states = new Properties();
    private HttpServer http;
    private SocketIOServer chat;

    public static void main(String[] args) throws IOException {
        new BackendStandIn().start();
        System.out.println("Backend stand-in: REST on http://localhost:" + HTTP_PORT + "/, chat on port " + SOCKET_PORT);
    }

    public void start() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/backend/states.properties"))) {
            states.load(reader);
        }
        http = HttpServer.create(new InetSocketAddress("localhost", HTTP_PORT), 0);
        http.createContext("/states", this::states);
        http.createContext("/stories", this::story);
        http.start();

        Configuration config = new Configuration();
        config.setHostname("localhost");
        config.setPort(SOCKET_PORT);
        config.getSocketConfig().setReuseAddress(true);
        chat = new SocketIOServer(config);
        chat.addConnectListener(client -> client.sendEvent("socket-connected",
                Collections.singletonMap("socket_id", client.getSessionId().toString())));
        chat.addEventListener("user-connected", Map.class, (client, data, ack) -> {
            System.out.println("user-connected " + data);
            online.add(String.valueOf(data.get("client_user_id")));
        });
        chat.addEventListener("leave", Map.class, (client, data, ack) -> {
            System.out.println("leave " + data);
            left.computeIfAbsent(String.valueOf(data.get("conversation_id")), id -> ConcurrentHashMap.newKeySet())
                    .add(String.valueOf(data.get("client_user_id")));
        });
        chat.start();
    }

    public void stop() {
        http.stop(0);
        chat.stop();
    }

    /** GET /states?countryId=NAME: the states of that country, an unknown one having none. */
    private void states(HttpExchange exchange) throws IOException {
        String country = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("countryId=")) {
                country = URLDecoder.decode(pair.substring("countryId=".length()), "UTF-8");
            }
        }
        List<Map<String, String>> reply = new ArrayList<>();
        for (String state : states.getProperty(country, "").split(",")) {
            if (!state.trim().isEmpty()) {
                reply.add(Collections.singletonMap("stateName", state.trim()));
            }
        }
        send(exchange, 200, new Gson().toJson(reply));
    }

    /** POST /stories, multipart: the story's files and its caption; answers the new story's id. */
    private void story(HttpExchange exchange) throws IOException {
        RequestContext request = new RequestContext() {
            public String getCharacterEncoding() {
                return "UTF-8";
            }

            public String getContentType() {
                return exchange.getRequestHeaders().getFirst("Content-Type");
            }

            public int getContentLength() {
                return -1;
            }

            public InputStream getInputStream() {
                return exchange.getRequestBody();
            }
        };
        try {
            Story story = new Story();
            FileItemIterator items = new FileUpload().getItemIterator(request);
            while (items.hasNext()) {
                FileItemStream item = items.next();
                try (InputStream in = item.openStream()) {
                    if (item.isFormField()) {
                        story.caption = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    } else {
                        story.files.put(item.getName(), in.readAllBytes());
                    }
                }
            }
            stories.add(story);
            System.out.println("story " + stories.size() + ": " + story.files.keySet() + " \"" + story.caption + "\"");
            send(exchange, 200, "{\"id\":" + stories.size() + "}");
        } catch (FileUploadException e) {
            send(exchange, 400, new Gson().toJson(Collections.singletonMap("message", e.getMessage())));
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
