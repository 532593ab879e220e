/*
 * Presents six flower clock entries in a two-column grid. onCreateView inflates the
 * FragmentDesertClocksBinding layout and stores the binding. onViewCreated follows once that view
 * is returned: it fills a list of ClockModel objects, each joining a flower asset URI to a
 * Constants value, then gives the list to ClockDisplayAdapter and installs it with a grid layout
 * on rvClocks.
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

class FlowerClocksFragment : Fragment() {


    /**
     * Kept from onCreateView so onViewCreated can reach rvClocks; it stays null before inflation.
     */
    private var binding: FragmentDesertClocksBinding?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated from the fragment's layoutInflater property rather than the inflater parameter,
        // with no parent attached.
        binding = FragmentDesertClocksBinding.inflate(layoutInflater)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val clockList: MutableList<ClockModel> = mutableListOf()

        // The digits match between asset and constant, but the list begins with flowers5, then
        // runs 1 to 4 and ends with 6.
        clockList.add(ClockModel("file:///android_asset/flowers5.webp", Constants.flowerClock5))

        clockList.add(ClockModel("file:///android_asset/flowers1.webp", Constants.flowerClock1))

        clockList.add(ClockModel("file:///android_asset/flowers2.webp", Constants.flowerClock2))

        clockList.add(ClockModel("file:///android_asset/flowers3.webp", Constants.flowerClock3))

        clockList.add(ClockModel("file:///android_asset/flowers4.webp", Constants.flowerClock4))

        clockList.add(ClockModel("file:///android_asset/flowers6.webp", Constants.flowerClock6))


        val adapter = ClockDisplayAdapter(clockList,requireContext())
        // Two columns per row; six single-span items fill three rows.
        val layoutManager = GridLayoutManager(requireContext(), 2)

        binding?.rvClocks?.layoutManager = layoutManager
        binding?.rvClocks?.adapter = adapter


    }






}
