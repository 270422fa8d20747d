/*
 * Reuses the NameActivity editing flow for the profile description, supplying its key, its title
 * and the updateUserDesc request as save.
 */
package com.example.laidianapp.activity

import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.UserInfoBean
import com.example.laidianapp.network.RequestTools
import io.reactivex.Observable

/**
 * 修改个人简介
 */
class DescActivity : NameActivity() {
    override val key = "desc"
    override val title = "个人简介"

    override fun save(text: String): Observable<Bean<UserInfoBean>> = RequestTools.service.updateUserDesc(text)
}
