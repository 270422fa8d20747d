// Stand-in for kotlin-android-extensions' synthetic views of layout/activity_my_balance (no Maven plugin):
// the names the code uses only.
@file:Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.activity_my_balance

import android.app.Activity
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.R

/**
 * Looked up anew on every read; the getter keeps no reference to the view.
 */
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.tvCashOut: TextView get() = findViewById(R.id.tvCashOut)
/**
 * Typed RadioGroup, so callers can listen for checked changes; the layout's view with id radio
 * must be one.
 */
val Activity.radio: RadioGroup get() = findViewById(R.id.radio)
val Activity.tvBanner: TextView get() = findViewById(R.id.tvBanner)
val Activity.tvIncomeAmount: TextView get() = findViewById(R.id.tvIncomeAmount)
val Activity.tvWithdrawAmount: TextView get() = findViewById(R.id.tvWithdrawAmount)
