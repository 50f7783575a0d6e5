/*
 * Static coordinator for ads startup. initialize runs once per process: it starts Firebase setup,
 * records the install's app version, starts remote config setup and fetch, then registers with
 * StateProvider for the moment data is available. That callback computes the block flag from
 * version, locale and organic checks and starts Mobile Ads. When Mobile Ads completes, each
 * listener queued through saveToWaiting gets the flag and the queue is emptied. The key getters
 * pass a caller's id to a data provider and return the key it gives.
 */
package com.google.android.gms;

import static com.ads.library.LoggerKt.message;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dataprovider.GetAdsTypeProvider;
import com.google.android.gms.dataprovider.GetAppOpenKeyProvider;
import com.google.android.gms.dataprovider.GetBannerKeyProvider;
import com.google.android.gms.dataprovider.GetBlockAdsByLocaleProvider;
import com.google.android.gms.dataprovider.GetBlockAdsByV2Provider;
import com.google.android.gms.dataprovider.GetBlockAdsByVersionProvider;
import com.google.android.gms.dataprovider.GetInterKeyProvider;
import com.google.android.gms.dataprovider.GetNativeKeyProvider;
import com.google.android.gms.dataprovider.GetNeedPaidEvent;
import com.google.android.gms.dataprovider.GetRewardKeyProvider;
import com.google.android.gms.firebase.initializer.FirebaseAppCreator;
import com.google.android.gms.remoteconfig.fetcher.RemoteConfigFetcher;
import com.google.android.gms.remoteconfig.initializer.RemoteConfigInitializer;
import com.google.android.gms.utils.StateProvider;

import java.util.ArrayList;

public class AdsProvider {
    private static InitializationStatus initializationStatus;
    /**
     * Fallback used by getIsOrganic only when AdInfo holds no stored organic value.
     */
    public static boolean is_organic = false;

    private static void prepare(Context context){
        new FirebaseAppCreator().startInit(context);
    }

    public static void initialize(Context context) {
        if (!isInitialized) {
            isInitialized = true;
            prepare(context);
            requestData(context, null);
        }
    }

    public static void initialize(Context context, OnInitializationCompleteListener onInitializationCompleteListener) {
        // On a repeat call the listener runs at once with the stored status, which is still null
        // if Mobile Ads has not completed. The later if is then skipped because isInitialized is
        // already true.
        if (isInitialized) {
            onInitializationCompleteListener.onInitializationComplete(initializationStatus);
        }
        if (!isInitialized) {
            isInitialized = true;
            prepare(context);
            requestData(context, onInitializationCompleteListener);
        }
    }

    private static void requestData(Context context, OnInitializationCompleteListener onInitializationCompleteListener) {
        recordAppVersion(context);
        new RemoteConfigInitializer().startInit(context, null);
        new RemoteConfigFetcher().fetch(context);
        // The block flag and the Mobile Ads start both wait until StateProvider signals that data
        // is available.
        StateProvider.Companion.getOnHasDataListener().add(() -> {
            adsBlocked = getAdsBlocked(context);
            initialized(context, onInitializationCompleteListener);
            return null;
        });

    }

    private static void recordAppVersion(Context context) {
        AdInfo pref = new AdInfo(context);
        // Only the first run writes a version, so after an upgrade the stored value stays the one
        // recorded at first run.
        if (!pref.hasAppVersion()) {
            // If the package lookup fails, getInstalledTime returns the current time, which is
            // past the limit, so the install takes the current-version branch.
            long time = getInstalledTime(context);
            message("Install time = " + time);
            long limit = 1665893721000L;
            // Installs up to this time are treated as version 1
            if (time <= limit) {
                //Old version
                message("Old installed. Keep as 1 version");
                pref.writeAppVersion("1");
            } else {
                //New version
                message("New installed. Keep as current version");
                pref.writeAppVersion(getAppVersion(context));
            }

        }

    }

