package com.velteza.alvevik.data;

import java.util.ArrayList;

/**
 * The path from one stop to the next, in travel order, tagged with the id of the stop it starts
 * from.
 */
public class PathCoordinateList extends ArrayList<PathCoordinate> {

    private long destinationId;

    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }
}
