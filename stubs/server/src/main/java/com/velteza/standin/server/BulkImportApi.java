// Stand-in for the app's own server: bulk import of stops. An uploaded CSV file
// (api.v4/addresses_upload.php) is kept under an upload id with the columns it names; its preview
// (api.v4/addresses_upload_preview.php) lists the rows of the address, alias, phone and email
// columns; bulk geocoding (api.v4/bulk_geocode.php) places each row among the account's own places,
// as the address search does (GeocodingApi), and keeps the answers under an optimization problem id.
// The account's geocoding service is a socket.io server (netty-socketio) over TLS at
// https://geo.standin.test:PORT/ (its certificate is made at start with the JDK's keytool): a client
// that sends "setopid" with that id gets one "address" event per row.
package com.velteza.standin.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.velteza.standin.server.Http.ApiError;
import static com.velteza.standin.server.Http.Call;
import static com.velteza.standin.server.Http.obj;
import static com.velteza.standin.server.Http.str;

final class BulkImportApi implements AutoCloseable {

    static final String GEOCODER_HOST = "geo.standin.test";
    private static final List<String> FIELDS = List.of("address", "alias", "phone", "email");
    private static final String KEY_PASSWORD = "standin";
    private static byte[] keyStore;

    private final GeocodingApi geocoding;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> batches = new ConcurrentHashMap<>();
    private SocketIOServer geocoder;

    BulkImportApi(Store store) {
        this.geocoding = new GeocodingApi(store);
        store.geocodingService = this::geocoderUrl;
    }

    void register(Http.Router r) {
        r.on("POST", "/api.v4/addresses_upload.php", true, this::upload);
        r.on("POST", "/api.v4/addresses_upload_preview.php", true, this::preview);
        r.on("POST", "/api.v4/bulk_geocode.php", true, this::bulkGeocode);
    }

    /** Keeps the file; its default map names, for each known column, the field it fills. */
    private Object upload(Call c) {
        Http.Upload file = c.files.get("strFilename");
        if (file == null || file.bytes().length == 0) {
            throw ApiError.invalid("strFilename", "The uploaded file is empty.");
        }
        String id = Store.hexId();
        uploads.put(id, file.bytes());
        JsonObject map = new JsonObject();
        for (String column : rows(file.bytes()).get(0)) {
            String field = column.trim().toLowerCase(Locale.ROOT);
            if (FIELDS.contains(field)) {
                JsonArray headers = new JsonArray();
                headers.add(field);
                map.add(column, obj("valid_headers", headers, "description", column));
            }
        }
        return obj("status", true, "upload_id", id, "default_map", map);
    }

    /** The file's rows as the columns the app chose read them; a file without addresses is refused. */
    private Object preview(Call c) {
        byte[] file = uploads.get(String.valueOf(c.q("strUploadID")));
        if (file == null) {
            throw ApiError.invalid("strUploadID", "No such upload.");
        }
        JsonObject valid = c.obj().has("arrValidCSVColumns") && c.obj().get("arrValidCSVColumns").isJsonObject()
                ? c.obj().getAsJsonObject("arrValidCSVColumns") : new JsonObject();
        List<String[]> rows = rows(file);
        String[] header = rows.get(0);
        JsonArray parsed = new JsonArray();
        int limit = c.q("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(c.q("limit"));
        for (int i = 1; i < rows.size() && parsed.size() < limit; i++) {
            JsonObject item = obj("route_destination_id", parsed.size());
            for (int col = 0; col < header.length && col < rows.get(i).length; col++) {
                JsonElement details = valid.get(header[col]);
                if (details != null && details.isJsonObject()) {
                    String field = details.getAsJsonObject().getAsJsonArray("valid_headers").get(0).getAsString();
                    item.addProperty(field, rows.get(i)[col].trim());
                }
            }
            if (item.has("address") && !str(item, "address").isEmpty()) {
                parsed.add(item);
            }
        }
        JsonArray errors = new JsonArray();
        if (parsed.size() == 0) {
            errors.add("The file has no addresses.");
        }
        return obj("status", parsed.size() > 0, "address_count", parsed.size(), "sample_parsed_data", parsed,
                "errors", errors);
    }

    /** Places each row among the member's places; the geocoding service sends them on "setopid". */
    private Object bulkGeocode(Call c) {
        JsonArray rows = c.obj().has("rows") ? c.obj().getAsJsonArray("rows") : new JsonArray();
        if (rows.size() == 0) {
            throw ApiError.invalid("rows", "No addresses to geocode.");
        }
        List<Map<String, Object>> events = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            String address = str(row, "address") == null ? "" : str(row, "address");
            List<Map<String, Object>> geocodings = new ArrayList<>();
            for (JsonObject p : address.isBlank() ? List.<JsonObject>of() : geocoding.places(c.member, address)) {
                Map<String, Object> at = Map.of("lat", p.get("lat").getAsDouble(), "lng", p.get("lng").getAsDouble());
                geocodings.add(Map.of("name", p.get("address").getAsString(), "lat", at.get("lat"), "lng", at.get("lng"),
                        "curbside_coordinates", at));
            }
            Map<String, Object> found = new java.util.LinkedHashMap<>();
            found.put("route_destination_id", i + 1);
            found.put("address", address);
            for (String field : List.of("alias", "phone", "email")) {
                found.put(field, str(row, field) == null ? "" : str(row, field));
            }
            found.put("geocodings", geocodings);
            events.add(Map.of("address", found));
        }
        String id = Store.hexId();
        batches.put(id, events);
        return obj("status", true, "address_count", events.size(), "optimization_problem_id", id);
    }

