/*
 * Every public call first opens a billing connection and does its work only when setup answers OK;
 * a failed setup or a disconnect does nothing. fetchPurchasedInAppsFromConsole stores whatever the
 * query finds, true or false. A purchase flow's result arrives in onPurchasesUpdated instead,
 * which stores ownership only when it is true and always shows a toast. Ownership counts only a
 * purchase in PURCHASED state whose skus include the product, so a pending one is ignored.
 */
package com.example.wallpaper.AdsWallpaper

import android.app.Activity
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.example.digitalclockwallpaper.AdsWallpaper.AppBillingHelperClock
import com.example.digitalclockwallpaper.R

/**
 * The remove-ads purchase (product R.string.APP_IN_PURCHASE) through Play Billing. What billing
 * says is owned is kept by AppBillingHelperClock, which decides whether ads are shown.
 */
class PurchaseHelperClock(private val activity: Activity) : PurchasesUpdatedListener {
    private val productId = activity.getString(R.string.APP_IN_PURCHASE)
    private val billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build()

    private fun whenConnected(action: () -> Unit) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) action()
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Null purchases read as an empty list and so give false.
     */
    private fun List<Purchase>?.ownsRemoveAds() = orEmpty().any { productId in it.skus && it.purchaseState == Purchase.PurchaseState.PURCHASED }

    fun fetchPurchasedInAppsFromConsole() = whenConnected {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Writes false as well when nothing matches, so a query that finds no owned
                // product turns ads back on.
                AppBillingHelperClock(activity).setRemoveAdsOwned(purchases.ownsRemoveAds())
            }
        }
    }

    fun purchaseStreetViewClockAdsPackage() = whenConnected {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(productId).build())
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val bought = billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases.ownsRemoveAds()
        // A failed or cancelled result never clears ownership here; only the query above can store
        // false.
        if (bought) AppBillingHelperClock(activity).setRemoveAdsOwned(true)
        Toast.makeText(
            activity,
            if (bought) "Ads removed" else "The purchase did not go through",
            Toast.LENGTH_SHORT
        ).show()
    }
}
