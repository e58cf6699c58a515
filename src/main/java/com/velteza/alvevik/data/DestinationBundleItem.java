package com.velteza.alvevik.data;

import java.io.Serializable;
import java.util.List;

/**
 * One bundle of destination ids. The first id marks where the bundle starts.
 */
public class DestinationBundleItem implements Serializable {

  @kb.c_2("addresses_id")
  private List<Long> addressIdList;

  public List<Long> getAddressIdList() {
    return addressIdList;
  }
}
