// Stand-in for the Firebase SDK: named apps kept in memory.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static final Map<String, FirebaseApp> APPS = new HashMap<>();

    private final Context context;
    private final FirebaseOptions options;
    private final String name;

    private FirebaseApp(Context context, FirebaseOptions options, String name) {
        this.context = context;
        this.options = options;
        this.name = name;
    }

    /** The "[DEFAULT]" app, made with empty options when absent. */
    public static FirebaseApp initializeApp(Context context) {
        FirebaseApp app = APPS.get("[DEFAULT]");
        // Unlike the SDK, which reads options from the app's resources and returns null when none
        // are found, this stub makes the default app with empty options.
        return app != null ? app : initializeApp(context, new FirebaseOptions.Builder().build(), "[DEFAULT]");
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        if (APPS.containsKey(name)) throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
        FirebaseApp app = new FirebaseApp(context.getApplicationContext(), options, name);
        APPS.put(name, app);
        return app;
    }

    public static FirebaseApp getInstance() { return getInstance("[DEFAULT]"); }

    public static FirebaseApp getInstance(String name) {
        FirebaseApp app = APPS.get(name);
        if (app == null) throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        return app;
    }

    public String getName() { return name; }
    public FirebaseOptions getOptions() { return options; }
    public Context getApplicationContext() { return context; }
}
