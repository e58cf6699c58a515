package com.velteza.alvevik.application;

// Injection point: com.velteza.alvevik.application.RouteForMeApplication
public interface RouteForMeApplication_GeneratedInjector {
  /**
   * The single call the generated singleton component makes to inject the application's fields.
   */
  void injectRouteForMeApplication(RouteForMeApplication routeForMeApplication);
}