    private static boolean isInitialized = false;


    private static boolean adsBlocked = false;

    private static void initialized(Context context, OnInitializationCompleteListener onInitializationCompleteListener) {
        // Set before Mobile Ads completes, so saveToWaiting calls made in between run at once with
        // the adsBlocked already computed, while listeners queued earlier still wait for
        // sendInitialized.
        isReady = true;
        com.google.android.gms.ads.MobileAds.initialize(context, initializationStatus -> {
            AdsProvider.sendInitialized();
            AdsProvider.initializationStatus = initializationStatus;
            if (onInitializationCompleteListener != null) {
                onInitializationCompleteListener.onInitializationComplete(initializationStatus);
            }
        });
    }

    private static boolean getAdsBlocked(Context context) {
        // Falls back to version 1 when no version was recorded.
        String app_version = new AdInfo(context).getAppVersion("1");
        message("AppVersion is " + app_version);
        boolean is_organic = getIsOrganic(context);
        message("Is Organic " + is_organic);
        // Ads are blocked if any of the three providers says so, and the checks stop at the first
        // true. Example: version check false, locale check false, V2 check true gives block_ads
        // true.
        boolean block_ads = new GetBlockAdsByVersionProvider().getBlockAds(
                context,
                false,
                app_version) || new GetBlockAdsByLocaleProvider().getBlockAds(context) ||
                new GetBlockAdsByV2Provider().getBlockAds(context, app_version, is_organic);
        message("Block ads " + block_ads);
        return block_ads;

    }

    private static boolean isReady = false;
    private static ArrayList<OnInitializedListener> listeners = new ArrayList<>();

    private static void sendInitialized() {
        for (OnInitializedListener listener : listeners) {
            listener.onInitialized(adsBlocked);
        }
        // Emptied after the loop, so each queued listener is called exactly once.
        listeners.clear();
    }

    private static String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An underscore is returned and then recorded as the version when the package cannot
            // be found.
            return "_";
        }

    }

    private static boolean getIsOrganic(Context context) {
        AdInfo pref = new AdInfo(context);
        if (pref.hasOrganicInfo()) {
            return pref.isOrganic();
        } else {
            return is_organic;
        }

    }


    public static Long getInstalledTime(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            return System.currentTimeMillis();
        }
    }

    /**
     * Each key getter builds a fresh provider on every call and returns whatever key it gives for
     * the id.
     */
    public static String getBannerKey(Context context, String id) {
        return new GetBannerKeyProvider().getBannerKey(context, id);
    }

    public static String getInterstitialKey(Context context, String id) {
        return new GetInterKeyProvider().getInterKey(context, id);
    }

    public static String getAppOpenKey(Context context, String id) {
        return new GetAppOpenKeyProvider().getAppOpenKey(context, id);
    }

    public static String getRewardKey(Context context, String id) {
        return new GetRewardKeyProvider().getRewardKey(context, id);
    }

    public static String getNativeKey(Context context, String id) {
        return new GetNativeKeyProvider().getNativeKey(context, id);
    }

    public static int getAdsType(Context context, int index) {
        return new GetAdsTypeProvider().getAdsType(context, index);
    }

    /**
     * Listeners added after isReady run at once on the caller's thread; earlier ones run later,
     * inside the Mobile Ads completion callback.
     */
    public static void saveToWaiting(OnInitializedListener onInitializedListener) {
        if (isReady) {
            onInitializedListener.onInitialized(adsBlocked);
        } else {
            listeners.add(onInitializedListener);
        }
    }

    public interface OnInitializedListener {

        /**
         * Called once ads initialization is complete.
         *
         * @param blockAds whether ads are blocked for this install
         */
        void onInitialized(Boolean blockAds);
    }

    public static boolean getNeedPaidEvent(Context context) {
        return new GetNeedPaidEvent().getNeedPaidEvent(context);
    }
}
