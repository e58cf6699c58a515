// Host stand-in (part of the map implementation that Google Play services supplies on a device; see
// com.google.android.gms.maps.internal.CreatorImpl): what the app puts on a map — markers, circles,
// polylines, polygons, ground and tile overlays. Each keeps the options it was made with and what is
// set on it later; the map lists those not removed. Nothing is drawn.
package com.velteza.standin.maps;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzao;
import com.google.android.gms.internal.maps.zzar;
import com.google.android.gms.internal.maps.zzaw;
import com.google.android.gms.internal.maps.zzn;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class Shapes {
    private Shapes() { }

    /** What every shape has: its map, id, tag, z-index and visibility. */
    public abstract static class Shape extends Binder {
        final StandInMap map;
        public final String id;
        public Object tag;
        public float zIndex;
        public boolean visible;
        public boolean clickable;

        Shape(StandInMap map, String id, float zIndex, boolean visible) { this.map = map; this.id = id; this.zIndex = zIndex; this.visible = visible; }

        public IBinder asBinder() { return this; }
        void remove() { map.removed(this); }
        IObjectWrapper tagWrapper() { return ObjectWrapper.wrap(tag); }
        void tag(IObjectWrapper w) { tag = ObjectWrapper.unwrap(w); }
    }

    public static final class Marker extends Shape implements zzaj {
        public LatLng position;
        public String title, snippet;
        /** What the icon was made from ({@link Factories.Icon}); null is the default marker. */
        public Object icon;
        public Object iconView;
        public float anchorU, anchorV, infoWindowAnchorU, infoWindowAnchorV, alpha, rotation;
        public boolean draggable, flat, infoWindowShown;

        Marker(StandInMap map, String id, MarkerOptions o) {
            super(map, id, o.getZIndex(), o.isVisible());
            position = o.getPosition(); title = o.getTitle(); snippet = o.getSnippet();
            icon = o.getIcon() == null ? null : ObjectWrapper.unwrap(o.getIcon().zza());
            anchorU = o.getAnchorU(); anchorV = o.getAnchorV(); infoWindowAnchorU = o.getInfoWindowAnchorU(); infoWindowAnchorV = o.getInfoWindowAnchorV();
            alpha = o.getAlpha(); rotation = o.getRotation(); draggable = o.isDraggable(); flat = o.isFlat(); clickable = true;
        }

        @Override public float zzd() { return alpha; }
        @Override public float zze() { return rotation; }
        @Override public float zzf() { return zIndex; }
        @Override public int zzg() { return System.identityHashCode(this); }
        @Override public IObjectWrapper zzh() { return ObjectWrapper.wrap(iconView); }
        @Override public IObjectWrapper zzi() { return tagWrapper(); }
        @Override public LatLng zzj() { return position; }
        @Override public String zzk() { return id; }
        @Override public String zzl() { return snippet; }
        @Override public String zzm() { return title; }
        @Override public void zzn() { map.hideInfoWindow(this); }
        @Override public void zzo() { remove(); }
        @Override public void zzp(float a) { alpha = a; }
        @Override public void zzq(float u, float v) { anchorU = u; anchorV = v; }
        @Override public void zzr(boolean d) { draggable = d; }
        @Override public void zzs(boolean f) { flat = f; }
        @Override public void zzt(IObjectWrapper i) { icon = ObjectWrapper.unwrap(i); }
        @Override public void zzu(IObjectWrapper v) { iconView = ObjectWrapper.unwrap(v); }
        @Override public void zzv(float u, float v) { infoWindowAnchorU = u; infoWindowAnchorV = v; }
        @Override public void zzw(LatLng p) { position = p; }
        @Override public void zzx(float r) { rotation = r; }
        @Override public void zzy(String s) { snippet = s; }
        @Override public void zzz(IObjectWrapper t) { tag(t); }
        @Override public void zzA(String t) { title = t; }
        @Override public void zzB(boolean v) { visible = v; }
        @Override public void zzC(float z) { zIndex = z; }
        @Override public void zzD() { map.showInfoWindow(this); }
        @Override public boolean zzE(zzaj other) { return other == this; }
        @Override public boolean zzF() { return draggable; }
        @Override public boolean zzG() { return flat; }
        @Override public boolean zzH() { return infoWindowShown; }
        @Override public boolean zzI() { return visible; }
    }

    public static final class Circle extends Shape implements zzn {
        public LatLng center;
        public double radius;
        public float strokeWidth;
        public int strokeColor, fillColor;
        public List<?> strokePattern;

        Circle(StandInMap map, String id, CircleOptions o) {
            super(map, id, o.getZIndex(), o.isVisible());
            center = o.getCenter(); radius = o.getRadius(); strokeWidth = o.getStrokeWidth(); strokeColor = o.getStrokeColor();
            fillColor = o.getFillColor(); clickable = o.isClickable(); strokePattern = o.getStrokePattern();
        }

        @Override public double zzd() { return radius; }
        @Override public float zze() { return strokeWidth; }
        @Override public float zzf() { return zIndex; }
        @Override public int zzg() { return fillColor; }
        @Override public int zzh() { return strokeColor; }
        @Override public int zzi() { return System.identityHashCode(this); }
        @Override public IObjectWrapper zzj() { return tagWrapper(); }
        @Override public LatLng zzk() { return center; }
        @Override public String zzl() { return id; }
        @Override public List zzm() { return strokePattern; }
        @Override public void zzn() { remove(); }
        @Override public void zzo(LatLng c) { center = c; }
        @Override public void zzp(boolean c) { clickable = c; }
        @Override public void zzq(int c) { fillColor = c; }
        @Override public void zzr(double r) { radius = r; }
        @Override public void zzs(int c) { strokeColor = c; }
        @Override public void zzt(List p) { strokePattern = p; }
        @Override public void zzu(float w) { strokeWidth = w; }
        @Override public void zzv(IObjectWrapper t) { tag(t); }
        @Override public void zzw(boolean v) { visible = v; }
        @Override public void zzx(float z) { zIndex = z; }
        @Override public boolean zzy(zzn other) { return other == this; }
        @Override public boolean zzz() { return clickable; }
        @Override public boolean zzA() { return visible; }
    }

    public static final class Polyline extends Shape implements zzar {
        public List<LatLng> points;
        public float width;
        public int color, jointType;
        public boolean geodesic;
        public Cap startCap, endCap;
        public List pattern, spans;

        Polyline(StandInMap map, String id, PolylineOptions o) {
            super(map, id, o.getZIndex(), o.isVisible());
            points = new ArrayList<>(o.getPoints()); width = o.getWidth(); color = o.getColor(); jointType = o.getJointType();
            geodesic = o.isGeodesic(); clickable = o.isClickable(); startCap = o.getStartCap(); endCap = o.getEndCap();
            // Spans start empty whatever spans the options hold, while a polyline of the Maps SDK
            // starts with the style spans added to its PolylineOptions.
            pattern = o.getPattern(); spans = new ArrayList<>();
        }

        @Override public float zzd() { return width; }
        @Override public float zze() { return zIndex; }
        @Override public int zzf() { return color; }
        @Override public int zzg() { return jointType; }
        @Override public int zzh() { return System.identityHashCode(this); }
        @Override public IObjectWrapper zzi() { return tagWrapper(); }
        @Override public Cap zzj() { return endCap; }
        @Override public Cap zzk() { return startCap; }
        @Override public String zzl() { return id; }
        @Override public List zzm() { return pattern; }
        @Override public List zzn() { return points; }
        @Override public List zzo() { return spans; }
        @Override public void zzp() { remove(); }
        @Override public void zzq(boolean c) { clickable = c; }
        @Override public void zzr(int c) { color = c; }
        @Override public void zzs(Cap c) { endCap = c; }
        @Override public void zzt(boolean g) { geodesic = g; }
        @Override public void zzu(int j) { jointType = j; }
        @Override public void zzv(List p) { pattern = p; }
        @Override public void zzw(List p) { points = new ArrayList<LatLng>(p); }
        @Override public void zzx(List s) { spans = s; }
        @Override public void zzy(Cap c) { startCap = c; }
        @Override public void zzz(IObjectWrapper t) { tag(t); }
        @Override public void zzA(boolean v) { visible = v; }
        @Override public void zzB(float w) { width = w; }
        @Override public void zzC(float z) { zIndex = z; }
        @Override public boolean zzD(zzar other) { return other == this; }
        @Override public boolean zzE() { return clickable; }
        @Override public boolean zzF() { return geodesic; }
        @Override public boolean zzG() { return visible; }
    }

    public static final class Polygon extends Shape implements zzao {
        public List<LatLng> points;
        public List holes, strokePattern;
        public float strokeWidth;
        public int strokeColor, fillColor, strokeJointType;
        public boolean geodesic;

        Polygon(StandInMap map, String id, PolygonOptions o) {
            super(map, id, o.getZIndex(), o.isVisible());
            points = new ArrayList<>(o.getPoints()); holes = o.getHoles(); strokeWidth = o.getStrokeWidth(); strokeColor = o.getStrokeColor();
            fillColor = o.getFillColor(); strokeJointType = o.getStrokeJointType(); strokePattern = o.getStrokePattern();
            geodesic = o.isGeodesic(); clickable = o.isClickable();
        }

        @Override public float zzd() { return strokeWidth; }
        @Override public float zze() { return zIndex; }
        @Override public int zzf() { return fillColor; }
        @Override public int zzg() { return strokeColor; }
        @Override public int zzh() { return strokeJointType; }
        @Override public int zzi() { return System.identityHashCode(this); }
        @Override public IObjectWrapper zzj() { return tagWrapper(); }
        @Override public String zzk() { return id; }
        @Override public List zzl() { return holes; }
        @Override public List zzm() { return points; }
        @Override public List zzn() { return strokePattern; }
        @Override public void zzo() { remove(); }
        @Override public void zzp(boolean c) { clickable = c; }
        @Override public void zzq(int c) { fillColor = c; }
        @Override public void zzr(boolean g) { geodesic = g; }
        @Override public void zzs(List h) { holes = h; }
        @Override public void zzt(List p) { points = new ArrayList<LatLng>(p); }
        @Override public void zzu(int c) { strokeColor = c; }
        @Override public void zzv(int j) { strokeJointType = j; }
        @Override public void zzw(List p) { strokePattern = p; }
        @Override public void zzx(float w) { strokeWidth = w; }
        @Override public void zzy(IObjectWrapper t) { tag(t); }
        @Override public void zzz(boolean v) { visible = v; }
        @Override public void zzA(float z) { zIndex = z; }
        @Override public boolean zzB(zzao other) { return other == this; }
        @Override public boolean zzC() { return clickable; }
        @Override public boolean zzD() { return geodesic; }
        @Override public boolean zzE() { return visible; }
    }

    public static final class GroundOverlay extends Shape implements zzx {
        public Object image;
        public LatLng position;
        public LatLngBounds bounds;
        public float width, height, bearing, transparency;

        GroundOverlay(StandInMap map, String id, GroundOverlayOptions o) {
            super(map, id, o.getZIndex(), o.isVisible());
            image = o.getImage() == null ? null : ObjectWrapper.unwrap(o.getImage().zza());
            position = o.getLocation(); bounds = o.getBounds(); width = o.getWidth(); height = o.getHeight();
            bearing = o.getBearing(); transparency = o.getTransparency(); clickable = o.isClickable();
        }

        @Override public float zzd() { return bearing; }
        @Override public float zze() { return height; }
        @Override public float zzf() { return transparency; }
        @Override public float zzg() { return width; }
        @Override public float zzh() { return zIndex; }
        @Override public int zzi() { return System.identityHashCode(this); }
        @Override public IObjectWrapper zzj() { return tagWrapper(); }
        @Override public LatLng zzk() { return position; }
        @Override public LatLngBounds zzl() { return bounds; }
        @Override public String zzm() { return id; }
        @Override public void zzn() { remove(); }
        @Override public void zzo(float b) { bearing = b; }
        @Override public void zzp(boolean c) { clickable = c; }
        @Override public void zzq(float w) { width = w; }
        @Override public void zzr(float w, float h) { width = w; height = h; }
        @Override public void zzs(IObjectWrapper i) { image = ObjectWrapper.unwrap(i); }
        @Override public void zzt(LatLng p) { position = p; }
        @Override public void zzu(LatLngBounds b) { bounds = b; }
        @Override public void zzv(IObjectWrapper t) { tag(t); }
        @Override public void zzw(float t) { transparency = t; }
        @Override public void zzx(boolean v) { visible = v; }
        @Override public void zzy(float z) { zIndex = z; }
        @Override public boolean zzz(zzx other) { return other == this; }
        @Override public boolean zzA() { return clickable; }
        @Override public boolean zzB() { return visible; }
    }

    public static final class TileOverlay extends Shape implements zzaw {
        public float transparency;
        public boolean fadeIn;

        TileOverlay(StandInMap map, String id, TileOverlayOptions o) {
            super(map, id, o.getZIndex(), o.isVisible());
            // Only transparency and fade-in are kept from the options: the tile provider is
            // dropped, so no tile is requested from it here, whereas the Maps SDK asks that
            // provider for the tiles of the area in view.
            transparency = o.getTransparency(); fadeIn = o.getFadeIn();
        }

        @Override public float zzd() { return transparency; }
        @Override public float zze() { return zIndex; }
        @Override public int zzf() { return System.identityHashCode(this); }
        @Override public String zzg() { return id; }
        @Override public void zzh() { }
        @Override public void zzi() { remove(); }
        @Override public void zzj(boolean f) { fadeIn = f; }
        @Override public void zzk(float t) { transparency = t; }
        @Override public void zzl(boolean v) { visible = v; }
        @Override public void zzm(float z) { zIndex = z; }
        @Override public boolean zzn(zzaw other) { return other == this; }
        @Override public boolean zzo() { return fadeIn; }
        @Override public boolean zzp() { return visible; }
    }
}
