package com.velteza.alvevik.data;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a territory's area data as a list of strings, plus its type.
 */
public class AvoidanceZoneTerritory implements Serializable {

  @kb.c_2("data")
  private List<String> areaData;

  @kb.c_2("type")
  private String type;

  public List<String> getAreaData() {
    return areaData;
  }

  public String getType() {
    return type;
  }
}
