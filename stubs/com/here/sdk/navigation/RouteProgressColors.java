// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

import com.here.sdk.core.Color;

public final class RouteProgressColors {
    public Color ahead;
    public Color behind;
    public Color outlineAhead;
    public Color outlineBehind;

    public RouteProgressColors(Color ahead, Color behind, Color outlineAhead, Color outlineBehind) {
        this.ahead = ahead;
        this.behind = behind;
        this.outlineAhead = outlineAhead;
        this.outlineBehind = outlineBehind;
    }
}
