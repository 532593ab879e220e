/*
 * Runs a consent check through the Google User Messaging Platform before the app moves on to
 * SplashScreen. It asks for a consent info update and shows the consent form if one is required.
 * Every outcome calls moveToNext, so the splash screen always follows: a form error, consent
 * allowed or not, or a failed update.
 */
package com.example.digitalclockwallpaper.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.example.digitalclockwallpaper.databinding.ActivityGdpractivityBinding
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class GDPRActivity : AppCompatActivity() {
    var binding: ActivityGdpractivityBinding? = null

    companion object {
        /**
         * This is set in onCreate before any use, and reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var consentInformation: ConsentInformation

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGdpractivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)


        val params = ConsentRequestParameters
            .Builder()
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(this,
            params, {

                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { formError ->
                    if (formError != null) {
                        Log.d("consentInformation", "success: ${formError.message}")
                        moveToNext()
                        return@loadAndShowConsentFormIfRequired
                    }
                    // Both branches continue the same way, and canRequestAds only changes what is
                    // logged.
                    if (consentInformation.canRequestAds()) {
                        Log.d("consentInformation", "canRequestAds")
                        moveToNext()
                    }else{
                        moveToNext()
                    }
                }
            }, {
                Log.d("consentInformation", "failure: ${it.message}")
                moveToNext()
            })
    }

    private fun moveToNext() {
        val i = Intent(this, SplashScreen::class.java)
        startActivity(i)
        // finish removes this screen from the back stack, so pressing back from SplashScreen does
        // not return to the consent step.
        finish()
    }

}
