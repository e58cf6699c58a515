// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.location;

import java.util.List;

public interface LocationStatusListener {
    void onStatusChanged(LocationEngineStatus locationEngineStatus);

    void onFeaturesNotAvailable(List<LocationFeature> features);
}
