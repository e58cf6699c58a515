/*
 * Process-wide holder of the current route and its per-stop state, read and written from several
 * threads. The current route starts as an empty Route and is swapped through setCurrentRoute,
 * which notifies every registered RouteChangeListener. The load and save methods move the route to
 * and from the database through DBAdapter and reset the map's selected address position. Alongside
 * the route it keeps visited, departed and status maps keyed by address id, custom data for one
 * route, and a small LRU cache of scanned package info. Several database writes run on new threads
 * so callers do not wait for them.
 */
package com.velteza.alvevik.data;

import android.content.Context;
import android.text.TextUtils;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.ui.fragments.MapFragment;
import com.velteza.alvevik.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataProvider {

    private final String TAG = DataProvider.class.getSimpleName();
    /**
     * Passed to LRUHashMap as its size, so the cache is bounded at 30 barcodes.
     */
    private static final int SORTER_CACHE_SIZE = 30;

    private Address currentAddress;
    private static String error = "";
    /**
     * Declared volatile so a route swapped on one thread is seen by readers on other threads that
     * take no lock.
     */
    private volatile Route currentRoute;

    /**
     * Set only while reloadCurrentRouteFromDB runs, so a nested call made during that reload
     * returns without reloading again.
     */
    private boolean isCurrentRouteReloading = false;

    private LRUHashMap<String, ScannedPackageInfo>
            sorterPackageInfoCache = new LRUHashMap<>(SORTER_CACHE_SIZE);
    private final List<RouteChangeListener> listeners = new ArrayList<>();

    /**
     * These three maps are keyed by address id. updateAddressStatusesFromMap applies statusMap
     * back onto the route's addresses.
     */
    private Map<Long, Boolean> visitedMap;
    private Map<Long, Boolean> departedMap;
    private Map<Long, String> statusMap;
    /**
     * Custom data is kept for one route at a time, identified by routeCustomDataRouteId.
     */
    private Map<String, String> routeCustomData;
    private String routeCustomDataRouteId;

    /**
     * Holder idiom: INSTANCE is created once, on the first getInstance call, under the class
     * loader's own locking.
     */
    private static class SingletonHolder {
        public static final DataProvider INSTANCE = new DataProvider();
    }

    private DataProvider() {
        isCurrentRouteReloading = false;
        visitedMap = new HashMap<>();
        departedMap = new HashMap<>();
        statusMap = new HashMap<>();
        // Starts with an empty Route instead of null, and methods such as allStopsHaveNotes
        // dereference it without a null check.
        currentRoute = new Route();
    }

    public static DataProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addAddressToRecents(final Address address, final Context context) {
        // Runs on a new thread because the duplicate lookup and the insert hit the database. A
        // null address, or one whose name already appears among the recents, is skipped. Otherwise
        // it is added and the least recent entries are pruned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (address != null && !recentAddressExistsInDB(address, context)) {
                    DBAdapter dbAdapter = DBAdapter.getInstance(context);
                    dbAdapter.addToRecents(address);
                    dbAdapter.deleteLeastRecentDestinations();
                }
            }
        }).start();

    }

    public void addAddressesToRecent(final List<Address> recentAddresses, final Context context) {
        if (recentAddresses != null && !recentAddresses.isEmpty()) {
            new Thread(() -> {
                DBAdapter dbAdapter = DBAdapter.getInstance(context);
                dbAdapter.addMultipleAddressesToRecent(recentAddresses);
            }).start();
        }
    }

    public synchronized void addRouteChangeListener(RouteChangeListener routeChangeListener) {
        listeners.add(routeChangeListener);
    }

    public boolean allStopsHaveNotes() {
        List<Address> addresses = currentRoute.getAddresses();
        // Index 0 is skipped, as in areAllStopsVisited, so a route with zero or one address
        // returns true.
        for (int i = 1; i < addresses.size(); i++)
            if (!addresses.get(i).hasNotes())
                return false;

        return true;
    }

    /**
     * Checks if all the addresses in the route have a visited state.
     *
     * @return true if all are visited, also when there are no stops to check
     */
    public boolean areAllStopsVisited() {
        List<Address> addresses = currentRoute.getAddresses();
        // starting index is 1, the first address is not checked
        for (int i = 1; i < addresses.size(); i++)
            if (!addresses.get(i).isVisited())
                return false;

        return true;
    }

    public boolean currentRouteExists() {
        // Treats an empty route id as absent and accepts any table id of 0 or more.
        // isThereAnyCurrentRoute instead accepts an empty id string and any table id other than
        // -1.
        return currentRoute != null
                && (!TextUtils.isEmpty(currentRoute.getRouteId()) || currentRoute.getTableId() > -1);
    }

    public Address getCurrentAddress() {
        return currentAddress;
    }

    public Route getCurrentRoute() {
        return currentRoute;
    }

    public String getCurrentRouteName() {
        String routeName = currentRoute != null
                ? currentRoute.getRouteName()
                : null;

        return TextUtil.getNonNullText(routeName);
    }

    public Map<Long, Boolean> getDepartedMap() {
        return departedMap;
    }

    public String getError() {
        return error;
    }

    public Map<String, String> getRouteCustomDataFor(String routeId) {
        // Returns the stored map only when it belongs to routeId. A null routeId, or data stored
        // for another route, gives null.
        synchronized (this){
            if (routeId != null && routeId.equals(routeCustomDataRouteId)){
                return routeCustomData;
            }
        }
        return null;
    }

    public ScannedPackageInfo getScannedPackageInfoFromCache(String barcodeString) {
        // A null or empty barcode returns null, the same as a cache miss.
        if (!TextUtils.isEmpty(barcodeString)
                && sorterPackageInfoCache != null
                && sorterPackageInfoCache.containsKey(barcodeString)) {

            return sorterPackageInfoCache.get(barcodeString);
        }
        return null;
    }

    public Map<Long, String> getStatusMap() {
        return statusMap;
    }

    public Map<Long, Boolean> getVisitedMap() {
        return visitedMap;
    }

    public boolean isCurrentRouteCompleted() {
        return isThereAnyCurrentRoute() && currentRoute.isCompleted();
    }

    public boolean isCurrentRouteStartedOrPaused() {
        return isThereAnyCurrentRoute() && (currentRoute.isStarted() || currentRoute.isPaused());
    }

    public boolean isCurrentRouteSynced() {
        return currentRoute != null && currentRoute.isOptimized();
    }

    public boolean isLastAddress(Address address) {
        Address lastAddress = currentRoute.getLastAddress();

        if (lastAddress == null || address == null)
            return false;

        // Three ways to match: the same object, the same id when that id is not -1, or the same
        // addressID. The -1 check keeps two addresses that both have id -1 from matching on that
        // alone.
        return address == lastAddress
                || (address.getId() != -1 && address.getId() == lastAddress.getId())
                || address.getAddressID() == lastAddress.getAddressID();
    }

    public boolean isThereAnyCurrentRoute() {
        return currentRoute != null
                && (currentRoute.getRouteId() != null || currentRoute.getTableId() != -1);
    }

    public void loadCurrentRoute(DBAdapter adapter) {
        Route route = adapter.getCurrentRoute();
        // A null result from the database leaves the current route and its listeners untouched.
        // The map position is reset to -1 either way.
        if (route != null)
            setCurrentRoute(route);

        MapFragment.setCurrentAddressPosition(-1);
    }

    public boolean recentAddressExistsInDB(Address newAddress, Context context) {
        List<Address> recents =
                DBAdapter.getInstance(context).searchRecentAddresses(newAddress.getName());
        // The search results are filtered again by exact, case-sensitive name equality.
        for (Address existingRecent: recents)
            if (existingRecent.getName().equals(newAddress.getName())) return true;

        return false;
    }

    public void reloadCurrentRouteFromDB() {
        // A call made while a reload is already in progress, for example by a listener that
        // setCurrentRoute notifies, returns without loading again.
        if (!isCurrentRouteReloading) {
            isCurrentRouteReloading = true;
            loadCurrentRoute(DBAdapter.getInstance(RouteForMeApplication.getInstance()));
            isCurrentRouteReloading = false;
        }
    }

    /**
     * Overwrites currentRoute
     *
     * @param oldRoute current route which needs to match to currentRoute for overwriting to be completed
     * @param route to overwrite currentRoute
     * @return true if overwritten, false otherwise
     */
    public boolean replaceCurrentRouteIfUnchanged(Route oldRoute, Route route) {
        // Compare-and-set on the route reference under this object's lock. setCurrentRoute locks
        // the same monitor, so no other swap can run between the check and the set.
        synchronized (this) {
            if (currentRoute != oldRoute)
                return false;

            setCurrentRoute(route);
            MapFragment.setCurrentAddressPosition(-1);
            return true;
        }
    }

    public void saveCurrentRoute(DBAdapter adapter) {
        if (currentRoute != null) {
            // Favorite routes are not written back, but the route is still reloaded from the
            // database. That reload replaces currentRoute with what getCurrentRoute returns and
            // notifies the listeners.
            if (!currentRoute.isFavorite())
                adapter.saveCurrentRoute(currentRoute);

            loadCurrentRoute(adapter);
        }
    }

    /**
     * Saves currentRoute to db and overwrites currentRoute
     *
     * @param adapter for db interaction
     * @param oldRoute current route which needs to match to currentRoute to save
     */
    public void saveCurrentRouteIfStillCurrent(DBAdapter adapter, Route oldRoute) {
        // Early exit without the lock. replaceCurrentRouteIfUnchanged repeats the check under the
        // lock, so if another route became current during the save, the reloaded copy is dropped
        // instead of overwriting it.
        if (currentRoute != oldRoute)
            return;

        if (!oldRoute.isFavorite())
            adapter.saveCurrentRoute(oldRoute);

        Route route = adapter.getCurrentRoute();
        if (route != null)
            replaceCurrentRouteIfUnchanged(oldRoute, route);
    }

    public void saveScannedPackageInfoIntoCache(String barcodeString, ScannedPackageInfo packageInfo) {
        if (sorterPackageInfoCache == null) {
            sorterPackageInfoCache = new LRUHashMap<>(SORTER_CACHE_SIZE);
        }
        // Barcodes that are null or empty are not cached. A repeated barcode replaces its earlier
        // entry.
        if (!TextUtils.isEmpty(barcodeString)) {
            sorterPackageInfoCache.put(barcodeString, packageInfo);
        }
    }

    public void setCurrentAddress(Address currentAddress) {
        this.currentAddress = currentAddress;
    }

    public synchronized void setCurrentRoute(Route currentRoute) {
        this.currentRoute = currentRoute;
        // Iterates over a copy so a listener can register listeners during its callback without a
        // ConcurrentModificationException. Listeners run on the caller's thread while this
        // object's lock is held.
        for (RouteChangeListener listener : new ArrayList<>(listeners))
            listener.onCurrentRouteChanged(currentRoute);
    }

    public synchronized void setRouteCustomData(String routeId, Map<String, String> customData) {
        routeCustomDataRouteId = routeId;
        routeCustomData = customData;
    }

    public void updateAddressStatusesFromMap() {
        if (statusMap == null)
            return;

        List<Address> addresses = currentRoute.getAddresses();
        if (addresses == null)
            return;

        // Only addresses whose addressID has an entry in statusMap change. The others keep their
        // current additional status.
        for (Address address: addresses) {
            Long addrId = address.getAddressID();
            if (statusMap.containsKey(addrId))
                address.setAdditionalStatus(statusMap.get(addrId));
        }
    }

    public void updateCustomDataForAddress(final long addressID, final String customDataJsonString) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // currentRoute is read when the thread runs, not when the method is called, so a
                // route swapped in between is the one searched.
                List<Address> addresses = currentRoute.getAddresses();

                //Find the address object whose custom fields we must update
                Address address = null;
                // There is no break, so if several addresses share the id, the last one found is
                // updated.
                for (Address a: addresses) {
                    if (a.getAddressID() == addressID)
                        address = a;
                }

                // Nothing happens when no address in the route has addressID. Otherwise the
                // database row is written first, then the in-memory address.
                if (address != null) {
                    DBAdapter.getInstance(RouteForMeApplication.getInstance())
                            .updateAddressCustomData(addressID, customDataJsonString);
                    address.setCustomFields(customDataJsonString);
                }
            }
        }).start();

    }

    public void updateDepartedMap(Long key, boolean value) {
        // Each of the three update methods recreates its map if it is null. A repeated key
        // overwrites the earlier value.
        if (departedMap == null)
            departedMap = new HashMap<>();

        departedMap.put(key, value);
    }

    public void updateStatusMap(Long key, String value) {
        if (statusMap == null)
            statusMap = new HashMap<>();

        statusMap.put(key, value);
    }

    public void updateVisitedMap(Long key, boolean value) {
        if (visitedMap == null)
            visitedMap = new HashMap<>();

        visitedMap.put(key, value);
    }

    public interface RouteChangeListener {
        void onCurrentRouteChanged(Route newRoute);
    }

}
