/*
 * Receives reverse-geocode results for MapViewActivity. A lookup with code 1000 is stored as the
 * activity's current location, and its province, city and district are shown in the title joined
 * without separators. Forward-geocode results are ignored.
 */
package com.example.laidianapp.activity.map

import android.widget.TextView
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.example.laidianapp.R

class MapGeocodeListener(private val activity: MapViewActivity):GeocodeSearch.OnGeocodeSearchListener {
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        if (rCode == 1000) {
            result?.let {
                // Switches to the UI thread, so both the title and the field the confirm button
                // reads are changed on the main thread.
                activity.runOnUiThread(Runnable {
                    activity.location = it;
                    activity.findViewById<TextView>(R.id.tvTitle).text =
                        "${it.regeocodeAddress.province}${it.regeocodeAddress.city}${it.regeocodeAddress.district}"
                })

            }
        }
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

    }

}
