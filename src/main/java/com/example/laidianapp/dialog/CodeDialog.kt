/*
 * Shows a coupon's redemption code in a centred, wrap-content dialog, reading the coupon from the
 * serializable "bean" argument. initData fills tvName from the coupon's business_info and title,
 * fills tvCode from the bean's code, and makes tvClose dismiss the dialog. Subclasses change only
 * the placement hooks, as Code1Dialog does.
 */
package com.example.laidianapp.dialog

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.bean.CouponBean
import com.zm.basejava.BaseDialog

/**
 * 到店优惠券核销码：参数 "bean" 为 CouponBean.ListBean，向商家出示
 */
open class CodeDialog : BaseDialog() {

    override fun initData() {
        // The cast throws if the arguments are missing or hold another type, so callers must put
        // "bean" in the arguments before showing the dialog.
        val bean = arguments?.getSerializable("bean") as CouponBean.ListBean
        // The list's last row is the exchange entry, a placeholder with no coupon
        if (bean.video_coupon == null) {
            dismissAllowingStateLoss()
            return
        }
        getView().findViewById<TextView>(R.id.tvName).text =
            "${bean.video_coupon.business_info} ${bean.video_coupon.title}"
        getView().findViewById<TextView>(R.id.tvCode).text = bean.code
        getView().findViewById<TextView>(R.id.tvClose).setOnClickListener { dismiss() }
    }

    override fun getLayoutID(): Int {
        return R.layout.dialog_code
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
