/*
 * Shows the same coupon code dialog as its parent, anchored at the bottom with the
 * dialogBottomAnim style.
 */
package com.example.laidianapp.dialog

import android.view.Gravity
import com.example.laidianapp.R

/**
 * 来电记录里领到的优惠券核销码，从底部弹出
 */
class Code1Dialog : CodeDialog() {
    override fun getAnimStyle(): Int {
        return R.style.dialogBottomAnim
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}
