/*
 * Tests the wallpaper list and its paging and search, the loading dialog, the error case of the
 * percentage image loader, and the path from a picture's details to the clock background. Pages
 * and searches read pictures from the service at Host.pixabay. Expected results are worked out by
 * tag from the catalogue.tsv resource. State is shared through Constants: @Before clears
 * photoArray and sets the category so each test opens on a fresh first page of 60, and @After
 * clears backImage, which the details test fills.
 */
package com.example.digitalclockwallpaper

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.digitalclockwallpaper.model.Hit
import com.example.digitalclockwallpaper.ui.PreviewActivity
import com.example.digitalclockwallpaper.ui.SettingWallpaper
import com.example.digitalclockwallpaper.ui.WallpaperDetails
import com.example.digitalclockwallpaper.ui.fragment.WallpapersActivity
import com.bumptech.glide.request.RequestOptions
import com.example.digitalclockwallpaper.utils.Constants
import com.example.digitalclockwallpaper.utils.ImageLoaderWithPercentage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Jobs 7 to 9: browsing and searching Pixabay's pictures (the stand-in), their details, and a clock background. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpapersTest {
    private lateinit var screen: WallpapersActivity
    /**
     * A getter, so after screen is reassigned it finds the newest activity's list.
     */
    private val list get() = screen.findViewById<RecyclerView>(R.id.photoRV)
    /**
     * Takes the first itemCount entries of Constants.photoArray as the adapter's items; a null or
     * shorter array throws.
     */
    private val shown get() = (0 until list.adapter!!.itemCount).map { Constants.photoArray!![it] }

    @Before
    fun openWallpapers() {
        Host.pixabay
        // Without this, the screen would reuse hits that an earlier test left in the static array.
        Constants.photoArray = null
        Constants.category = "4K"
        screen = open()
        Host.idleUntil("page 1") { list.adapter?.itemCount == 60 }
    }

    @After
    fun clearBackground() {
        Constants.backImage = null
    }

    /**
     * Keeps the file name without .png: ".../images/1000.png" gives "1000".
     */
    private fun idOf(hit: Hit) = hit.largeImageURL.substringAfterLast('/').removeSuffix(".png")

    /** The stand-in catalogue's pictures that carry the tag. */
    private fun taggedWith(tag: String) = javaClass.getResourceAsStream("/pixabay/catalogue.tsv")!!.bufferedReader()
        .readLines().map { it.split('\t') }.filter { tag in it.last().split(", ") }.map { it[0] }.toSet()

    private fun open(): WallpapersActivity = Host.launch(Intent(Host.app, WallpapersActivity::class.java))

    private fun search(words: String) {
        screen.findViewById<EditText>(R.id.serachText).setText(words)
        screen.findViewById<View>(R.id.searchBtn).performClick()
    }

    @Test
    fun showsSixtyAPageInThreeColumnsAndAppendsTheNextNearTheEnd() {
        assertFalse(screen.dialog!!.isShowing)
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        val firstPage = shown.map(::idOf)
        // Position 40 is 20 items from the end of page 1, near enough to load page 2; the first 60
        // stay in order and all 120 ids differ.
        list.scrollToPosition(40)
        Host.idleUntil("page 2") { list.adapter!!.itemCount == 120 }
        assertEquals(firstPage, shown.take(60).map(::idOf))
        assertEquals(120, shown.map(::idOf).toSet().size)
        // Opened again, the screen shows the two pages it has and goes on with the third.
        screen = open()
        // Reopened without clearing photoArray, the screen starts with 120 items; scrolling on
        // keeps loading until every picture tagged 4k is shown.
        list.scrollToPosition(100)
        Host.idleUntil("the last page") { list.adapter!!.itemCount == taggedWith("4k").size }
        assertEquals(taggedWith("4k").size, shown.map(::idOf).toSet().size)
        // Past the last page, scrolling near the end loads nothing more.
        list.scrollToPosition(list.adapter!!.itemCount - 20)
        Host.run(500)
        assertEquals(taggedWith("4k").size, list.adapter!!.itemCount)
    }

    @Test
    fun searchShowsOnlyTaggedPicturesAndNoMatchLeavesAnEmptyUsableList() {
        search("flower")
        // The result must equal the tagged set exactly, with nothing missing and nothing extra.
        Host.idleUntil("the search") { shown.map(::idOf).toSet() == taggedWith("flower") }

        search("no such tag")
        Host.idleUntil("an empty list") { list.adapter!!.itemCount == 0 }
        // A search with no match leaves an empty list and a closed dialog. A later search of two
        // words still works and keeps only pictures that carry both tags.
        assertFalse(screen.dialog!!.isShowing)
        search("sea blue")
        Host.idleUntil("the next search") { shown.map(::idOf).toSet() == taggedWith("sea") intersect taggedWith("blue") }
    }

    @Test
    fun aFailedPageOrSearchClosesTheLoadingDialog() {
        Constants.photoArray = null
        // The page and search requests are expected to fail at this URL; finally puts Host.pixabay
        // back so other tests reach the catalogue again.
        System.setProperty("pixabay.url", "http://localhost:1/")
        try {
            screen = open()
            Host.idleUntil("the first page to fail") { !screen.dialog!!.isShowing }
            search("flower")
            // The dialog opens for the search and must close again once the request fails.
            assertTrue(screen.dialog!!.isShowing)
            Host.idleUntil("the search to fail") { !screen.dialog!!.isShowing }
        } finally {
            System.setProperty("pixabay.url", Host.pixabay)
        }
    }

    @Test
    fun aPictureThatFailsToLoadShowsTheErrorImageAndNoProgress() {
        val image = ImageView(screen).apply { layoutParams = ViewGroup.LayoutParams(96, 96) }
        val bar = ProgressBar(screen)
        val percent = TextView(screen)
        ImageLoaderWithPercentage(image, bar, percent).load("${Host.pixabay}images/1.png", RequestOptions().error(R.drawable.ic_pic_error))
        Host.idleUntil("the error image") { image.drawable != null }
        // On failure both the progress bar and the percentage text are gone.
        assertEquals(View.GONE to View.GONE, bar.visibility to percent.visibility)
        val drawn = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        image.drawable.apply { setBounds(0, 0, 48, 48) }.draw(Canvas(drawn))
        // Drawing the drawable at 48×48 and reading its centre shows that the error image was set,
        // not a blank one.
        assertEquals(Color.rgb(200, 40, 40), drawn.getPixel(24, 24))
    }

    @Test
    fun detailsFollowTheSnappedPictureAndMakeItTheClockBackground() {
        // Lets the list lay out so that position 1 has a view holder to click.
        Host.run(300)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val details = Host.launch<WallpaperDetails>(Host.nextStarted())
        val hits = Constants.photoArray!!
        val pictures = details.findViewById<RecyclerView>(R.id.photosecyclerview)
        val author = details.findViewById<TextView>(R.id.userName)
        assertEquals(hits[1].user, author.text)

        Host.run(300)
        // A fast horizontal fling snaps the pager one picture on, and the author line follows to
        // hits[2].
        pictures.fling(8000, 0)
        Host.idleUntil("the snap to the next picture") { author.text == hits[2].user }
        Host.idleUntil("the avatar and the backdrop") {
            details.findViewById<ImageView>(R.id.userImg).drawable != null &&
                details.findViewById<ImageView>(R.id.backImg).drawable != null
        }

        pictures.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Tapping the shown picture opens a screen whose url extra is its large image URL.
        assertEquals(hits[2].largeImageURL, Host.nextStarted().getStringExtra("url"))
        details.findViewById<View>(R.id.downloadBtn).performClick()
        val setting = Host.launch<SettingWallpaper>(Host.nextStarted())
        Host.idleUntil("the picture") { setting.findViewById<ImageView>(R.id.imgView).drawable != null }
        // Select stores a bitmap the size of the display in Constants.backImage and starts
        // PreviewActivity.
        setting.findViewById<View>(R.id.selectBtn).performClick()
        val back = Host.nextStarted()
        assertEquals(PreviewActivity::class.java.name, back.component!!.className)
        val background = Constants.backImage!!
        val metrics = Host.app.resources.displayMetrics
        assertEquals(metrics.widthPixels to metrics.heightPixels, background.width to background.height)

        val preview = Host.launch<PreviewActivity>(back)
        // The preview shows that very bitmap instance, not a copy.
        assertSame(background, (preview.findViewById<ImageView>(R.id.showImage).drawable as BitmapDrawable).bitmap)
    }
}
