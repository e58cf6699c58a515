// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks code shared with the native layer; it has no effect. */
@Retention(RetentionPolicy.CLASS)
public @interface HybridPlusNative {
}
