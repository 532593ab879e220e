/*
 * Shows a three-column grid of wallpapers fetched through MainViewModel.getImages in pages of 60
 * sorted as "popular", keeping the loaded list in Constants.photoArray and the search term in
 * Constants.category. On create it reuses a stored list or fetches page 1 of the stored term under
 * a progress dialog. The search button restarts at page 1 with the typed text, and the adapter's
 * NextPageCall callback appends later pages to the same shared list. Each fetch collects its flow
 * on Dispatchers.IO and switches to Main for dialog, list and view changes.
 */
package com.example.digitalclockwallpaper.ui.fragment

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.example.digitalclockwallpaper.AdsWallpaper.LoadAdsClock
import com.example.digitalclockwallpaper.AdsWallpaper.ShowAdsClock
import com.example.digitalclockwallpaper.adapter.MainWallpaperAdapter
import com.example.digitalclockwallpaper.databinding.ActivityWallpapersBinding
import com.example.digitalclockwallpaper.interfaces.NextPageCall
import com.example.digitalclockwallpaper.mvvm.MainViewModel
import com.example.digitalclockwallpaper.utils.Constants
import com.example.digitalclockwallpaper.utils.CustomDialogClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch

class WallpapersActivity : AppCompatActivity(), NextPageCall {
    var binding: ActivityWallpapersBinding? = null
    var photoAdapter: MainWallpaperAdapter? = null
    var viewModel: MainViewModel? = null
    /**
     * Number of the page last asked for; onPhotoCall raises it before a fetch and a failed fetch
     * lowers it again.
     */
    var currentPhotoPage = 1
    var dialog: CustomDialogClass? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWallpapersBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        initBannerAd()
        dialog = CustomDialogClass(this)
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]

        // Constants.photoArray outlives this activity, so a list loaded earlier is shown again
        // without a network call, and paging goes on after its pages of 60.
        if (Constants.photoArray != null) {
            // Rounds up to whole pages: a stored list of 130 gives (130 + 59) / 60 = 3, so the
            // next onPhotoCall asks for page 4.
            currentPhotoPage = (Constants.photoArray!!.size + 59) / 60
            photoAdapter = MainWallpaperAdapter(this@WallpapersActivity,
                Constants.photoArray!!, binding!!.adView, this)
            val layoutManager = GridLayoutManager(this@WallpapersActivity, 3)
            binding!!.photoRV.apply {
                this.layoutManager = layoutManager
                adapter = photoAdapter
            }
        } else {
            // The no-argument popularHit only dismisses the dialog, so it must be shown here
            // before that call.
            dialog!!.show()
            popularHit()
        }
        binding!!.searchBtn.setOnClickListener {
            if (binding!!.serachText.text.toString().isNotEmpty()) {
                // Storing the term makes later onPhotoCall pages, and the first fetch of a new
                // instance of this screen, use it.
                Constants.category = binding!!.serachText.text.toString()
                currentPhotoPage = 1
                popularHit(
                    binding!!.serachText.text.toString(),
                    currentPhotoPage
                )
            }
        }
        binding!!.ivBack.setOnClickListener { onBackPressed() }

    }


    private fun initBannerAd() {
        LoadAdsClock.loadBannerAdMob(binding!!.bannerAd.adContainer, binding!!.bannerID, this)
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen depends on what the ad helper
        // does.
        ShowAdsClock.mediationBackPressedSimpleLocation(
            this,
            LoadAdsClock.admobInterstitialAd,
            binding!!.adView
        )
    }

    override fun onPhotoCall() {
        // Incremented before the request, so the request already carries the new page number.
        currentPhotoPage++
        nextpopularPhotos(Constants.category, currentPhotoPage)
    }

    /**
     * Replaces the shown list with one page of the given term and builds a new adapter and grid,
     * unlike nextpopularPhotos, which appends.
     */
    fun popularHit(type: String, page: Int) {
        dialog!!.show()
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel!!.getImages(Constants.authorization1, type, page, 60, "popular")
                .catch { withContext(Dispatchers.Main) { dialog!!.dismiss() } }.collect {
                    withContext(Dispatchers.Main) {
                        Log.d("TAGWall", "popularHit: " + it.total)
                        dialog!!.dismiss()
                        // Pages appended earlier are dropped here, and paging restarts from the
                        // currentPhotoPage value the caller set.
                        Constants.photoArray = it.hits
                        photoAdapter = MainWallpaperAdapter(
                            this@WallpapersActivity,
                            Constants.photoArray!!,
                            binding!!.adView,
                            this@WallpapersActivity
                        )
                        val layoutManager = GridLayoutManager(this@WallpapersActivity, 3)
                        binding!!.photoRV.apply {
                            this.layoutManager = layoutManager
                            adapter = photoAdapter
                        }
                    }
                }
        }
    }

    /**
     * Needs Constants.photoArray to be set by an earlier load, since the collect step appends to
     * it with !!.
     */
    fun nextpopularPhotos(type: String, page: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel!!.getImages(
                Constants.authorization1,
                type,
                page,
                60,
                "popular"
            )
                // A failed page is asked for again the next time the end comes near.
                .catch { withContext(Dispatchers.Main) { currentPhotoPage-- } }.collect {
                    withContext(Dispatchers.Main) {
                        // Changes to the shared list reach the grid only through this notify,
                        // which redraws every item instead of only the new range.
                        Constants.photoArray!!.addAll(it.hits)
                        photoAdapter!!.notifyDataSetChanged()
                    }
                }
        }

    }

    /**
     * First-load variant: always asks for page 1 of Constants.category and relies on onCreate
     * having shown the dialog.
     */
    fun popularHit() {
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel!!.getImages(Constants.authorization1, Constants.category, 1, 60, "popular")
                .catch {

                    Log.d("TAG_ERROR", "popularHit: " + it.localizedMessage)
                    withContext(Dispatchers.Main) { dialog?.dismiss() }
                }
                .collect {
                    Log.d("TAG_ERROR", "popularHit: " + it.hits.size)
                    // Assigned on the IO thread before switching to Main, whereas popularHit(type,
                    // page) assigns it on Main.
                    Constants.photoArray = it.hits
                    withContext(Dispatchers.Main) {
                        // dialog is checked because this path may run without onCreate having
                        // assigned it.
                        if (dialog != null) {
                            dialog?.dismiss()
                        }
                        photoAdapter = MainWallpaperAdapter(
                            this@WallpapersActivity,
                            Constants.photoArray!!,
                            binding!!.adView,
                            this@WallpapersActivity
                        )
                        val layoutManager = GridLayoutManager(this@WallpapersActivity, 3)
                        binding!!.photoRV.apply {
                            this.layoutManager = layoutManager
                            adapter = photoAdapter
                        }
                    }
                }
        }
    }
}
