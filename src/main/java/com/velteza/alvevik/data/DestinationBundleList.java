/*
 * List of destination bundles that, once setupBundleStartDestinationIds has run, tells for each
 * address id how large a bundle starts there and whether the address belongs to any bundle.
 */
package com.velteza.alvevik.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DestinationBundleList extends ArrayList<DestinationBundleItem> implements Serializable {

  private Map<Long, Integer> bundleStartDestinationMap;
  private Map<Long, Boolean> bundleGroupMap;

  public int getBundleSize(Long destinationId) {
    // Returns 0 before setup runs and for ids that are not the first of a bundle.
    return (bundleStartDestinationMap != null && bundleStartDestinationMap.containsKey(destinationId))
        ? bundleStartDestinationMap.get(destinationId)
        : 0;
  }

  public boolean isDestinationInAGroup(Long destinationId) {
    return bundleGroupMap != null
        && bundleGroupMap.containsKey(destinationId)
        && bundleGroupMap.containsKey(destinationId)
        && bundleGroupMap.get(destinationId);
  }

  public void setupBundleStartDestinationIds() {
    // Both maps are rebuilt from scratch, so this must be called again after the list changes. For
    // example, bundles [[10, 11, 12], [20]] give sizes {10: 3, 20: 1} and mark 10, 11, 12 and 20
    // as grouped. When two bundles start with the same id, the later size wins.
    bundleStartDestinationMap = new HashMap<>();
    bundleGroupMap = new HashMap<>();
    if (!isEmpty()) {
      for (DestinationBundleItem item : this) {
        List<Long> addressIdList = item.getAddressIdList();
        if (addressIdList != null && !addressIdList.isEmpty()) {
          Long firstAddressId = addressIdList.get(0);
          bundleStartDestinationMap.put(firstAddressId, addressIdList.size());
        }

        if (addressIdList != null)
          for (Long addressId : addressIdList)
            bundleGroupMap.put(addressId, Boolean.TRUE);
      }
    }
  }
}
