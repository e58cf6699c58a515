package com.velteza.alvevik.data;

import java.io.Serializable;
import java.util.List;

/**
 * Notification configurations for two cases: no route was created, and a route was optimized.
 */
public class ClientNotifications implements Serializable {

  @kb.c_2("no_route_created")
  private List<NotificationConfiguration> noRouteCreatedNotifications;

  @kb.c_2("optimize_route")
  private List<NotificationConfiguration> optimizeRouteNotifications;

  public List<NotificationConfiguration> getNoRouteCreatedNotifications() {
    return noRouteCreatedNotifications;
  }

  public List<NotificationConfiguration> getOptimizeRouteNotifications() {
    return optimizeRouteNotifications;
  }
}
