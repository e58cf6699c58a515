/*
 * Maps side-drawer positions to fragment classes and titles, using two string-array resources
 * indexed by the same position. The constructor resolves each link entry once: "none" leaves the
 * slot empty, MyRoutesFragment picks between two route-list fragments based on a user check, and
 * any other entry is loaded by class name. icons is public and is not set here, so it must be
 * assigned before getIcon is called.
 */
package com.velteza.alvevik.navigation;

import app.routelist.ui.RouteListFragment2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.velteza.alvevik.R;
import com.velteza.alvevik.ui.fragments.MainFragment;
import com.velteza.alvevik.utils.AppGeneralDataUtil;

import java.util.Arrays;
import java.util.List;

public class NavigationMapper {
    private static final String CLASS_NONE = "none";

    public List<String> titles;
    public TypedArray icons;
    /**
     * Keyed by array index. Positions whose link is "none" have no key, so get returns null for
     * them.
     */
    private SparseArray<Class<?>> indexMapping = new SparseArray<>();

    public NavigationMapper(Context context) {
        initIndex(Arrays.asList(context.getResources().getStringArray(R.array.side_drawer_tier2_links)));

        titles = Arrays.asList(context.getResources().getStringArray(R.array.side_drawer_tier2_titles));
    }

    public Drawable getIcon(int position) {
        return icons.getDrawable(position);
    }

    public String getTitle(int position) {
        return titles.get(position);
    }

    public int getCount() {
        return titles.size();
    }

    /**
     * Reverse lookup from class to drawer position. The class must be mapped; otherwise
     * indexOfValue returns -1, which keyAt cannot use as an index.
     */
    public int getRootPosition(Class<? extends MainFragment> childClass) {
        int indexOfValue = indexMapping.indexOfValue(childClass);
        return indexMapping.keyAt(indexOfValue);
    }

    public Class<?> getIndexFragment(int position) {
        return indexMapping.get(position);
    }

    /**
     * Example: links ["none", "MyRoutesFragment", "com.x.Foo"] give no key for 0, key 1 for one of
     * the route-list fragments, and key 2 for Foo.
     */
    private void initIndex(List<String> raw) {
        for (int i = 0; i < raw.size(); i++) {
            String item = raw.get(i);

            try {
                if (!CLASS_NONE.equals(item)) {
                    // Matched as a literal name before Class.forName, so this entry does not need
                    // to be a loadable class name. The user check runs only at construction, so
                    // later changes take effect only in a new mapper.
                    if (item.equals("MyRoutesFragment")) {
                        if (AppGeneralDataUtil.isNewRouteListAvailableForUser()) {
                            indexMapping.put(i, AppNav3HostFragment.class);
                        } else {
                            indexMapping.put(i, RouteListFragment2.class);
                        }
                    } else {
                        Class<?> clazz = Class.forName(item);
                        indexMapping.put(i, clazz);
                    }
                }
            } catch (ClassCastException e) {
                throw new RuntimeException("Wrong tier2 mapping for " + item, e);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("Wrong tier2 mapping for " + item, e);
            }
        }
    }
}
