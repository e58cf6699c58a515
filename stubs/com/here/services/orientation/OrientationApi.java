// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.services.orientation;

import com.here.posclient.Status;
import com.here.services.HereLocationApiClient;
import com.here.services.orientation.internal.OrientationListener;

public interface OrientationApi {
    Status subscribe(HereLocationApiClient client, OrientationListener listener);

    Status unsubscribe(HereLocationApiClient client, OrientationListener listener);
}
