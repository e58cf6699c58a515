// Stand-in for the Dropbox Chooser (com.dropbox.chooser.android, shipped as an SDK zip; no registry
// serves it). Without the Dropbox app it lets the user pick a file with the system document picker,
// which hands back the file content as a content URI, as the FILE_CONTENT result type asks; the
// picked file comes back in onActivityResult under the given request code and is read with Result.
package com.dropbox.chooser.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class DbxChooser {

    public enum ResultType {
        /** A link to a preview page of the file. */
        PREVIEW_LINK,
        /** A direct link to the file. */
        DIRECT_LINK,
        /** The file's content, readable through the returned URI. */
        FILE_CONTENT
    }

    private final String appKey;
    private ResultType resultType = ResultType.FILE_CONTENT;

    public DbxChooser(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public DbxChooser forResultType(ResultType resultType) {
        this.resultType = resultType;
        return this;
    }

    /** Opens the chooser; the choice arrives in the activity's onActivityResult(requestCode...). */
    public void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The file the chooser returned. */
    public static class Result {

        private final Uri link;
        private final String name;

        public Result(Intent intent) {
            this.link = intent == null ? null : intent.getData();
            this.name = link == null ? null : link.getLastPathSegment();
        }

        public Uri getLink() {
            return link;
        }

        public String getName() {
            return name;
        }
    }
}
