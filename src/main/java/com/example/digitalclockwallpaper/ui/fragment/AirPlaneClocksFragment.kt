/*
 * Shows six airplane clock entries in a two-column grid. onCreateView inflates the
 * FragmentDesertClocksBinding layout and keeps the binding. The fragment framework then calls
 * onViewCreated, which builds a list of ClockModel pairs, each an asset URI with a Constants
 * value, wraps the list in a ClockDisplayAdapter and attaches both to rvClocks.
 */
package com.example.digitalclockwallpaper.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.example.digitalclockwallpaper.adapter.ClockDisplayAdapter
import com.example.digitalclockwallpaper.databinding.FragmentDesertClocksBinding
import com.example.digitalclockwallpaper.model.ClockModel
import com.example.digitalclockwallpaper.utils.Constants

class AirPlaneClocksFragment : Fragment() {


    /**
     * Set in onCreateView and read in onViewCreated; while it is null, the safe calls below skip
     * their assignments without error.
     */
    private var binding: FragmentDesertClocksBinding?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflates with the fragment's own layoutInflater and no parent, so the root is not
        // attached here; the framework adds the returned root to the container.
        binding = FragmentDesertClocksBinding.inflate(layoutInflater)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val clockList: MutableList<ClockModel> = mutableListOf()

        clockList.add(ClockModel("file:///android_asset/airplane5.webp", Constants.airPlaneClock5))

        clockList.add(ClockModel("file:///android_asset/airplane2.webp", Constants.airPlaneClock2))

        clockList.add(ClockModel("file:///android_asset/airplane3.webp", Constants.airPlaneClock3))

        clockList.add(ClockModel("file:///android_asset/airplane4.webp", Constants.airPlaneClock4))

        clockList.add(ClockModel("file:///android_asset/airplane1.webp", Constants.airPlaneClock1))

        clockList.add(ClockModel("file:///android_asset/airplane6.webp", Constants.airPlaneClock6))



        val adapter = ClockDisplayAdapter(clockList,requireContext())
        // Two spans per row; with the default span size of one per item, six entries fill three
        // rows.
        val layoutManager = GridLayoutManager(requireContext(), 2)

        binding?.rvClocks?.layoutManager = layoutManager
        binding?.rvClocks?.adapter = adapter

    }








}
