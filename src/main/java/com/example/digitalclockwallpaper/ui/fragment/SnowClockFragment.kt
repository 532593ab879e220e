/*
 * Renders six snow clock entries in a two-column grid. onCreateView inflates
 * FragmentSnowClockBinding and keeps it. onViewCreated, which runs after that view is returned,
 * fills clocklist with ClockModel pairs of a snow asset URI and a Constants value. It wraps the
 * list in ClockDisplayAdapter and attaches it, with a grid layout, to rvClocks.
 */
package com.example.digitalclockwallpaper.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.example.digitalclockwallpaper.adapter.ClockDisplayAdapter
import com.example.digitalclockwallpaper.databinding.FragmentSnowClockBinding
import com.example.digitalclockwallpaper.model.ClockModel
import com.example.digitalclockwallpaper.utils.Constants

class SnowClockFragment : Fragment() {


    /**
     * Set in onCreateView; while null, the assignments in onViewCreated are skipped by the safe
     * calls.
     */
    private var binding: FragmentSnowClockBinding?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Uses the fragment's layoutInflater and no parent container.
        binding = FragmentSnowClockBinding.inflate(layoutInflater)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val clocklist : MutableList<ClockModel> = mutableListOf()

        // Assets run from snow6 down to snow1 while constants mostly run up, and the last two
        // swap: snow1.webp goes with snowClock6 and snow2.webp with snowClock5.
        clocklist.add(ClockModel("file:///android_asset/snow6.webp", Constants.snowClock1))

        clocklist.add(ClockModel("file:///android_asset/snow5.webp", Constants.snowClock2))

        clocklist.add(ClockModel("file:///android_asset/snow4.webp", Constants.snowClock3))

        clocklist.add(ClockModel("file:///android_asset/snow3.webp", Constants.snowClock4))

        clocklist.add(ClockModel("file:///android_asset/snow1.webp", Constants.snowClock6))

        clocklist.add(ClockModel("file:///android_asset/snow2.webp", Constants.snowClock5))

        val adapter = ClockDisplayAdapter(clocklist,requireContext())
        // Two spans per row; each item takes one span, so six entries make three rows.
        val layoutManager = GridLayoutManager(requireContext(), 2)

        binding?.rvClocks?.layoutManager = layoutManager
        binding?.rvClocks?.adapter = adapter




    }






}
