// Synthetic view properties of activity_map_view (kotlin-android-extensions has no Maven plugin).
@file:Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.activity_map_view

import android.app.Activity
import android.widget.TextView
import com.amap.api.maps.MapView
import com.example.laidianapp.R

val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.tvEnd: TextView get() = findViewById(R.id.tvEnd)
val Activity.mapView: MapView get() = findViewById(R.id.mapView)
