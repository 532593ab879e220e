/*
 * Shows six jungle clock entries in a two-column grid. onCreateView inflates
 * FragmentJungleClockBinding. onViewCreated, called after that view exists, assembles ClockModel
 * pairs of a jungle asset URI and a Constants value. It hands them to ClockDisplayAdapter and sets
 * the adapter and a GridLayoutManager on rvClocks.
 */
package com.example.digitalclockwallpaper.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.example.digitalclockwallpaper.adapter.ClockDisplayAdapter
import com.example.digitalclockwallpaper.databinding.FragmentJungleClockBinding
import com.example.digitalclockwallpaper.model.ClockModel
import com.example.digitalclockwallpaper.utils.Constants

class JungleClockFragment : Fragment() {
    /**
     * Holds the binding created in onCreateView; it is declared without private, so code outside
     * the class can read or replace it.
     */
    var binding: FragmentJungleClockBinding ?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflates without a parent; the framework attaches the returned root.
        binding = FragmentJungleClockBinding.inflate(layoutInflater)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val clockList: MutableList<ClockModel> = mutableListOf()

        // Pairings cross over by number, for example jungle6.webp with jungleClock1 and
        // jungle1.webp with jungleClock6, so each asset stays tied to the constant written beside
        // it, not to the one with the same digit.
        clockList.add(ClockModel("file:///android_asset/jungle6.webp", Constants.jungleClock1))

        clockList.add(ClockModel("file:///android_asset/jungle1.webp", Constants.jungleClock6))

        clockList.add(ClockModel("file:///android_asset/jungle4.webp", Constants.jungleClock3))

        clockList.add(ClockModel("file:///android_asset/jungle3.webp", Constants.jungleClock4))

        clockList.add(ClockModel("file:///android_asset/jungle2.webp", Constants.jungleClock5))

        clockList.add(ClockModel("file:///android_asset/jungle5.webp", Constants.jungleClock2))


        val adapter = ClockDisplayAdapter(clockList,requireContext())
        // Two spans per row give three rows for the six entries.
        val layoutManager = GridLayoutManager(requireContext(), 2)

        binding?.rvClocks?.layoutManager = layoutManager
        binding?.rvClocks?.adapter = adapter

    }






}
