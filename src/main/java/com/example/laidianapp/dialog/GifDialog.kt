/*
 * Shows a centred dialog that congratulates the user on the coupon passed as "bean", with the
 * coupon's title in tvName. A tap on ivGif is only forwarded to the listener given to setListener;
 * nothing in this class dismisses the dialog on that tap.
 */
package com.example.laidianapp.dialog

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.bean.CouponBean
import com.zm.basejava.BaseDialog

/**
 * 领到优惠券的礼盒动画，点开后由 listener 接着显示核销码
 */
class GifDialog : BaseDialog() {
    /**
     * Stays null until setListener is called, so taps before then do nothing.
     */
    private var listener: View.OnClickListener? = null

    fun setListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    override fun initData() {
        val bean = arguments?.getSerializable("bean") as CouponBean.ListBean
        getView().findViewById<TextView>(R.id.tvName).text = "恭喜获得 ${bean.video_coupon.title}"
        getView().findViewById<View>(R.id.ivGif).setOnClickListener { listener?.onClick(it) }
    }

    override fun getLayoutID(): Int {
        return R.layout.dialog_gif
    }

    override fun getAnimStyle(): Int {
        return R.style.dialogScaleAnim
    }

    override fun getLayoutParamsWidth(): Int {
        return LinearLayout.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }
}
