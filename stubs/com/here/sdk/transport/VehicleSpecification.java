// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.transport;

/** Carried by TransportSpecification; the app sets no fields of it. */
public final class VehicleSpecification {
}
