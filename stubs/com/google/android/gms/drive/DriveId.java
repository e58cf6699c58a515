// Stand-in for play-services-drive (com.google.android.gms:play-services-drive; no registry serves
// it): the id of a Drive file or folder, as its resource id.
package com.google.android.gms.drive;

public class DriveId {

    private final String resourceId;

    public DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    /** The Drive resource id, as the Drive REST API names the file or folder. */
    public String getResourceId() {
        return resourceId;
    }
}
