/*
 * Builds a new LocationBean with a fixed province, city and area each time it is invoked.
 */
package com.example.laidianapp.activity

import com.zm.basejava.utils.LocationBean

object DefaultLocation :() -> LocationBean{
    override fun invoke(): LocationBean {

        val locationBean = LocationBean()

        locationBean.province = "湖北省"
        locationBean.city = "武汉市"
        locationBean.area = "洪山区"


        return locationBean
    }

}
