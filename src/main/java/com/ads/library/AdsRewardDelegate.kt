package com.ads.library

/**
 * Told when the user earns the reward and when the rewarded ad closes (or none could be shown).
 */
interface AdsRewardDelegate {
    fun rewarded(amount: Int)

    /**
     * Runs alone when no ad showed; rewarded may come before it.
     */
    fun adsClosed() {}
}
