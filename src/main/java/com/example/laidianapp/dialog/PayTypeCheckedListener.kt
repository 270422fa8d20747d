/*
 * Saves the chosen payment method as a number under the "payType" key when a radio button is
 * checked. Any other checked id leaves the stored value unchanged.
 */
package com.example.laidianapp.dialog

import android.widget.RadioGroup

import com.example.laidianapp.R
import com.zm.basejava.utils.SpUtil

internal object PayTypeCheckedListener : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rbWX -> SpUtil.save("payType", 2)  //微信支付
            R.id.rbZFB -> SpUtil.save("payType", 1)  //支付宝支付
            R.id.rbBalance -> SpUtil.save("payType", 3)  //余额支付
        }
    }
}
