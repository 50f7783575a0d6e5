package com.ads.library

/**
 * Told when an interstitial opens and when it closes (or when none could be shown).
 */
interface AdsDelegate {
    /**
     * Also runs when no ad showed or a show failed, so callers always go on.
     */
    fun adsClosed() {}

    fun adsOpened() {}
}
