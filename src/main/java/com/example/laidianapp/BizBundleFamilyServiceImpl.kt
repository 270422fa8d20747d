/*
 * Holds the current home id in memory for the family service; the getter returns 0 until a home is
 * set.
 */
package com.example.laidianapp

import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService

/**
 * 涂鸦业务包的家庭服务：记录当前家庭
 */
class BizBundleFamilyServiceImpl : AbsBizBundleFamilyService() {
    private var mHomeId: Long = 0

    override fun getCurrentHomeId(): Long = mHomeId

    override fun setCurrentHomeId(homeId: Long) {
        mHomeId = homeId
    }
}
