// Stand-in for the app's own server: route optimization. Orders the stops by nearest neighbour
// from the depot over great-circle distances, keeps visited stops and a locked last stop in place,
// then works out the legs, arrival times and totals from the route's travel mode and start time.
package com.velteza.standin.server;

import java.util.ArrayList;
import java.util.List;

final class Optimizer {

    private static final double EARTH_RADIUS_KM = 6371.0088;
    private static final double KM_PER_MILE = 1.609344;

    private Optimizer() {
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Average speed in km/h for a travel mode. */
    static double speedKmh(String travelMode) {
        String mode = travelMode == null ? "" : travelMode.toLowerCase();
        if (mode.startsWith("walk")) {
            return 5;
        } else if (mode.startsWith("bicycl")) {
            return 15;
        } else if (mode.startsWith("truck")) {
            return 35;
        }
        return 40;
    }

    /**
     * Puts the route's stops in visiting order: the depot first (the stop flagged as depot, else
     * the first), then the stops already visited in their current order, then the rest by nearest
     * neighbour from the last of those; a locked last stop stays last. With optimization disabled
     * the order is kept. Then the legs and totals are recomputed.
     */
    static void optimize(Store.Route route) {
        List<Store.Stop> stops = route.stops;
        if (!route.optimizationDisabled && stops.size() > 2) {
            Store.Stop depot = stops.stream().filter(s -> s.depot).findFirst().orElse(stops.get(0));
            List<Store.Stop> rest = new ArrayList<>(stops);
            rest.remove(depot);
            Store.Stop lockedLast = route.lockLast && !rest.isEmpty() ? rest.remove(rest.size() - 1) : null;
            List<Store.Stop> ordered = new ArrayList<>();
            ordered.add(depot);
            for (Store.Stop s : new ArrayList<>(rest)) {
                if (s.visited || s.departed) {
                    ordered.add(s);
                    rest.remove(s);
                }
            }
            Store.Stop current = ordered.get(ordered.size() - 1);
            while (!rest.isEmpty()) {
                Store.Stop nearest = null;
                double best = Double.MAX_VALUE;
                for (Store.Stop s : rest) {
                    double d = distanceKm(current.lat, current.lng, s.lat, s.lng);
                    if (d < best) {
                        best = d;
                        nearest = s;
                    }
                }
                ordered.add(nearest);
                rest.remove(nearest);
                current = nearest;
            }
            if (lockedLast != null) {
                ordered.add(lockedLast);
            }
            stops.clear();
            stops.addAll(ordered);
        }
        for (Store.Stop s : stops) {
            s.depot = s == stops.get(0);
        }
        measure(route);
    }

    /** Legs, arrival/departure times and totals for the stops in their current order. */
    static void measure(Store.Route route) {
        List<Store.Stop> stops = route.stops;
        double speed = speedKmh(route.travelMode);
        boolean miles = !"km".equalsIgnoreCase(route.distanceUnit);
        double totalKm = 0;
        long clock = route.startAt();
        long travelSec = 0;
        long serviceSec = 0;
        for (int i = 0; i < stops.size(); i++) {
            Store.Stop s = stops.get(i);
            s.arrivalAt = clock;
            clock += s.serviceTime;
            serviceSec += s.serviceTime;
            s.departureAt = clock;
            Store.Stop next = i + 1 < stops.size() ? stops.get(i + 1)
                    : route.roundTrip && stops.size() > 1 ? stops.get(0) : null;
            if (next == null) {
                s.distanceToNext = 0;
                s.driveTimeToNext = 0;
                continue;
            }
            double km = distanceKm(s.lat, s.lng, next.lat, next.lng);
            long seconds = Math.round(km / speed * 3600);
            s.distanceToNext = miles ? km / KM_PER_MILE : km;
            s.driveTimeToNext = seconds;
            totalKm += km;
            travelSec += seconds;
            clock += seconds;
        }
        route.tripDistance = miles ? totalKm / KM_PER_MILE : totalKm;
        route.durationSec = travelSec + serviceSec;
    }
}
