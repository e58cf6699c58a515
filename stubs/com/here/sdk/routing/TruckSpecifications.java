// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

public final class TruckSpecifications {
    public Integer grossWeightInKilograms;
    public Integer weightPerAxleInKilograms;
    public Integer heightInCentimeters;
    public Integer widthInCentimeters;
    public Integer lengthInCentimeters;
}