    private static List<String[]> rows(byte[] file) {
        List<String[]> rows = new ArrayList<>();
        for (String line : new String(file, StandardCharsets.UTF_8).split("\\r?\\n")) {
            if (!line.isBlank()) {
                rows.add(line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1));
            }
        }
        if (rows.isEmpty()) {
            rows.add(new String[0]);
        }
        for (String[] row : rows) {
            for (int i = 0; i < row.length; i++) {
                row[i] = row[i].trim().replaceAll("^\"|\"$", "");
            }
        }
        return rows;
    }

    /** The geocoding service's address, started on first use. */
    synchronized String geocoderUrl() {
        if (geocoder == null) {
            Configuration config = new Configuration();
            config.setHostname("127.0.0.1");
            config.setPort(freePort());
            config.setKeyStore(new ByteArrayInputStream(keyStore()));
            config.setKeyStoreFormat("PKCS12");
            config.setKeyStorePassword(KEY_PASSWORD);
            config.setSSLProtocol("TLSv1.2");
            geocoder = new SocketIOServer(config);
            geocoder.addEventListener("setopid", String.class, (client, id, ack) -> {
                List<Map<String, Object>> events = batches.remove(id);
                for (Map<String, Object> event : events == null ? List.<Map<String, Object>>of() : events) {
                    client.sendEvent("address", event);
                }
            });
            geocoder.start();
        }
        return "https://" + GEOCODER_HOST + ":" + geocoder.getConfiguration().getPort() + "/";
    }

    /** The certificate the geocoding service shows, for a device to trust. */
    static X509Certificate certificate() {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(new ByteArrayInputStream(keyStore()), KEY_PASSWORD.toCharArray());
            return (X509Certificate) ks.getCertificate("geo");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A key and self-signed certificate for the geocoder's host, made once with the JDK's keytool. */
    private static synchronized byte[] keyStore() {
        if (keyStore == null) {
            try {
                Path dir = Files.createTempDirectory("geocoder");
                Path file = dir.resolve("geo.p12");
                Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "geo", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                        "-dname", "CN=" + GEOCODER_HOST, "-ext", "SAN=dns:" + GEOCODER_HOST, "-storetype", "PKCS12",
                        "-keystore", file.toString(), "-storepass", KEY_PASSWORD, "-keypass", KEY_PASSWORD)
                        .redirectErrorStream(true).start();
                keytool.getInputStream().readAllBytes();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                keyStore = Files.readAllBytes(file);
                Files.delete(file);
                Files.delete(dir);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return keyStore;
    }

    private static int freePort() {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public synchronized void close() {
        if (geocoder != null) {
            geocoder.stop();
            geocoder = null;
        }
    }
}
