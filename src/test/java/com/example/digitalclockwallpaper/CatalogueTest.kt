/*
 * Checks the clock screens through the state they share. The chosen clock travels as TinyDB's
 * clockId, written on a tap and read by PreviewActivity. The chosen background travels as the
 * static Constants.backImage, which the @After resets so it does not leak into the next test. Each
 * tap is followed by Host.nextStarted, which waits for the intent the app starts.
 * WallpaperManagerOnSdk35 reports no live wallpaper set.
 */
package com.example.digitalclockwallpaper

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.example.digitalclockwallpaper.adapter.LiveClockAdapter
import com.example.digitalclockwallpaper.livewallpaper.LiveWallpaperService
import com.example.digitalclockwallpaper.model.LiveClockModel
import com.example.digitalclockwallpaper.ui.AllClocksActivity
import com.example.digitalclockwallpaper.ui.MainActivity
import com.example.digitalclockwallpaper.ui.PreviewActivity
import com.example.digitalclockwallpaper.ui.fragment.WallpapersActivity
import com.example.digitalclockwallpaper.utils.Constants
import com.example.digitalclockwallpaper.utils.TinyDB
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Jobs 2 to 5 and 17: the clock catalogue, the clock preview and setting it as live wallpaper. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [WallpaperManagerOnSdk35::class])
class CatalogueTest {
    /**
     * A getter, so each use builds a new TinyDB over the same default preferences.
     */
    private val tinyDB get() = TinyDB(Host.app)

    @After
    fun clearBackground() {
        Constants.backImage = null
    }

    private fun RecyclerView.tapRow(position: Int) {
        // Runs the looper first so the list has laid out and the row's holder exists; a missing
        // holder fails the !! instead.
        Host.run(300)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun assertOpensPreviewOf(clockId: Int) {
        // Opening a preview means both the started intent and the clockId stored for it.
        assertEquals(PreviewActivity::class.java.name, Host.nextStarted().component!!.className)
        assertEquals(clockId, tinyDB.getInt("clockId"))
    }

    private fun preview(clockId: Int): PreviewActivity {
        // Stored before launch, since the launch intent carries no extras and PreviewActivity
        // finds the clock in TinyDB.
        tinyDB.putInt("clockId", clockId)
        return Host.launch(Intent(Host.app, PreviewActivity::class.java))
    }

    @Test
    fun mainShowsFourFeaturedClocksInTwoColumnsAndATapOpensThePreview() {
        val main = Host.launch<MainActivity>(Intent(Host.app, MainActivity::class.java))
        val clocks = main.findViewById<RecyclerView>(R.id.rvClocks)
        assertEquals(4, clocks.adapter!!.itemCount)
        assertEquals(2, (clocks.layoutManager as GridLayoutManager).spanCount)
        clocks.tapRow(2)
        assertOpensPreviewOf(Constants.jungleClock5)
    }

    @Test
    fun allClocksHasSevenTabsOfSixClocksEachOpeningItsPreview() {
        val activity = Host.launch<AllClocksActivity>(Intent(Host.app, AllClocksActivity::class.java))
        val tabs = activity.findViewById<TabLayout>(R.id.tlCategory)
        val names = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf("AirPlane", "Dark", "Desert", "Flower", "Jungle", "Snow", "Sports"), names)
        // First clock id of each tab, in tab order: AirPlane 29, Dark 31, Desert 1, Flower 41,
        // Jungle 7, Snow 13, Sports 19.
        val firstClocks = listOf(29, 31, 1, 41, 7, 13, 19)
        for (page in 0 until 7) {
            activity.findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(page, false)
            Host.run(300)
            // FragmentStateAdapter tags each page's fragment "f" plus its item id, which is the
            // position by default; the fragment's root view is the list itself.
            val clocks = activity.supportFragmentManager.findFragmentByTag("f$page")!!.requireView() as RecyclerView
            assertEquals(6, clocks.adapter!!.itemCount)
            assertEquals(2, (clocks.layoutManager as GridLayoutManager).spanCount)
            clocks.tapRow(0)
            assertOpensPreviewOf(firstClocks[page])
        }
    }

