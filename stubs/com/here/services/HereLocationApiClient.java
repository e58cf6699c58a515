// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.services;

/** The app's handle on the location services; providers find their controllers by it. */
public final class HereLocationApiClient {
}
