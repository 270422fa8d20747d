/*
 * Lets the user pick an image and makes it their avatar. onClick finds or attaches a headless
 * PickFragment by tag and launches the image picker from it, so the result comes back to the
 * fragment rather than to the activity. The fragment copies the chosen image into a cache file,
 * uploads it, and passes the first returned entry to UserDataActivity.upAvater.
 */
package com.example.laidianapp.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.example.laidianapp.network.RequestTools
import java.io.File

/**
 * 更换头像：从相册选一张图片，上传后保存为头像（UserDataActivity.upAvater）
 */
class AvatarClickListener(private val activity: UserDataActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val manager = activity.supportFragmentManager
        val picker = manager.findFragmentByTag(TAG) as? PickFragment
            ?: PickFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
        picker.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK)
    }

    /**
     * 接收相册返回的图片
     */
    class PickFragment : Fragment() {
        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val uri = data?.data
            val host = activity as? UserDataActivity
            if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || uri == null || host == null) {
                return
            }
            // The file name is fixed, so each pick overwrites the previous copy.
            val file = File(host.cacheDir, "avatar.jpg")
            host.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            RequestTools.upImageFile(file).subscribe({
                if (it.code == 0 && !it.data.isNullOrEmpty()) {
                    host.upAvater(it.data[0])
                } else {
                    host.showToast(it.message)
                }
            }, {
                host.showToast(it.message)
            })
        }
    }

    companion object {
        const val TAG = "AvatarPicker"
        const val REQUEST_PICK = 1001
    }
}
