/*
 * Lays out six sports clock entries in a two-column grid. onCreateView inflates
 * FragmentSportClockBinding and stores the binding. onViewCreated runs once that view exists: it
 * builds ClockModel pairs of a sports asset URI and a Constants value in matching order. It gives
 * them to ClockDisplayAdapter and sets the adapter and grid manager on rvClocks.
 */
package com.example.digitalclockwallpaper.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.example.digitalclockwallpaper.adapter.ClockDisplayAdapter
import com.example.digitalclockwallpaper.databinding.FragmentSportClockBinding
import com.example.digitalclockwallpaper.model.ClockModel
import com.example.digitalclockwallpaper.utils.Constants

class SportClockFragment : Fragment() {


    /**
     * Null before onCreateView; set there so onViewCreated can reach rvClocks through safe calls.
     */
    private var binding: FragmentSportClockBinding ?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated from the fragment's own layoutInflater without a parent; the returned root
        // becomes the fragment view.
        binding = FragmentSportClockBinding.inflate(layoutInflater)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val clockList: MutableList<ClockModel> = mutableListOf()

        // Assets sports1 to sports6 pair one-to-one with sportsClock1 to sportsClock6 in ascending
        // order.
        clockList.add(ClockModel("file:///android_asset/sports1.webp", Constants.sportsClock1))

        clockList.add(ClockModel("file:///android_asset/sports2.webp", Constants.sportsClock2))

        clockList.add(ClockModel("file:///android_asset/sports3.webp", Constants.sportsClock3))

        clockList.add(ClockModel("file:///android_asset/sports4.webp", Constants.sportsClock4))

        clockList.add(ClockModel("file:///android_asset/sports5.webp", Constants.sportsClock5))

        clockList.add(ClockModel("file:///android_asset/sports6.webp", Constants.sportsClock6))


        val adapter = ClockDisplayAdapter(clockList,requireContext())
        // Two columns; with the default single span per item, six entries fill three rows.
        val layoutManager = GridLayoutManager(requireContext(), 2)

        // The layout manager is set before the adapter; if binding is null, both lines do nothing.
        binding?.rvClocks?.layoutManager = layoutManager
        binding?.rvClocks?.adapter = adapter







    }



}
