/*
 * Holds the client's notification settings deserialized by Gson: one list of
 * NotificationConfiguration entries for when no route is created and one for route optimization. A
 * list stays null when its key is absent from the JSON.
 */
package com.velteza.alvevik.data;

import java.io.Serializable;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class ClientNotifications implements Serializable {

  @SerializedName("no_route_created")
  private List<NotificationConfiguration> noRouteCreatedNotifications;

  @SerializedName("optimize_route")
  private List<NotificationConfiguration> optimizeRouteNotifications;

  public List<NotificationConfiguration> getNoRouteCreatedNotifications() {
    return noRouteCreatedNotifications;
  }

  public List<NotificationConfiguration> getOptimizeRouteNotifications() {
    return optimizeRouteNotifications;
  }
}
