// Synthetic view properties of ty_activity_camera_record (kotlin-android-extensions has no Maven plugin).
@file:Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.ty_activity_camera_record

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.laidianapp.R

/**
 * Each read runs findViewById again on the activity's content view.
 */
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.swipe_refresh_layout: SwipeRefreshLayout get() = findViewById(R.id.swipe_refresh_layout)
val Activity.rv_camera_record: RecyclerView get() = findViewById(R.id.rv_camera_record)
/**
 * tv_failed, tv_loading and tv_empty are three separate TextViews. Callers switch among them by
 * setting each one's visibility.
 */
val Activity.tv_failed: TextView get() = findViewById(R.id.tv_failed)
val Activity.tv_loading: TextView get() = findViewById(R.id.tv_loading)
val Activity.tv_empty: TextView get() = findViewById(R.id.tv_empty)
