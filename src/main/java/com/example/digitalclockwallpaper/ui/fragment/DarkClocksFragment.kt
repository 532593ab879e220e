/*
 * Fills a two-column grid with six dark clock entries. The layout comes from
 * FragmentSportClockBinding, inflated in onCreateView. onViewCreated runs after that view exists:
 * it pairs each dark asset with the matching Constants value in ClockModel objects, hands the list
 * to ClockDisplayAdapter and sets the adapter and grid manager on rvClocks.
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

class DarkClocksFragment : Fragment() {


    /**
     * Holds the binding from onCreateView so onViewCreated can reach rvClocks; null until
     * inflation.
     */
    private var binding: FragmentSportClockBinding?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Single-argument inflate creates the layout without a parent; the returned root becomes
        // this fragment's view.
        binding = FragmentSportClockBinding.inflate(layoutInflater)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Rebuilt each time the view is created, so a recreated view gets a fresh list and
        // adapter.
        val clockList: MutableList<ClockModel> = mutableListOf()

        // Assets dark1 to dark6 pair with darkClock1 to darkClock6 in the same order.
        clockList.add(ClockModel("file:///android_asset/dark1.webp", Constants.darkClock1))

        clockList.add(ClockModel("file:///android_asset/dark2.webp", Constants.darkClock2))

        clockList.add(ClockModel("file:///android_asset/dark3.webp", Constants.darkClock3))

        clockList.add(ClockModel("file:///android_asset/dark4.webp", Constants.darkClock4))

        clockList.add(ClockModel("file:///android_asset/dark5.webp", Constants.darkClock5))

        clockList.add(ClockModel("file:///android_asset/dark6.webp", Constants.darkClock6))

        // requireContext throws if the fragment is not attached; here the view exists, so a
        // context is available.
        val adapter = ClockDisplayAdapter(clockList,requireContext())
        val layoutManager = GridLayoutManager(requireContext(), 2)

        binding?.rvClocks?.layoutManager = layoutManager
        binding?.rvClocks?.adapter = adapter



    }





}
