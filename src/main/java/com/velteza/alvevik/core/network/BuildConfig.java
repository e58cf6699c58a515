package com.velteza.alvevik.core.network;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.velteza.alvevik.core.network";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "fleetPlanner";

  public static final String VERSION_NAME = "5.7.2";

  public static final boolean JWT_CREDENTIAL_ENABLED = true;

  public static final boolean NETWORK_LOGGING_ENABLED = false;

  public static final String URL_APP_CONFIG = "https://status.fleetplanner.example/mobile/android/android-app-config.json";

  public static final String URL_AUTH = "https://auth.fleetplanner.example/";

  public static final String URL_MAIN = "https://api.fleetplanner.example/";

  public static final String URL_SECURE = "https://secure.fleetplanner.example/";

  public static final String URL_WH = "https://wh.fleetplanner.example/";

  public static final String URL_MICROSOFT_GRAPH_SCOPE = "https://graph.microsoft.com/.default";

  public static final String URL_TERMS_OF_SERVICE = "https://fleetplanner.example/terms-of-service";
}
