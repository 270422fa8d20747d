package com.example.laidianapp.constants

/**
 * Holds the key strings used to store and read app settings.
 */
object SpConstants {
    //广告json字符串
    const val AD_JSON = "hvdvsdnvmjsjasg"
    //隐私政策是否同意
    const val PRIVACY_AGREEMENT = "privacy_agreement"
}
