// Stand-in for Firebase Remote Config: answers the defaults set; no server is called.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final Map<String, FirebaseRemoteConfig> INSTANCES = new HashMap<>();
    private final Map<String, String> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance(FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app.getName(), name -> new FirebaseRemoteConfig());
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        values.forEach((key, value) -> defaults.put(key, String.valueOf(value)));
        return new Later<>();
    }

    /** Completes later, successfully: nothing new is fetched, so the defaults stay active. */
    public Task<Boolean> fetchAndActivate() {
        return new Later<>();
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String v = defaults.get(key);
        String s = v == null ? "" : v;
        return new FirebaseRemoteConfigValue() {
            public String asString() { return s; }
            public long asLong() { return s.isEmpty() ? 0 : Long.parseLong(s); }
            // Any other text gives false here, where the SDK throws IllegalArgumentException for a
            // value that is neither a true nor a false word.
            public boolean asBoolean() { return s.matches("(?i)1|true|t|yes|y|on"); }
            public int getSource() { return v == null ? VALUE_SOURCE_STATIC : VALUE_SOURCE_DEFAULT; }
        };
    }

    /** Completes successfully in a later main looper message; listeners are told in the messages after. */
    private static final class Later<T> extends Task<T> {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean complete;

        Later() {
            handler.post(() -> complete = true);
        }

        public boolean isSuccessful() { return complete; }

        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            handler.post(() -> listener.onComplete(this));
            return this;
        }
    }
}
