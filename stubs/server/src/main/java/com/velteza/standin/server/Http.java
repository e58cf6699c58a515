// Stand-in for the app's own server: request/response plumbing (routing, query, form, multipart
// and JSON bodies, bearer credentials, JSON replies).
package com.velteza.standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Http() {
    }

    /** An uploaded file part of a multipart body. */
    record Upload(String fileName, String contentType, byte[] bytes) {
    }

    /** One request: its path parameters, query, body fields, files and the signed-in member. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, List<String>> query;
        final Map<String, List<String>> fields = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        final HttpExchange exchange;
        final byte[] body;
        final String baseUrl;
        String[] params = new String[0];
        Store.Member member;
        private JsonElement json;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod().toUpperCase();
            this.path = exchange.getRequestURI().getRawPath();
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            this.body = exchange.getRequestBody().readAllBytes();
            String host = exchange.getRequestHeaders().getFirst("Host");
            this.baseUrl = "http://" + (host == null ? "127.0.0.1:" + exchange.getLocalAddress().getPort() : host);
            String type = header("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(type);
            } else if (type != null && type.toLowerCase().contains("x-www-form-urlencoded")
                    && !looksLikeJson()) {
                fields.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(int i) {
            return params[i];
        }

        /** A query parameter, or null. */
        String q(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** A form or multipart field, else a query parameter, or null. */
        String f(String name) {
            List<String> values = fields.get(name);
            return values == null || values.isEmpty() ? q(name) : values.get(0);
        }

        private boolean looksLikeJson() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.startsWith("{") || text.startsWith("[");
        }

        /** The JSON body, or JsonNull when the body is empty or not JSON. */
        JsonElement json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    json = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    json = JsonNull.INSTANCE;
                }
            }
            return json;
        }

        /** The JSON object body; a missing or non-object body is a 400. */
        JsonObject obj() {
            JsonElement element = json();
            if (!element.isJsonObject()) {
                throw ApiError.invalid("body", "A JSON object body is required.");
            }
            return element.getAsJsonObject();
        }

        /** The JSON object body, or an empty object. */
        JsonObject objOrEmpty() {
            JsonElement element = json();
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        private void parseMultipart(String contentType) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!m.find()) {
                return;
            }
            byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int contentStart = headerEnd + 4;
                int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
                byte[] content = java.util.Arrays.copyOfRange(body, contentStart, contentEnd);
                String name = headerValue(headers, "name");
                String fileName = headerValue(headers, "filename");
                if (name != null) {
                    if (fileName != null) {
                        Matcher t = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                        files.put(name, new Upload(fileName, t.find() ? t.group(1).trim() : "application/octet-stream",
                                content));
                    } else {
                        fields.computeIfAbsent(name, k -> new ArrayList<>())
                                .add(new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String headerValue(String headers, String key) {
            Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    /** What a handler answers: a status, a content type and the bytes. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** Where a redirect (302) sends the client; null for other replies. */
        String location;

        static Reply redirect(String url) {
            Reply reply = new Reply(302, "text/plain; charset=utf-8", new byte[0]);
            reply.location = url;
            return reply;
        }

        static Reply json(int status, JsonElement element) {
            return new Reply(status, "application/json; charset=utf-8",
                    GSON.toJson(element).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A refusal with its status and JSON body, thrown by handlers. */
    static final class ApiError extends RuntimeException {
        final int status;
        final JsonObject body;

        ApiError(int status, JsonObject body) {
            super(GSON.toJson(body));
            this.status = status;
            this.body = body;
        }

        /**
         * The error in the shapes the app reads: "error" (v5 and the legacy parser's first choice),
         * "errors" (legacy list) and "messages" (v5 list).
         */
        static ApiError of(int status, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("status", false);
            body.addProperty("error", message);
            body.add("errors", array(message));
            body.add("messages", array(message));
            return new ApiError(status, body);
        }

        /** A validation failure (422) naming the field. */
        static ApiError invalid(String field, String message) {
            ApiError error = of(422, message);
            JsonObject validation = new JsonObject();
            validation.add(field, array(message));
            error.body.add("validation_errors", validation);
            return error;
        }

        static ApiError notFound(String what) {
            return of(404, what + " not found.");
        }
    }

    @FunctionalInterface
    interface Handler {
        Object handle(Call call);
    }

    /** Method + path template ("/a/{id}/b") to handler; auth says whether a member must be signed in. */
    static final class Router {
        private record Entry(String method, Pattern pattern, boolean auth, Handler handler) {
        }

        private final List<Entry> entries = new ArrayList<>();

        void on(String method, String template, boolean auth, Handler handler) {
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{[a-z_]+}").matcher(template);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last))).append("/?");
            entries.add(new Entry(method, Pattern.compile(regex.toString()), auth, handler));
        }

        Reply dispatch(Call call, Store store) {
            boolean pathKnown = false;
            for (Entry entry : entries) {
                Matcher m = entry.pattern.matcher(call.path);
                if (!m.matches()) {
                    continue;
                }
                pathKnown = true;
                if (!entry.method.equals(call.method)) {
                    continue;
                }
                String[] params = new String[m.groupCount()];
                for (int i = 0; i < params.length; i++) {
                    params[i] = URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8);
                }
                call.params = params;
                synchronized (store) {
                    Integer passing = store.serverErrors.remove(call.path);
                    if (passing != null && passing > 0) {
                        store.serverErrors.put(call.path, passing - 1);
                    } else if (passing != null) {
                        return Reply.json(500, ApiError.of(500, "Server error.").body);
                    }
                    call.member = store.memberForAuthorization(call.header("Authorization"));
                    if (entry.auth && call.member == null) {
                        JsonObject body = ApiError.of(401, "Unauthenticated.").body;
                        body.addProperty("authenticated", false);
                        return Reply.json(401, body);
                    }
                    Object result;
                    store.answering = call;
                    try {
                        result = entry.handler.handle(call);
                    } finally {
                        store.answering = null;
                    }
                    return result instanceof Reply reply ? reply : Reply.json(200, (JsonElement) result);
                }
            }
            return pathKnown ? Reply.json(405, ApiError.of(405, "Method not allowed.").body)
                    : Reply.json(404, ApiError.of(404, "Not found.").body);
        }
    }

    static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // the legacy client appends some values unencoded
        }
    }

    // ---- small JSON helpers ----

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add((String) keyValues[i], toJson(keyValues[i + 1]));
        }
        return o;
    }

    static JsonArray array(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            a.add(toJson(v));
        }
        return a;
    }

    static JsonElement toJson(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement e) {
            return e;
        } else if (v instanceof Number n) {
            return new JsonPrimitive(n);
        } else if (v instanceof Boolean b) {
            return new JsonPrimitive(b);
        } else if (v instanceof Iterable<?> it) {
            JsonArray a = new JsonArray();
            it.forEach(x -> a.add(toJson(x)));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** A string member, or null when absent, null or not a primitive. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** A numeric member that may come as a number or a numeric string. */
    static Double num(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.isBlank()) {
            return null;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Double num(String s) {
        if (s == null || s.isBlank()) {
            return null;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A boolean member given as true/false, 1/0 or their strings. */
    static Boolean bool(JsonObject o, String key) {
        return bool(str(o, key));
    }

    static Boolean bool(String s) {
        if (s == null || s.isBlank()) {
            return null;
        }
        return s.equalsIgnoreCase("true") || s.equals("1");
    }
}
