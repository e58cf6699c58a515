/*
 * Holds an avoidance-zone territory deserialized by Gson: a type string and its area data as a
 * list of strings.
 */
package com.velteza.alvevik.data;

import java.io.Serializable;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class AvoidanceZoneTerritory implements Serializable {

  @SerializedName("data")
  private List<String> areaData;

  @SerializedName("type")
  private String type;

  public List<String> getAreaData() {
    return areaData;
  }

  public String getType() {
    return type;
  }
}
