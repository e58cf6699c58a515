/*
 * Holds one bundle of destinations deserialized by Gson: the ids of the grouped addresses, in
 * their listed order.
 */
package com.velteza.alvevik.data;

import java.io.Serializable;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class DestinationBundleItem implements Serializable {

  @SerializedName("addresses_id")
  private List<Long> addressIdList;

  public List<Long> getAddressIdList() {
    return addressIdList;
  }
}
