/*
 * Wraps Google Play Billing to track a subscription. init stores the subscription ids, builds a
 * billing client and connects. When setup reports back, an OK result first checks existing
 * subscriptions. In every case the subscription details are then queried, and the queued setup
 * callbacks run once they arrive. The subscribed flag is kept in shared preferences: the purchase
 * check and the purchase listener write it, and checkHasSubscription reads it. getSku and
 * startSubscription only find products after that details query has returned.
 */
package com.ads.library

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * The constructor is private, so the shared instance comes from getInstance.
 */
class SubscriptionProvider private constructor(context: Context) {
    // Список id подписок. По ним ищу детейли подписки
    private val subscriptionIds = arrayListOf<String>()


    private var billingClient: BillingClient? = null

    /**
     * Reassigned by initPreferences and init, so the context passed last decides which preferences
     * file object is used.
     */
    private var preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    // Все детейли подписки
    private var skuDetails: List<SkuDetails> = emptyList()

    /**
     * Set as soon as connection setup reports, before the details query returns. From then on,
     * setOnSetupFinished runs callbacks at once instead of queuing them.
     */
    private var hasResult = false

    /**
     * Only held in memory, never written to preferences, so it lasts while this instance lives.
     */
    private var emulate = false
    private var onSubscriptionStart: (() -> Unit)? = null


    private val hasSubscriptionListener = arrayListOf<() -> Unit>()
    private val onSetupFinished = arrayListOf<() -> Unit>()

    fun initPreferences(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun init(
        context: Context,
        vararg keys: String,
    ) {
        message("Initializing SubscriptionProvider")
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // Ids are appended, so repeated init calls accumulate them in the details query.
        subscriptionIds.addAll(keys)
        billingClient = BillingClient
            .newBuilder(context)
            .enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()
        // The connection is asynchronous; nothing below can be relied on until
        // onBillingSetupFinished runs.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                message("Billing finished. Result = $billingResult")
                message("Result = ${billingResult.responseCode}")
                hasResult = true
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Runs before setupFinished so the stored flag is updated before the details
                    // query starts.
                    checkExistInAppPurchase()
                    setupFinished()
                } else {
                    setupFinished()
                }
            }

            override fun onBillingServiceDisconnected() {
                message("Billing service disconnected")
            }
        })
    }

    /**
     * Called once subscription details are received, or at once if setup has already finished
     */
    fun setOnSetupFinished(onSetupFinished: () -> Unit) {
        // Example: a callback registered before setup reports waits in the list. One registered
        // after hasResult is true runs immediately on the caller's thread.
        if (!hasResult) {
            this.onSetupFinished.add(onSetupFinished)
        } else {
            onSetupFinished.invoke()
        }
    }

    private fun setupFinished() {
        hasResult = true
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(subscriptionIds).setType(BillingClient.SkuType.SUBS)
        // If the result carries null details, the previous list stays and queued callbacks are not
        // run.
        billingClient?.querySkuDetailsAsync(params.build()) { billingResult, skuDetails ->
            message("Purchase sku received. Result = $billingResult. sku details = $skuDetails")
            if (skuDetails != null) {
                this@SubscriptionProvider.skuDetails = skuDetails
                onSetupFinished.forEach { it.invoke() }
            }
        }
    }

    private fun checkExistInAppPurchase() {
        val result = billingClient?.queryPurchases(BillingClient.SkuType.SUBS)
        message("Purchase result = ${result?.purchasesList}")
        // Only the first PURCHASED subscription counts. If the query result or its list is null,
        // or nothing is purchased, the flag is stored as false.
        result?.purchasesList?.firstOrNull {
            it.purchaseState == Purchase.PurchaseState.PURCHASED
        }?.let {
            hasSubscription(true)
            handlePurchase(it)
        } ?: hasSubscription(false)
    }

    /**
     * Ack purchase item
     */
    private fun handlePurchase(purchase: Purchase) {
        // Pending or already acknowledged purchases are skipped. The acknowledge result is
        // ignored.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED
            && !purchase.isAcknowledged
        ) {
            billingClient?.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            ) {

            }
        }
    }

    /**
     * Установить значение параметра
     */
    private fun hasSubscription(has: Boolean) {
        preferences.edit()
            .putBoolean(HAS_SUBSCRIPTION, has)
            .apply()
    }

    /**
     * Проверить есть ли подписка
     */
    fun checkHasSubscription(): Boolean {
        // True if emulation is on, otherwise the stored flag, which defaults to false before any
        // check has run.
        return emulate || preferences.getBoolean(HAS_SUBSCRIPTION, false)
    }

    /**
     * Получить информацию о продукте по его id
     */
    fun getSku(id: String): SkuDetails? {
        return skuDetails.firstOrNull { it.sku == id }
    }

    /**
     * Начать покупку.
     */
    fun startSubscription(activity: Activity, id: String) {
        // Example: an id not among the queried ids, or a call before details arrived, finds
        // nothing, logs and launches no flow.
        val skuDetails = skuDetails.firstOrNull { it.sku == id }
        if (skuDetails == null) message("Target sku didn't find")
        skuDetails?.let {
            val billingFlowParams =
                BillingFlowParams.newBuilder()
                    .setSkuDetails(it)
                    .build()
            billingClient?.launchBillingFlow(activity, billingFlowParams)
        }
    }

    /**
     * Биллинг подписка прошла успешно
     */
    private fun subscriptionDone() {
        hasSubscription(true)
        hasSubscriptionListener.forEach { it.invoke() }
    }

    /**
     * Слушатель результатов покупки
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            message("Perchase info. Status = ${billingResult.responseCode}")
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // Only the first purchased item in the update is handled. A list holding only
                    // pending purchases just logs.
                    val purchase = purchases?.firstOrNull {
                        it.purchaseState == Purchase.PurchaseState.PURCHASED
                    }
                    if (purchase != null) {
                        message("User subscribed")
                        // Stores the flag and notifies listeners before acknowledging and calling
                        // the start callback.
                        subscriptionDone()
                        handlePurchase(purchase)
                        onSubscriptionStart?.invoke()
                    } else {
                        message("Purchase is not completed yet")
                    }
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    message("user canceled")
                }
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    message("Already owned")
                }
                else -> {

                }
            }
        }

    /**
     * Подписаться на получение подписки
     */
    fun setSubscriptionListener(onSubscription: () -> Unit) {
        hasSubscriptionListener.add(onSubscription)
    }

    /**
     * Notifies the same listeners a real purchase would, without touching preferences.
     */
    fun emulateSubscription() {
        emulate = true
        hasSubscriptionListener.forEach { it.invoke() }
    }

    fun setOnSubscriptionStart(onStart: () -> Unit) {
        // Replaces any earlier callback; only one is kept.
        this.onSubscriptionStart = onStart
    }

    fun restorePurchase(context: Context) {
        // Cancelling the previous toast keeps repeated taps from stacking messages; no billing
        // call is made.
        toast?.cancel()
        toast = Toast.makeText(context, "Already restored", Toast.LENGTH_SHORT)
        toast?.show()
    }

    private var toast: Toast? = null

    companion object {
        private var instance: SubscriptionProvider? = null

        /**
         * Only the first call's context reaches the constructor; later contexts are ignored.
         */
        fun getInstance(context: Context): SubscriptionProvider {
            if (instance == null) {
                instance = SubscriptionProvider(context)
            }
            return instance!!
        }

        private const val PREFERENCES_NAME = "subscription"
        private const val HAS_SUBSCRIPTION = "has_subscription"
    }
}
