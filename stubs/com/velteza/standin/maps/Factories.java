// Host stand-in (part of the map implementation that Google Play services supplies on a device; see
// com.google.android.gms.maps.internal.CreatorImpl): the camera-update and bitmap-descriptor
// factories. A camera update is kept as the move it asks for, made on the map it is given to; an
// icon is kept as what it was made from (no image is drawn).
package com.velteza.standin.maps;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PinConfig;

public final class Factories {
    private Factories() { }

    /** A camera update: the camera it leads to from the map's present one. */
    public interface Move { CameraPosition apply(StandInMap map); }

    private static IObjectWrapper move(Move m) { return ObjectWrapper.wrap(m); }

    private static CameraPosition at(CameraPosition from, LatLng target, float zoom) {
        return new CameraPosition(target, zoom, from.tilt, from.bearing);
    }

    public static final class CameraUpdates extends Binder implements ICameraUpdateFactoryDelegate {
        @Override public IBinder asBinder() { return this; }
        @Override public IObjectWrapper newCameraPosition(CameraPosition p) { return move(m -> p); }
        @Override public IObjectWrapper newLatLng(LatLng t) { return move(m -> at(m.camera(), t, m.camera().zoom)); }
        @Override public IObjectWrapper newLatLngZoom(LatLng t, float z) { return move(m -> at(m.camera(), t, z)); }
        @Override public IObjectWrapper newLatLngBounds(LatLngBounds b, int padding) { return move(m -> m.fit(b, m.width(), m.height(), padding)); }
        @Override public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds b, int w, int h, int padding) { return move(m -> m.fit(b, w, h, padding)); }
        @Override public IObjectWrapper scrollBy(float x, float y) { return move(m -> at(m.camera(), m.scrolled(x, y), m.camera().zoom)); }
        @Override public IObjectWrapper zoomBy(float by) { return move(m -> at(m.camera(), m.camera().target, m.camera().zoom + by)); }
        @Override public IObjectWrapper zoomByWithFocus(float by, int x, int y) { return zoomBy(by); }
        @Override public IObjectWrapper zoomIn() { return zoomBy(1); }
        @Override public IObjectWrapper zoomOut() { return zoomBy(-1); }
        @Override public IObjectWrapper zoomTo(float z) { return move(m -> at(m.camera(), m.camera().target, z)); }
    }

    /** What an icon was made from: a kind ("default", "bitmap", "resource", "asset", "file", "path", "pin") and its value. */
    public static final class Icon {
        public final String kind;
        public final Object value;

        Icon(String kind, Object value) { this.kind = kind; this.value = value; }

        @Override public String toString() { return kind + ":" + value; }
    }

    public static final class BitmapDescriptors extends Binder implements zzk {
        private static IObjectWrapper icon(String kind, Object value) { return ObjectWrapper.wrap(new Icon(kind, value)); }
        @Override public IBinder asBinder() { return this; }
        @Override public IObjectWrapper zzd() { return icon("default", null); }
        @Override public IObjectWrapper zze(float hue) { return icon("default", hue); }
        @Override public IObjectWrapper zzf(String asset) { return icon("asset", asset); }
        @Override public IObjectWrapper zzg(Bitmap bitmap) { return icon("bitmap", bitmap); }
        @Override public IObjectWrapper zzh(String file) { return icon("file", file); }
        @Override public IObjectWrapper zzi(String path) { return icon("path", path); }
        @Override public IObjectWrapper zzj(PinConfig pin) { return icon("pin", pin); }
        @Override public IObjectWrapper zzk(int resource) { return icon("resource", resource); }
    }
}
