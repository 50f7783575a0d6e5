// Stand-in for the AppMetrica SDK: keeps what it was given, sends nothing.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public class YandexMetrica {
    private static Context context;
    private static YandexMetricaConfig config;
    private static Application trackedApplication;

    public static void activate(Context c, YandexMetricaConfig configuration) {
        context = c.getApplicationContext();
        config = configuration;
    }

    public static void enableActivityAutoTracking(Application application) { trackedApplication = application; }
}
