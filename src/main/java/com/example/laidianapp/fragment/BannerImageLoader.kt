/*
 * Loads each banner item's BannerBean url into its view with Glide; a null context or view, or a
 * path of another type, throws.
 */
package com.example.laidianapp.fragment

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.example.laidianapp.bean.BannerBean
import com.youth.banner.loader.ImageLoader

/**
 * 商城 Banner 图片加载
 */
class BannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        Glide.with(context!!).load((path as BannerBean).url).into(imageView!!)
    }
}
