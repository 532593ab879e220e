/*
 * Application entry point that sets up ads and remote ad configuration when the process starts.
 * onCreate stores the instance in a static field, initializes the Mobile Ads SDK and builds the
 * two app-open ad helpers, which it keeps in static fields. It then listens to the Firebase
 * Realtime Database node ClocksWallpaperApp/RelesAds and copies the ad settings found there into
 * LoadAdsClock. addModelToFirebase writes a model to the same node, so it works only after
 * onCreate has set the reference.
 */
package com.example.digitalclockwallpaper.AdsWallpaper

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.multidex.MultiDex

import com.example.digitalclockwallpaper.R
import com.google.android.gms.ads.MobileAds
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class ClockMyApp : Application() {
    private var adsDatabaseReferenceAllFiles: DatabaseReference? = null


    override fun onCreate() {
        super.onCreate()
        // This is assigned first because getStr dereferences it with !!. Calling getStr before
        // onCreate throws an exception.
        gpsArea = this

        MobileAds.initialize(this) { Log.d("ConstantAdsLoadAds:", "onInitializationComplete: Init Admob") }
        // Building this object registers its activity and process lifecycle callbacks on this
        // application.
        appOpenSplashDocReader = AppOpenSplashClock(this)
        appOpenAdClock = AppOpenAdClock(this)

        adsDatabaseReferenceAllFiles = FirebaseDatabase.getInstance().getReference("ClocksWallpaperApp")
        getDataFromFirebase()
    }



    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        // this is for enabling multidex support
        MultiDex.install(this)
    }

    companion object {

        var gpsArea: ClockMyApp? = null

        var appOpenSplashDocReader: AppOpenSplashClock?=null
        var appOpenAdClock : AppOpenAdClock?=null

        fun getStr(id: Int): String {
            return gpsArea!!.getString(id)
        }


    }

    fun addModelToFirebase(mContext: Context) {

        Log.d("AdsLog:", "addModelToFirebase: ")
        // The splash id and nextAds come from the current LoadAdsClock values, which may already
        // hold remote data. The other ids come from string resources.
        adsDatabaseReferenceAllFiles!!.child("RelesAds").setValue(
            ClockAdsModel(
                mContext.getString(R.string.admob_ad_id),
                mContext.getString(R.string.admob_banner_id),
                mContext.getString(R.string.admob_interstitial_id),
                LoadAdsClock.app_open_ad_id_splash,
                mContext.getString(R.string.native_admob_inApp),
                mContext.getString(R.string.app_open_ad_id_admob),
                LoadAdsClock.nextAds
            )
        )

    }


    private fun getDataFromFirebase() {
        Log.i("getDataFromFirebase: ", " getDataFromFirebase ")
        val mDatabase = FirebaseDatabase.getInstance().getReference("ClocksWallpaperApp")
        // The listener fires once with the current value and again on every later change. It stays
        // registered, so LoadAdsClock keeps updating for the life of the process.
        mDatabase.child("RelesAds").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val model = dataSnapshot.getValue(ClockAdsModel::class.java)
                Log.i("getDataFromFirebase: ", " model ")
                // A null model, for example when the node has no data, leaves all LoadAdsClock
                // fields and haveGotSnapshot as they were.
                if (model != null) {
                    Log.i("getDataFromFirebase: ", " model != null")
                    LoadAdsClock.haveGotSnapshot = true
                    // Only five fields are copied back. The native and app-open resource ids
                    // written by addModelToFirebase are not read here.
                    LoadAdsClock.appid_admob_inApp = model.appid_admob_inApp
                    LoadAdsClock.banner_admob_inApp = model.banner_admob_inApp
                    LoadAdsClock.interstitial_admob_inApp = model.interstitial_admob_inApp
                    LoadAdsClock.app_open_ad_id_splash = model.app_open_admob_splash
                    LoadAdsClock.nextAds = model.nextAds
                    Log.i("getDataFromFirebase", "next_ads_time: " + model.nextAds)
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                // A cancelled read is only logged, and LoadAdsClock keeps whatever values it
                // already had.
                Log.i("getDataFromFirebase", databaseError.message)

            }
        })
    }

}
