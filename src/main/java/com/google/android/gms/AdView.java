/*
 * A layout container that wraps a Mobile Ads banner and holds off creating it until AdsProvider
 * reports that startup finished. Until then, the unit id, size, listener and request are kept in
 * fields. Once ready, initAdmob builds the inner view, applies the saved values, adds it as a
 * child and loads it once, and later setter calls go straight to the inner view. Each constructor
 * reads XML attributes in init, then queues a second wait in initBanner that hides the view for
 * subscribers or blocked installs and otherwise asks for a load.
 */
package com.google.android.gms;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.library.LoggerKt;
import com.ads.library.SubscriptionProvider;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.R;
import com.google.android.gms.ads.ResponseInfo;

public class AdView extends FrameLayout {
    private com.google.android.gms.ads.AdView adView;
    private boolean isReady = false;
    /**
     * A default request exists from the start, so initAdmob can load even if loadAd was never
     * called before readiness.
     */
    private com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
    private String adUnitId = null;
    private AdSize adSize = null;
    private AdListener adListener = null;
    private boolean blockAds = false;
    /**
     * Set after the first load and never reset, so this wrapper calls loadAd on the inner view at
     * most once; later requests are only stored.
     */
    private boolean adLoaded = false;


    public AdView(@NonNull Context context) {
        super(context);
        init(context, null);
        initBanner();
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initBanner();
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initBanner();
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
        initBanner();

    }

    private void initBanner() {
        AdsProvider.saveToWaiting(new AdsProvider.OnInitializedListener() {
            @Override
            public void onInitialized(Boolean blockAds) {
                try {
                    // The listener queued by init runs before this one, so initAdmob has already
                    // run; if it loaded the banner, adLoaded is true and loadAd only stores the
                    // request. Any exception is caught and dropped, so AdsProvider's listener loop
                    // goes on.
                    if (SubscriptionProvider.Companion.getInstance(getContext()).checkHasSubscription() || blockAds) {
                        AdView.this.setVisibility(GONE);
                    } else {
                        loadAd(new AdRequest.Builder().build());
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    public ResponseInfo getResponseInfo() {
        return adView.getResponseInfo();
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdsAttrs);
            String ad_unit_id = a.getString(R.styleable.AdsAttrs_adUnitId);
            if (ad_unit_id != null) {
                setAdUnitId(ad_unit_id);
            }
            String adSizeString = a.getString(R.styleable.AdsAttrs_adSize);
            // Any attribute string containing MEDIUM picks the medium rectangle; a missing or
            // other value picks the standard banner. With no attributes at all, adSize stays null
            // and initAdmob sets no size.
            if (adSizeString != null && adSizeString.contains("MEDIUM")) {
                LoggerKt.message("Medium rectangle");
                setAdSize(AdSize.MEDIUM_RECTANGLE);
            } else {
                setAdSize(AdSize.BANNER);
            }
            a.recycle();
        }
        AdsProvider.saveToWaiting(new AdsProvider.OnInitializedListener() {
            @Override
            public void onInitialized(Boolean blockAds) {
                AdView.this.blockAds = blockAds;
                initAdmob(context);
            }
        });
    }

    public void setPaidEventListener(Context context, com.google.android.gms.ads.OnPaidEventListener paidEventListener) {
        // Calls made before readiness are dropped rather than stored, and the listener is attached
        // only when getNeedPaidEvent returns true.
        if (adView != null && AdsProvider.getNeedPaidEvent(context)) {
            adView.setOnPaidEventListener(paidEventListener);
        }
    }

    private void initAdmob(Context context) {
        // When ads are blocked, isReady stays false and no inner view is made, so the setters keep
        // writing to fields.
        if (blockAds) {
            return;
        }
        isReady = true;
        adView = new com.google.android.gms.ads.AdView(context);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (adSize != null) {
            adView.setAdSize(adSize);
        }
        // Without a unit id, the inner view is created but neither added nor loaded until
        // setAdUnitId supplies one.
        if (adUnitId != null) {
            // The stored id goes through AdsProvider.getBannerKey, and its result, not the raw id,
            // is set on the inner view.
            adView.setAdUnitId(AdsProvider.getBannerKey(context, adUnitId));
            if (adListener != null) {
                adView.setAdListener(adListener);
            }
            addView(adView);
            if (adRequest != null && !adLoaded) {
                LoggerKt.message("Load ad view");
                adView.loadAd(adRequest);
                adLoaded = true;
            }
        }

    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void setAdListener(AdListener listener) {
        if (isReady) {
            adView.setAdListener(listener);
        } else {
            adListener = listener;
        }
    }

    public void setAdUnitId(String unitId) {
        if (isReady) {
            adView.setAdUnitId(AdsProvider.getBannerKey(getContext(), unitId));
            // A view made in code after readiness gets its unit id only now.
            if (adView.getParent() == null) addView(adView);
        } else {
            adUnitId = unitId;
        }
    }

    public void setAdSize(AdSize size) {
        if (isReady) {
            adView.setAdSize(size);
        } else {
            adSize = size;
        }
    }

    /**
     * Before readiness, or after the single load, this only replaces the stored request that
     * initAdmob would use.
     */
    public void loadAd(AdRequest request) {
        if (isReady && !adLoaded) {
            adView.loadAd(request.getAdRequest());
            adLoaded = true;
            LoggerKt.message("Load ad view");
        } else {
            adRequest = request.getAdRequest();
        }
    }

}
