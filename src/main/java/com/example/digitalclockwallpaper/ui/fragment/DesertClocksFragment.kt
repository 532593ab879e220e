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
     * Null before onCreateView, so every access below uses safe calls.
     */
    private var binding: FragmentDesertClocksBinding?= null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDesertClocksBinding.inflate(layoutInflater)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val clockList: MutableList<ClockModel> = mutableListOf()

        val desertClock1 = Constants.desertClock1
        // The asset number and the constant number differ on most lines here (desert6 with clock
        // 1, desert1 with clock 6). Each pairing is fixed by the line it sits on.
        clockList.add(ClockModel("file:///android_asset/desert6.webp", desertClock1))

        val desertClock2 = Constants.desertClock6
        // Goes by the value, not the name: this holds desertClock6.
        clockList.add(ClockModel("file:///android_asset/desert1.webp", desertClock2))

        val desertClock3 = Constants.desertClock3
        clockList.add(ClockModel("file:///android_asset/desert4.webp", desertClock3))

        val desertClock4 = Constants.desertClock4
        clockList.add(ClockModel("file:///android_asset/desert3.webp", desertClock4))

        // Holds desertClock2 and is paired with desert5.webp.
        val desertClock5 = Constants.desertClock2
        clockList.add(ClockModel("file:///android_asset/desert5.webp", desertClock5))

        val desertClock6 = Constants.desertClock5
        clockList.add(ClockModel("file:///android_asset/desert2.webp", desertClock6))

        val adapter = ClockDisplayAdapter(clockList,requireContext())
        // Two columns, giving three rows for six entries.
        val layoutManager = GridLayoutManager(requireContext(), 2)

        binding?.rvClocks?.layoutManager = layoutManager
        binding?.rvClocks?.adapter = adapter



    }





}