    @Test
    fun previewDrawsEachThemesSquareAndTheTime() {
        // Maps each clock id to the asset whose colour that clock's square should show.
        val themes = mapOf(
            1 to "desert1", 8 to "jungle2", 15 to "snow3", 22 to "sport4",
            29 to "airplan5", 36 to "dark6", 37 to "flower1", 44 to "mountain2"
        )
        for ((clock, picture) in themes) {
            val clockView = preview(clock).findViewById<ViewGroup>(R.id.addView).getChildAt(0)
            val canvas = TextCanvas(Bitmap.createBitmap(clockView.width, clockView.height, Bitmap.Config.ARGB_8888))
            clockView.draw(canvas)
            // The square is taken as a centred box a width/1.5 wide, sampled 2 px inside its
            // top-left corner. Example: a 720 px wide view gives half = 480 / 2 = 240, so x = 360
            // - 240 + 2 = 122; y uses the same half against the height.
            val half = (clockView.width / 1.5).toInt() / 2
            val corner = canvas.bitmap.getPixel(clockView.width / 2 - half + 2, clockView.height / 2 - half + 2)
            // The corner must match pixel (0, 0) of the asset. The texts gathered by TextCanvas
            // must hold the current or the previous minute, so a minute turning during drawing
            // still passes.
            assertEquals(picture, Host.assetColor("${picture}_bg.webp"), corner)
            assertTrue("$picture shows the time: ${canvas.texts}", Host.showsTime(canvas.texts))
        }
    }

    @Test
    fun previewShowsTheChosenBackgroundElseOffersToChooseOne() {
        val background = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        Constants.backImage = background
        val chosen = preview(3)
        // assertSame proves the chosen bitmap itself is shown, and the select button is hidden
        // because one exists.
        assertSame(background, (chosen.findViewById<ImageView>(R.id.showImage).drawable as BitmapDrawable).bitmap)
        assertEquals(View.GONE, chosen.findViewById<View>(R.id.btnSelectBG).visibility)

        Constants.backImage = null
        val none = preview(3)
        val select = none.findViewById<View>(R.id.btnSelectBG)
        // With no background the select button shows and leads to WallpapersActivity.
        assertEquals(View.VISIBLE, select.visibility)
        select.performClick()
        assertEquals(WallpapersActivity::class.java.name, Host.nextStarted().component!!.className)
    }

    @Test
    fun setWallpaperAsksForWriteSettingsThenOpensTheLiveWallpaperChooser() {
        Host.allowWriteSettings(false)
        // With writing settings denied, the button sends the user to the system's
        // manage-write-settings screen instead of the chooser.
        preview(44).findViewById<View>(R.id.btnSetWallpaper).performClick()
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, Host.nextStarted().action)

        Host.allowWriteSettings(true)
        preview(44).findViewById<View>(R.id.btnSetWallpaper).performClick()
        val chooser = Host.nextStarted()
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        // The chooser is aimed at this app's LiveWallpaperService.
        assertEquals(
            ComponentName(Host.app, LiveWallpaperService::class.java),
            chooser.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)
        )
        // Clock 44 is stored as position 44 and as live_clocks 43, one less.
        assertEquals(44, tinyDB.getInt("position"))
        assertEquals(43, tinyDB.getInt("live_clocks"))
    }

    @Test
    fun liveClockRowsHostTheirViewsAndOpenThePreview() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val clockViews = listOf(View(activity), View(activity))
        val adapter = LiveClockAdapter(listOf(LiveClockModel(clockViews[0], 5), LiveClockModel(clockViews[1], 31)), activity)
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        Host.run(300)
        val row = list.findViewHolderForAdapterPosition(1) as LiveClockAdapter.ViewHolder
        // Each model's own view is added inside the row's ivClock container.
        assertSame(clockViews[1], (row.itemView.findViewById<ViewGroup>(R.id.ivClock)).getChildAt(0))

        // Binding position 1 to a second holder moves the same view, so its parent becomes the new
        // holder and the first row's container is left empty, as a view can have only one parent.
        val other = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(other, 1)
        assertSame(other.ivIcon, clockViews[1].parent)
        assertEquals(0, row.ivIcon!!.childCount)

        other.itemView.performClick()
        assertOpensPreviewOf(31)
        // Rebinding to position 0 leaves only clock 0's view, so earlier children are removed
        // before the new one is added.
        adapter.onBindViewHolder(other, 0)
        assertEquals(listOf(clockViews[0]), (0 until other.ivIcon!!.childCount).map { other.ivIcon!!.getChildAt(it) })
    }
}
