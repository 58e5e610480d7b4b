/*
 * A plain stand-in for the sugar mills' web service that the app calls. It is not that service:
 * it knows no database and answers only from the text files under its folder (stubs/server).
 *
 * Requests
 *   The method is the last path segment, in any case: /ajax/APP.asmx/Login, /ajax/app.asmx/login,
 *   /app/weather/listWeather and /API/NewsService.asmx/GetNewsList name Login, login, listWeather
 *   and GetNewsList. The parameters come from the query string, from a form body (URL-decoded
 *   UTF-8) and from a flat JSON object body ({"key":"text","n":1}).
 *   A path whose last segment has a file extension is a static file: GET /zhenongapk/ad1.jpg
 *   sends files/zhenongapk/ad1.jpg.
 *
 * Data files: data/<Method>.txt, one per method, name looked up case-insensitively.
 *   # when key=value key2=value2   starts a case that matches when every named parameter matches
 *   # else                         starts a case that always matches
 *   The lines up to the next case line are that case's answer (JSON). The first matching case wins.
 *   A value may list alternatives (a|b|c) and use * for any one or more characters, so key=*
 *   means "present and not empty"; key= matches an empty or missing parameter. Lines above the
 *   first case line are a comment about the file.
 *   In an answer, ${name} becomes the request's parameter "name" (JSON-escaped, "" when missing),
 *   and ${base} the address the request was sent to (http://host:port), for links back here.
 *
 * Replies: a matching case is HTTP 200, application/json; charset=utf-8. A method without a data
 * file, or with no case that matches, is HTTP 404, as is a missing static file.
 *
 * Run: java stubs/server/standin/StandInServer.java [port, default 8020] [folder, default
 * stubs/server or the system property standin.dir], from the project root. Tests call
 * StandInServer.start(0) and read port().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class StandInServer {

    private static final Pattern FIELD = Pattern.compile("\\$\\{([A-Za-z0-9_]+)\\}");

    /** Set by main only, so runs from tests print nothing. */
    private static boolean log;

    private final HttpServer server;
    private final Path dir;

    private StandInServer(HttpServer server, Path dir) {
        this.server = server;
        this.dir = dir;
    }

    /** Starts on 127.0.0.1 at the port (0 = a free one), answering from stubs/server or -Dstandin.dir. */
    public static StandInServer start(int port) {
        return start(port, defaultDir());
    }

    public static StandInServer start(int port, Path dir) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StandInServer standIn = new StandInServer(http, dir);
            http.createContext("/", standIn::handle);
            http.start();
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8020;
        Path dir = args.length > 1 ? Paths.get(args[1]) : defaultDir();
        log = true;
        StandInServer standIn = start(port, dir);
        System.out.println("stand-in web service on http://127.0.0.1:" + standIn.port() + " answering from " + dir.toAbsolutePath());
    }

    private static Path defaultDir() {
        return Paths.get(System.getProperty("standin.dir", "stubs/server"));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> params = new LinkedHashMap<>();
            readForm(ex.getRequestURI().getRawQuery(), params);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                readJson(body, params);
            } else {
                readForm(body, params);
            }
            String asked = ex.getRequestMethod() + " " + path + " " + params;
            params.putIfAbsent("base", "http://" + ex.getRequestHeaders().getFirst("Host"));

            int status = 404;
            String type = "text/plain; charset=utf-8";
            byte[] out = ("not here: " + path).getBytes(StandardCharsets.UTF_8);
            if (last.contains(".")) {
                Path files = dir.resolve("files").toAbsolutePath().normalize();
                Path file = files.resolve(path.substring(1)).normalize();
                if (file.startsWith(files) && Files.isRegularFile(file)) {
                    status = 200;
                    out = Files.readAllBytes(file);
                    type = contentType(last);
                }
            } else {
                String answer = answer(last, params);
                if (answer != null) {
                    status = 200;
                    out = answer.getBytes(StandardCharsets.UTF_8);
                    type = "application/json; charset=utf-8";
                }
            }
            if (log) {
                System.out.println(asked + " -> " + status);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    /** The body of the first case of data/<method>.txt that matches, or null. */
    private String answer(String method, Map<String, String> params) throws IOException {
        Path data = dir.resolve("data");
        Path file;
        try (Stream<Path> list = Files.isDirectory(data) ? Files.list(data) : Stream.empty()) {
            file = list.filter(p -> p.getFileName().toString().equalsIgnoreCase(method + ".txt")).findFirst().orElse(null);
        }
        if (file == null) {
            return null;
        }
        StringBuilder body = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            boolean caseLine = line.startsWith("# when ") || line.trim().equals("# else");
            if (caseLine && body != null) {
                break;
            }
            if (caseLine && matches(line, params)) {
                body = new StringBuilder();
            } else if (!caseLine && body != null) {
                body.append(line).append('\n');
            }
        }
        return body == null ? null : fill(body.toString().trim(), params);
    }

    private static boolean matches(String caseLine, Map<String, String> params) {
        if (!caseLine.startsWith("# when ")) {
            return true;
        }
        for (String condition : caseLine.substring(7).trim().split("\\s+")) {
            int eq = condition.indexOf('=');
            String key = eq < 0 ? condition : condition.substring(0, eq);
            String wanted = eq < 0 ? "*" : condition.substring(eq + 1);
            StringBuilder regex = new StringBuilder();
            for (String alternative : wanted.split("\\|", -1)) {
                regex.append(regex.length() == 0 ? "" : "|");
                regex.append(Pattern.quote(alternative).replace("*", "\\E.+\\Q"));
            }
            if (!Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(params.getOrDefault(key, "")).matches()) {
                return false;
            }
        }
        return true;
    }

    private static String fill(String answer, Map<String, String> params) {
        Matcher m = FIELD.matcher(answer);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(jsonEscape(params.getOrDefault(m.group(1), ""))));
        }
        return m.appendTail(out).toString();
    }

    private static String jsonEscape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static void readForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Reads a flat JSON object: string, number, true/false/null values (null reads as ""). */
    private static void readJson(String s, Map<String, String> into) {
        int[] at = {s.indexOf('{') + 1};
        while (true) {
            while (at[0] < s.length() && (Character.isWhitespace(s.charAt(at[0])) || s.charAt(at[0]) == ',')) {
                at[0]++;
            }
            if (at[0] >= s.length() || s.charAt(at[0]) != '"') {
                return;
            }
            String key = readString(s, at);
            at[0] = s.indexOf(':', at[0]) + 1;
            while (Character.isWhitespace(s.charAt(at[0]))) {
                at[0]++;
            }
            if (s.charAt(at[0]) == '"') {
                into.put(key, readString(s, at));
                continue;
            }
            int start = at[0];
            while (at[0] < s.length() && s.charAt(at[0]) != ',' && s.charAt(at[0]) != '}') {
                at[0]++;
            }
            String value = s.substring(start, at[0]).trim();
            into.put(key, value.equals("null") ? "" : value);
        }
    }

    /** Reads the string starting at the quote at[0], leaving at[0] after its closing quote. */
    private static String readString(String s, int[] at) {
        StringBuilder out = new StringBuilder();
        int i = at[0] + 1;
        for (char c; (c = s.charAt(i)) != '"'; i++) {
            if (c != '\\') {
                out.append(c);
                continue;
            }
            c = s.charAt(++i);
            if (c == 'u') {
                out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                int k = "nrtbf".indexOf(c);
                out.append(k < 0 ? c : "\n\r\t\b\f".charAt(k));
            }
        }
        at[0] = i + 1;
        return out.toString();
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return Map.of("jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "html", "text/html; charset=utf-8")
                .getOrDefault(ext, "application/octet-stream");
    }
}
