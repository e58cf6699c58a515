// Stand-in for the app's own server: a stored route exported as a CSV file, and its static map, a
// plain PNG drawn from the stops' positions (no map tiles: the stops and the lines between them).
package com.velteza.standin.server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import static com.velteza.standin.server.Http.ApiError;
import static com.velteza.standin.server.Http.Call;

final class RouteExportApi {

    private final Store store;

    RouteExportApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.on("GET", "/api.v4/route_export.php", true, this::export);
        r.on("GET", "/modules/api/v5.0/static-map/generate/{route_id}", true, this::staticMap);
    }

    private Object export(Call c) {
        String format = c.q("format") == null ? "csv" : c.q("format").toLowerCase();
        if (!format.equals("csv")) {
            throw ApiError.invalid("format", "Unsupported export format: " + format);
        }
        String routeId = c.q("route_id");
        if (routeId == null || routeId.isBlank()) {
            throw ApiError.invalid("route_id", "The route id is required.");
        }
        Store.Route r = store.route(c.member, routeId);
        StringBuilder csv = new StringBuilder(
                "Route Name,Stop Number,Address,Alias,Latitude,Longitude,Depot,Visited,Departed,"
                        + "Service Time,Distance To Next,Drive Time To Next\n");
        for (int i = 0; i < r.stops.size(); i++) {
            Store.Stop s = r.stops.get(i);
            csv.append(cell(r.name)).append(',').append(i).append(',').append(cell(s.address)).append(',')
                    .append(cell(s.alias)).append(',').append(s.lat).append(',').append(s.lng).append(',')
                    .append(s.depot ? 1 : 0).append(',').append(s.visited ? 1 : 0).append(',')
                    .append(s.departed ? 1 : 0).append(',').append(s.serviceTime).append(',')
                    .append(s.distanceToNext).append(',').append(s.driveTimeToNext).append('\n');
        }
        return new Http.Reply(200, "text/csv; charset=utf-8", csv.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String cell(String text) {
        String t = text == null ? "" : text;
        return t.matches(".*[,\"\n].*") ? '"' + t.replace("\"", "\"\"") + '"' : t;
    }

    private Object staticMap(Call c) {
        Store.Route r = store.route(c.member, c.param(0));
        boolean dark = "mobile_dark".equals(c.q("preset"));
        int w = 640;
        int h = 320;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(dark ? new Color(0x263238) : new Color(0xECEFF1));
        g.fillRect(0, 0, w, h);
        List<Store.Stop> stops = r.stops;
        if (!stops.isEmpty()) {
            double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
            double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
            for (Store.Stop s : stops) {
                minLat = Math.min(minLat, s.lat);
                maxLat = Math.max(maxLat, s.lat);
                minLng = Math.min(minLng, s.lng);
                maxLng = Math.max(maxLng, s.lng);
            }
            double spanLat = Math.max(maxLat - minLat, 1e-6);
            double spanLng = Math.max(maxLng - minLng, 1e-6);
            int[] xs = new int[stops.size()];
            int[] ys = new int[stops.size()];
            for (int i = 0; i < stops.size(); i++) {
                xs[i] = 30 + (int) ((stops.get(i).lng - minLng) / spanLng * (w - 60));
                ys[i] = h - 30 - (int) ((stops.get(i).lat - minLat) / spanLat * (h - 60));
            }
            g.setColor(new Color(0x1E88E5));
            g.setStroke(new BasicStroke(4));
            g.drawPolyline(xs, ys, xs.length);
            for (int i = 0; i < stops.size(); i++) {
                g.setColor(stops.get(i).depot ? new Color(0x43A047) : new Color(0xE53935));
                g.fillOval(xs[i] - 8, ys[i] - 8, 16, 16);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Http.Reply(200, "image/png", out.toByteArray());
    }
}
