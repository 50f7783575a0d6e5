// Stand-in for Firebase Cloud Messaging: keeps the auto-init flag, receives nothing.
package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /**
     * Always starts true; real one reads manifest metadata.
     */
    private boolean autoInitEnabled = true;

    private FirebaseMessaging() {
    }

    /** Throws IllegalStateException while the default app is absent. */
    public static FirebaseMessaging getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public boolean isAutoInitEnabled() { return autoInitEnabled; }
    public void setAutoInitEnabled(boolean enable) { autoInitEnabled = enable; }
}
