// Stand-in for kotlin-android-extensions' synthetic views of layout/fragment_me (no Maven plugin):
// the names the code uses only.
@file:Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.fragment_me

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.R

/**
 * Fragment variant: requireView throws IllegalStateException when the fragment has no view, i.e.
 * before onCreateView returns or after onDestroyView. Read these only while the view exists, and
 * expect every read to search the tree again.
 */
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
val Fragment.ivHead: ImageView get() = requireView().findViewById(R.id.ivHead)
val Fragment.tvName: TextView get() = requireView().findViewById(R.id.tvName)
val Fragment.tvPhone: TextView get() = requireView().findViewById(R.id.tvPhone)
/**
 * Declared as TextView, so the view under id ivVip must be a TextView or a subclass, or reading it
 * throws ClassCastException.
 */
val Fragment.ivVip: TextView get() = requireView().findViewById(R.id.ivVip)
val Fragment.tvYue: TextView get() = requireView().findViewById(R.id.tvYue)
/**
 * From here on most properties are plain View, enough for click listeners and visibility, with no
 * cast to the layout's class.
 */
val Fragment.llYue: View get() = requireView().findViewById(R.id.llYue)
val Fragment.tvCashOut: View get() = requireView().findViewById(R.id.tvCashOut)
val Fragment.ivCollect: View get() = requireView().findViewById(R.id.ivCollect)
val Fragment.ivMsgNotice: View get() = requireView().findViewById(R.id.ivMsgNotice)
val Fragment.ivSetting: View get() = requireView().findViewById(R.id.ivSetting)
val Fragment.tvAllOrder: View get() = requireView().findViewById(R.id.tvAllOrder)
val Fragment.tvOrder1: View get() = requireView().findViewById(R.id.tvOrder1)
val Fragment.tvOrder2: View get() = requireView().findViewById(R.id.tvOrder2)
val Fragment.tvOrder3: View get() = requireView().findViewById(R.id.tvOrder3)
val Fragment.tvOrder4: View get() = requireView().findViewById(R.id.tvOrder4)
val Fragment.tvShopCart: View get() = requireView().findViewById(R.id.tvShopCart)
val Fragment.tvCoupon: View get() = requireView().findViewById(R.id.tvCoupon)
val Fragment.tvShare: View get() = requireView().findViewById(R.id.tvShare)
val Fragment.tvWriteOff: View get() = requireView().findViewById(R.id.tvWriteOff)
/**
 * Like every property here, this goes through requireView, so a click handler that runs after the
 * view is destroyed must not read it.
 */
val Fragment.tvMyVideo: View get() = requireView().findViewById(R.id.tvMyVideo)
