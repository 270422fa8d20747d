// Stand-in for kotlin-android-extensions' synthetic views of layout/activity_currency_refresh (no Maven plugin):
// the names the code uses only.
@file:Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.activity_currency_refresh

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.laidianapp.R

val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.swipe_refresh_layout: SwipeRefreshLayout get() = findViewById(R.id.swipe_refresh_layout)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
