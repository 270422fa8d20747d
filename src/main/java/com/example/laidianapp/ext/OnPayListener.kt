package com.example.laidianapp.ext

/**
 * Pay-way callback of the pay dialogs: 0 = pay later, 1 = 微信, 2 = 支付宝.
 */
interface OnPayListener {
    fun onPayListener(payResult: Int)
}
