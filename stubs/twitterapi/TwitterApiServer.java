// Stand-in for the Twitter API (an outside server that can't be had here): the JDK's HTTP server
// on a free loopback port, answering the calls twitter4j makes for TweetTask from a JSON file of
// tweets, read anew on every request. It issues app-only bearer tokens, serves user and list
// timelines with since_id / max_id / count paging, and answers HTTP 429 with x-rate-limit-*
// headers once its request budget for the 15-minute window is spent.
package twitterapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import twitter4j.JSONArray;
import twitter4j.JSONException;
import twitter4j.JSONObject;

public final class TwitterApiServer
{
    private static final long WINDOW_MILLIS = 15 * 60 * 1000;
    private final HttpServer server;
    private final File data;
    private final int budget;
    private final String token = UUID.randomUUID().toString();
    private int used;
    private long windowEnd;

    /**
     * data: {"statuses": [tweets as the API gives them], "lists": {"owner/slug": [screen names]}}
     */
    public TwitterApiServer(File data, int budget) throws IOException
    {
        this.data = data;
        this.budget = budget;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/oauth2/token", this::issueToken);
        server.createContext("/1.1/statuses/user_timeline.json", exchange -> timeline(exchange, false));
        server.createContext("/1.1/lists/statuses.json", exchange -> timeline(exchange, true));
        server.start();
    }

    /** Points twitter4j at this server through its own settings. */
    public void configureTwitter4j()
    {
        final String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        System.setProperty("twitter4j.restBaseURL", base + "/1.1/");
        System.setProperty("twitter4j.oauth2.tokenURL", base + "/oauth2/token");
    }

    public void stop()
    {
        server.stop(0);
    }

    private void issueToken(HttpExchange exchange) throws IOException
    {
        final String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Accepts any Basic header and ignores the body, unlike the real endpoint, which checks
        // the app's key and secret and the client_credentials grant.
        if (!"POST".equals(exchange.getRequestMethod()) || auth == null || !auth.startsWith("Basic "))
        {
            send(exchange, 403, error(99, "Unable to verify your credentials"));
            return;
        }
        send(exchange, 200, "{\"token_type\":\"bearer\",\"access_token\":\"" + token + "\"}");
    }

    private synchronized void timeline(HttpExchange exchange, boolean list) throws IOException
    {
        // Only this bearer token gets through; the real API also takes user-context OAuth 1.0a
        // signatures.
        if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization")))
        {
            send(exchange, 401, error(89, "Invalid or expired token."));
            return;
        }
        final long now = System.currentTimeMillis();
        if (now >= windowEnd)
        {
            windowEnd = now + WINDOW_MILLIS;
            used = 0;
        }
        // One budget covers both timeline endpoints; the real API keeps a separate limit per
        // endpoint.
        if (used >= budget)
        {
            rateHeaders(exchange);
            send(exchange, 429, error(88, "Rate limit exceeded"));
            return;
        }
        used++;
        rateHeaders(exchange);
        try
        {
            final Map<String, String> query = query(exchange);
            final JSONObject all = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
            final List<String> authors = new ArrayList<>();
            if (list)
            {
                // Lists are found only by owner_screen_name and slug; the real endpoint also takes
                // list_id.
                final JSONArray members = all.getJSONObject("lists")
                    .optJSONArray(query.get("owner_screen_name") + "/" + query.get("slug"));
                if (members == null)
                {
                    send(exchange, 404, error(34, "Sorry, that page does not exist."));
                    return;
                }
                for (int i = 0; i < members.length(); i++)
                {
                    authors.add(members.getString(i).toLowerCase());
                }
            }
            else
            {
                // An unknown screen_name gives an empty 200 here, where the real endpoint answers
                // 404; user_id is not read.
                authors.add(String.valueOf(query.get("screen_name")).toLowerCase());
            }
            final long sinceId = Long.parseLong(query.getOrDefault("since_id", "0"));
            final long maxId = Long.parseLong(query.getOrDefault("max_id", String.valueOf(Long.MAX_VALUE)));
            // count has no upper bound here; the real user timeline caps it at 200.
            final int count = Integer.parseInt(query.getOrDefault("count", "20"));
            final List<JSONObject> page = new ArrayList<>();
            final JSONArray statuses = all.getJSONArray("statuses");
            for (int i = 0; i < statuses.length(); i++)
            {
                final JSONObject status = statuses.getJSONObject(i);
                final long id = status.getLong("id");
                if (id > sinceId && id <= maxId
                    && authors.contains(status.getJSONObject("user").getString("screen_name").toLowerCase()))
                {
                    page.add(status);
                }
            }
            page.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
            send(exchange, 200, new JSONArray(page.subList(0, Math.min(count, page.size()))).toString());
        }
        catch (JSONException | NumberFormatException e)
        {
            send(exchange, 500, error(131, "Internal error: " + e.getMessage()));
        }
    }

    private void rateHeaders(HttpExchange exchange)
    {
        exchange.getResponseHeaders().set("x-rate-limit-limit", String.valueOf(budget));
        exchange.getResponseHeaders().set("x-rate-limit-remaining", String.valueOf(budget - used));
        exchange.getResponseHeaders().set("x-rate-limit-reset", String.valueOf(windowEnd / 1000));
    }

    private static Map<String, String> query(HttpExchange exchange)
    {
        final Map<String, String> query = new HashMap<>();
        final String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null)
        {
            for (String pair : raw.split("&"))
            {
                final int eq = pair.indexOf('=');
                if (eq > 0)
                {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String error(int code, String message)
    {
        return "{\"errors\":[{\"code\":" + code + ",\"message\":\"" + message.replace("\"", "'") + "\"}]}";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException
    {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
