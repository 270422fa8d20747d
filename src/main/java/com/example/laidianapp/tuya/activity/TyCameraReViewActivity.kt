/*
 * Shows one encrypted camera image full screen with pinch zoom. setConfig removes the title bar
 * and makes the window full screen. initData reads the image URL and key from the intent and
 * builds a Fresco request that is wrapped in a DecryptImageRequest using AES/CBC/PKCS5Padding. It
 * then puts the resulting controller on the PhotoDraweeView. When the final image arrives, its
 * size is passed to the view, and tapping the image closes the screen.
 */
package com.example.laidianapp.tuya.activity

import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.example.laidianapp.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tuya.imagepipeline.okhttp3.DecryptImageRequest
import com.zm.basejava.BaseAutoActivity
import me.relex.photodraweeview.PhotoDraweeView

class TyCameraReViewActivity: BaseAutoActivity() {
    override fun getLayoutId(): Int = R.layout.ty_activity_camera_record_review


    /**
     * requestWindowFeature has to be called before any content is added to the window; Android
     * throws if a feature is requested after that.
     */
    override fun setConfig() {
        super.setConfig()
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val imgUrl = intent.getStringExtra("imgUrl")
        // imgkey must be present, since the !! below throws on null. Its characters are turned
        // back into a String and encoded with the platform default charset, and those bytes are
        // the AES key.
        val imgkey = intent.getStringExtra("imgkey")?.toCharArray()
        val AESkeyBytes: ByteArray? = String(imgkey!!).toByteArray()
        // autoRotateAtRenderTime applies the image's orientation when it is drawn, and
        // disableDiskCache keeps the fetched image out of Fresco's disk cache.
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl))
            .setRotationOptions(RotationOptions.autoRotateAtRenderTime())
            .disableDiskCache()
        // The plain request, the algorithm and transformation names, and the key bytes are handed
        // to DecryptImageRequest, which the controller loads instead of the plain request.
        val decryptImageRequest = DecryptImageRequest(requestBuilder!!, "AES","AES/CBC/PKCS5Padding",AESkeyBytes)
        val builder: PipelineDraweeControllerBuilder =
            Fresco.newDraweeControllerBuilder()
        builder.setImageRequest(decryptImageRequest)
        // Passing the view's current controller as oldController lets Fresco reuse it instead of
        // creating a new one.
        builder.oldController = findViewById<PhotoDraweeView>(R.id.photo_view).controller


        builder.setControllerListener(object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(
                id: String,
                imageInfo: ImageInfo?,
                animatable: Animatable?
            ) {
                super.onFinalImageSet(id, imageInfo, animatable)
                // Without image info there is no size to report, so the view keeps its current
                // dimensions.
                if (imageInfo == null) {
                    return
                }
                // PhotoDraweeView needs the real width and height so its scaling and zoom limits
                // fit the decoded image.
                findViewById<PhotoDraweeView>(R.id.photo_view).update(imageInfo.width, imageInfo.height)
            }
        })

        findViewById<PhotoDraweeView>(R.id.photo_view).controller = builder.build()
        // Tapping anywhere on the image closes the viewer.
        findViewById<PhotoDraweeView>(R.id.photo_view).setOnClickListener {
            finish()
        }
    }
}
