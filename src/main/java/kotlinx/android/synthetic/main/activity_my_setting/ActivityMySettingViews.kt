// Stand-in for kotlin-android-extensions' synthetic views of layout/activity_my_setting (no Maven plugin):
// the names the code uses only.
@file:Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.activity_my_setting

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.example.laidianapp.R

/**
 * Each getter searches the activity's current view hierarchy on every access. Hot paths should
 * keep the result in a local.
 */
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.tvAddress: TextView get() = findViewById(R.id.tvAddress)
val Activity.tvRevisePhone: TextView get() = findViewById(R.id.tvRevisePhone)
val Activity.tvSettingPwd: TextView get() = findViewById(R.id.tvSettingPwd)
val Activity.tvCallKefu: TextView get() = findViewById(R.id.tvCallKefu)
val Activity.tvCancel: TextView get() = findViewById(R.id.tvCancel)
val Activity.tvHelpCenter: TextView get() = findViewById(R.id.tvHelpCenter)
val Activity.tvAgreement: TextView get() = findViewById(R.id.tvAgreement)
val Activity.tvPrivacy: TextView get() = findViewById(R.id.tvPrivacy)
val Activity.tvInvoice: TextView get() = findViewById(R.id.tvInvoice)
/**
 * tvLogOut and btnLogout below are separate ids with separate types. Each resolves only if the
 * layout holds a view of that type under that id.
 */
val Activity.tvLogOut: TextView get() = findViewById(R.id.tvLogOut)
val Activity.tvPermission: TextView get() = findViewById(R.id.tvPermission)
val Activity.btnLogout: Button get() = findViewById(R.id.btnLogout)
