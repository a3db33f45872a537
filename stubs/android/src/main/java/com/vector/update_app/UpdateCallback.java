// Stand-in for AppUpdate's UpdateCallback: the app's hooks into an update check.
package com.vector.update_app;

public class UpdateCallback {
    /** Turns the server's answer into an UpdateAppBean. */
    protected UpdateAppBean parseJson(String json) {
        return new UpdateAppBean();
    }

    /** A new version was found; by default its dialog is shown. */
    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    /** Before the request. */
    protected void onBefore() {
    }

    /** After the answer or the error. */
    protected void onAfter() {
    }

    /** No new version, or the check failed (the text tells which). */
    protected void noNewApp(String error) {
    }
}
