// The view properties kotlin-android-extensions would generate for layout/activity_goods_details
// (no Maven plugin), for the names the code uses.
@file:Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.activity_goods_details

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Button
import android.widget.TextView
import com.example.laidianapp.R
import com.youth.banner.Banner

/**
 * Each read calls findViewById on the activity's current content, with no caching. Reads before
 * setContentView therefore find nothing.
 */
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.btnAddCart: Button get() = findViewById(R.id.btnAddCart)
val Activity.btnBuy: Button get() = findViewById(R.id.btnBuy)
val Activity.tvAttr: TextView get() = findViewById(R.id.tvAttr)
val Activity.tvAllEvaluate: TextView get() = findViewById(R.id.tvAllEvaluate)
/**
 * findViewById's generic result is cast to Banner, so the view with this id must be that class or
 * a subclass.
 */
val Activity.banner: Banner get() = findViewById(R.id.banner)
val Activity.tvShare: TextView get() = findViewById(R.id.tvShare)
val Activity.tvCollect: TextView get() = findViewById(R.id.tvCollect)
val Activity.webView: WebView get() = findViewById(R.id.webView)
val Activity.tvDiscountPrice: TextView get() = findViewById(R.id.tvDiscountPrice)
val Activity.tvPrice: TextView get() = findViewById(R.id.tvPrice)
val Activity.tvName: TextView get() = findViewById(R.id.tvName)
/**
 * Typed only as View, which gives callers visibility and click handling whatever class the layout
 * uses.
 */
val Activity.rlComment: View get() = findViewById(R.id.rlComment)
val Activity.tvCommentCount: TextView get() = findViewById(R.id.tvCommentCount)
/**
 * A view of another class under this id fails with a ClassCastException at the read, not at
 * inflation.
 */
val Activity.ivCommentHead: ImageView get() = findViewById(R.id.ivCommentHead)
val Activity.tvCommentName: TextView get() = findViewById(R.id.tvCommentName)
val Activity.tvTime: TextView get() = findViewById(R.id.tvTime)
val Activity.tvComment: TextView get() = findViewById(R.id.tvComment)
