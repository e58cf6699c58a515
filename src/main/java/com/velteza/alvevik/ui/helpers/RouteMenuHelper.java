/*
 * Builds the item lists for three route-option popup menus (optimization, avoidance, travel mode)
 * from the account's enabled features, keyed by each menu's resource id. One shared instance holds
 * one map, and each call to handleMenuDataItemBySubscription overwrites the same three keys and
 * returns that same map. Positions restart at 1 for each list and count up only over the items
 * actually added.
 */
package com.velteza.alvevik.ui.helpers;

import com.velteza.alvevik.R;
import com.velteza.alvevik.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteMenuHelper {

    private static final RouteMenuHelper INSTANCE = new RouteMenuHelper();
    /**
     * Lives as long as the singleton, so a map returned earlier reflects the lists from the latest
     * call.
     */
    private Map<Integer, List<MenuDataItem>> menuDataItems = new HashMap<>();
    private RouteMenuHelper() {

    }
    public static RouteMenuHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the AccountUtils flags on every call, so the lists follow the flags as they are at
     * that moment. For example, with only time and traffic optimization enabled, the two
     * optimization items get positions 1 and 2. With no optimization flag set, an empty list is
     * still stored under the optimization key.
     */
    public Map<Integer, List<MenuDataItem>> handleMenuDataItemBySubscription() {
        int position = 1;
        List<MenuDataItem> optimizationItems = new ArrayList<>();

        if (AccountUtils.isOptimizationByDistanceEnabled()) {
            optimizationItems.add(new MenuDataItem(1, R.id.optimize_by_distance, position++, R.string.menu_item_shortest_distance));
        }

        if (AccountUtils.isOptimizationByTimeEnabled()) {
            optimizationItems.add(new MenuDataItem(1, R.id.optimize_by_time, position++, R.string.menu_item_shortest_time));
        }

        if (AccountUtils.isOptimizationByTimeAndTrafficEnabled()) {
            optimizationItems.add(new MenuDataItem(1, R.id.optimize_by_time_traffic, position++, R.string.menu_item_time_with_traffic));
        }

        // Optimization menu resource
        menuDataItems.put(R.menu.optimize_for_menu, optimizationItems);

        position = 1;
        List<MenuDataItem> avoidanceItems = new ArrayList<>();
        // "None" is always added at position 1, so the avoidance list is never empty. When highway
        // and toll avoidance is enabled, highways, tolls and unpaved follow at positions 2, 3 and
        // 4.
        avoidanceItems.add(new MenuDataItem(1, R.id.avoidance_none, position++, R.string.menu_item_none));

        if (AccountUtils.isHighwayAndTollAvoidanceEnabled()) {
            avoidanceItems.add(new MenuDataItem(1, R.id.avoidance_highways, position++, R.string.menu_item_highways));
            avoidanceItems.add(new MenuDataItem(1, R.id.avoidance_tolls, position++, R.string.menu_item_tolls));
            avoidanceItems.add(new MenuDataItem(1, R.id.avoidance_unpaved, position++, R.string.menu_item_unpaved));
        }

        // Avoidance menu resource
        menuDataItems.put(R.menu.highways_and_tolls_menu, avoidanceItems);

        position = 1;
        List<MenuDataItem> travelModeItems = new ArrayList<>();
        // Driving and walking are added as a pair at positions 1 and 2. Bicycling gets position 3
        // after them, or position 1 when the pair is off.
        if (AccountUtils.isDrivingAndWalkingTravelModeEnabled()) {
            travelModeItems.add(new MenuDataItem(1, R.id.travel_driving, position++, R.string.travel_mode_driving));
            travelModeItems.add(new MenuDataItem(1, R.id.travel_walking, position++, R.string.travel_mode_walking));
        }
        if (AccountUtils.isBicyclingTravelModeEnabled()) {
            travelModeItems.add(new MenuDataItem(1, R.id.travel_bicycle, position++, R.string.travel_mode_bicycling));
        }

        // Travel mode menu resource
        menuDataItems.put(R.menu.travel_mode_menu, travelModeItems);

        return menuDataItems;
    }

    /**
     * Non-static inner class, so each item keeps a reference to the helper instance. Every item
     * built above uses group id 1, and the position is its order within its own menu.
     */
    public class MenuDataItem {

        int menuGroupId;
        int menuId;
        int menuPosition;
        int menuStringId;

        public MenuDataItem(int menuGroupId, int menuId, int menuPosition, int menuStringId) {
            this.menuGroupId = menuGroupId;
            this.menuId = menuId;
            this.menuPosition = menuPosition;
            this.menuStringId = menuStringId;
        }

        public int getMenuGroupId() {
            return menuGroupId;
        }

        public int getMenuId() {
            return menuId;
        }

        public int getMenuPosition() {
            return menuPosition;
        }

        public int getMenuStringId() {
            return menuStringId;
        }

    }
}
