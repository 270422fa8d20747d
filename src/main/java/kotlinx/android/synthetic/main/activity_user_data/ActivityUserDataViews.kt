// Stand-in for kotlin-android-extensions' synthetic views of layout/activity_user_data (no Maven plugin):
// the names the code uses only.
@file:Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")

package kotlinx.android.synthetic.main.activity_user_data

import android.app.Activity
import android.widget.TextView
import com.example.laidianapp.R
import de.hdodenhof.circleimageview.CircleImageView

val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.ivHead: CircleImageView get() = findViewById(R.id.ivHead)
val Activity.tvName: TextView get() = findViewById(R.id.tvName)
val Activity.tvGender: TextView get() = findViewById(R.id.tvGender)
val Activity.tvDesc: TextView get() = findViewById(R.id.tvDesc)
val Activity.communityTV: TextView get() = findViewById(R.id.communityTV)
