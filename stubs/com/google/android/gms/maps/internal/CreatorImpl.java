// Host stand-in for the map implementation that Google Play services supplies on a device (the
// renderer, which is not rebuilt here). play-services-maps loads this class by name from Play
// services' package context once the availability check passes (maps.internal.zzcc: "Making Creator
// dynamically"); the test Application installs that package, as a device has it. It hands the
// library plain stand-ins (com.velteza.standin.maps): a map that keeps what the app gives it and calls
// the app's listeners when its view is used, and draws nothing but a plain background.
package com.google.android.gms.maps.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.velteza.standin.maps.Factories;
import com.velteza.standin.maps.StandInMap;

public final class CreatorImpl extends Binder implements zzf {

    public CreatorImpl() { attachInterface(this, "com.google.android.gms.maps.internal.ICreator"); }

    @Override public android.os.IBinder asBinder() { return this; }
    /** The renderer's kind: 1, the legacy one (2 would ask the library to load native code first). */
    @Override public int zzd() { return 1; }
    @Override public ICameraUpdateFactoryDelegate zze() { return new Factories.CameraUpdates(); }
    @Override public IMapFragmentDelegate zzf(IObjectWrapper activity) { return new FragmentDelegate(ObjectWrapper.unwrap(activity)); }
    @Override public IMapViewDelegate zzg(IObjectWrapper context, GoogleMapOptions options) { return new ViewDelegate(ObjectWrapper.unwrap(context), options); }
    @Override public IStreetViewPanoramaFragmentDelegate zzh(IObjectWrapper activity) { throw new UnsupportedOperationException("no street view on the stand-in"); }
    @Override public IStreetViewPanoramaViewDelegate zzi(IObjectWrapper context, StreetViewPanoramaOptions options) { throw new UnsupportedOperationException("no street view on the stand-in"); }
    @Override public zzk zzj() { return new Factories.BitmapDescriptors(); }
    @Override public void zzk(IObjectWrapper context, String renderer) { }
    @Override public void zzl(IObjectWrapper resources, int version) { }
    @Override public void zzm(IObjectWrapper resources, int version) { }
    @Override public void zzn(IObjectWrapper context) { }

    /** SupportMapFragment's and MapFragment's part: the map, and its view made in onCreateView. */
    static final class FragmentDelegate extends Binder implements IMapFragmentDelegate {
        private final Context context;
        private GoogleMapOptions options;
        private StandInMap map;

        FragmentDelegate(Activity activity) { context = activity; }

        private StandInMap map() { if (map == null) map = new StandInMap(context, options); return map; }
        @Override public android.os.IBinder asBinder() { return this; }
        @Override public void onInflate(IObjectWrapper activity, GoogleMapOptions options, Bundle state) { this.options = options; }
        @Override public void onCreate(Bundle state) {
            if (state != null) {
                state.setClassLoader(GoogleMapOptions.class.getClassLoader());
                GoogleMapOptions given = state.getParcelable("MapOptions");
                if (given != null) options = given;
            }
            map().restore(state);
        }
        @Override public IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle state) {
            View view = map().newView(ObjectWrapper.<View>unwrap(container) != null ? ObjectWrapper.<View>unwrap(container).getContext() : context);
            return ObjectWrapper.wrap(view);
        }
        @Override public IGoogleMapDelegate getMap() { return map(); }
        @Override public void getMapAsync(zzat callback) { map().whenReady(callback); }
        @Override public boolean isReady() { return true; }
        @Override public void onSaveInstanceState(Bundle out) { map().save(out); }
        @Override public void onDestroyView() { }
        @Override public void onDestroy() { }
        @Override public void onEnterAmbient(Bundle b) { }
        @Override public void onExitAmbient() { }
        @Override public void onLowMemory() { }
        @Override public void onPause() { }
        @Override public void onResume() { }
        @Override public void onStart() { }
        @Override public void onStop() { }
    }

    /** MapView's part (maps-compose's GoogleMap uses a MapView): the map and its view. */
    static final class ViewDelegate extends Binder implements IMapViewDelegate {
        private final StandInMap map;
        private final View view;

        ViewDelegate(Context context, GoogleMapOptions options) { map = new StandInMap(context, options); view = map.newView(context); }

        @Override public android.os.IBinder asBinder() { return this; }
        @Override public IObjectWrapper getView() { return ObjectWrapper.wrap(view); }
        @Override public IGoogleMapDelegate getMap() { return map; }
        @Override public void getMapAsync(zzat callback) { map.whenReady(callback); }
        @Override public void onCreate(Bundle state) { map.restore(state); }
        @Override public void onSaveInstanceState(Bundle out) { map.save(out); }
        @Override public void onDestroy() { }
        @Override public void onEnterAmbient(Bundle b) { }
        @Override public void onExitAmbient() { }
        @Override public void onLowMemory() { }
        @Override public void onPause() { }
        @Override public void onResume() { }
        @Override public void onStart() { }
        @Override public void onStop() { }
    }
}
