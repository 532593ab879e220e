/*
 * Supplies the seven clock category pages of a ViewPager2, with FragmentStateAdapter creating and
 * restoring each page from the given FragmentManager and Lifecycle. Each position maps to one
 * category fragment, and a new instance is created whenever the pager asks for a page.
 */
package com.example.digitalclockwallpaper.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.digitalclockwallpaper.ui.fragment.AirPlaneClocksFragment
import com.example.digitalclockwallpaper.ui.fragment.DarkClocksFragment
import com.example.digitalclockwallpaper.ui.fragment.DesertClocksFragment
import com.example.digitalclockwallpaper.ui.fragment.FlowerClocksFragment
import com.example.digitalclockwallpaper.ui.fragment.JungleClockFragment
import com.example.digitalclockwallpaper.ui.fragment.SnowClockFragment
import com.example.digitalclockwallpaper.ui.fragment.SportClockFragment

class ViewpagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // Positions 0 to 6 each map to one category, and any other index falls back to an empty
        // Fragment.
        val fragment: Fragment = when (position) {
            0 -> AirPlaneClocksFragment()
            1 -> DarkClocksFragment()
            2 -> DesertClocksFragment()
            3 -> FlowerClocksFragment()
            4 -> JungleClockFragment()
            5 -> SnowClockFragment()
            6 -> SportClockFragment()


            else -> {
                Fragment()
            }
        }

        return fragment

    }

    override fun getItemCount(): Int {
        // This count must match the number of mapped positions. Raising it without adding a branch
        // above shows blank pages from the else case.
        return 7
    }
}
