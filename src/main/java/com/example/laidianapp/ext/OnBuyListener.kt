/*
 * Declares a callback that receives a CartNewBean when a buy action fires.
 */
package com.example.laidianapp.ext

import com.example.laidianapp.bean.CartNewBean

interface OnBuyListener {
    fun onBuyListener(bean: CartNewBean)
}
