/*
 * Lists six desert clock entries in a two-column grid. onCreateView inflates
 * FragmentDesertClocksBinding and keeps the binding. onViewCreated, called after that view is
 * returned, creates ClockModel pairs of a desert asset URI and a Constants value. It passes them
 * to ClockDisplayAdapter and sets the adapter on rvClocks with a GridLayoutManager.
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

class DesertClocksFragment : Fragment() {


    /**
     * Null until onCreateView runs; the safe calls in onViewCreated do nothing if it is still
     * null.
     */
    private var binding: FragmentDesertClocksBinding?= null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDesertClocksBinding.inflate(layoutInflater)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val clockList: MutableList<ClockModel> = mutableListOf()

        // Asset numbers and constant numbers are paired as written, not by matching digits, for
        // example desert6.webp with desertClock1 and desert1.webp with desertClock6, so
        // renumbering either side changes the pairing.
        clockList.add(ClockModel("file:///android_asset/desert6.webp", Constants.desertClock1))

        clockList.add(ClockModel("file:///android_asset/desert1.webp", Constants.desertClock6))

        clockList.add(ClockModel("file:///android_asset/desert4.webp", Constants.desertClock3))

        clockList.add(ClockModel("file:///android_asset/desert3.webp", Constants.desertClock4))

        clockList.add(ClockModel("file:///android_asset/desert5.webp", Constants.desertClock2))

        clockList.add(ClockModel("file:///android_asset/desert2.webp", Constants.desertClock5))

        val adapter = ClockDisplayAdapter(clockList,requireContext())
        // With two spans and one span per item, the six entries fill three rows.
        val layoutManager = GridLayoutManager(requireContext(), 2)

        binding?.rvClocks?.layoutManager = layoutManager
        binding?.rvClocks?.adapter = adapter



    }





}
