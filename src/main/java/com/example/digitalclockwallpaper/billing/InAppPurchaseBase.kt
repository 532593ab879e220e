package com.example.digitalclockwallpaper.billing

import androidx.appcompat.app.AppCompatActivity

/**
 * MainActivity's base activity. The remove-ads purchase itself goes through PurchaseHelperClock.
 */
open class InAppPurchaseBase : AppCompatActivity()
