/*
 * Holds one lock record entry. Every field may be null except gmtCreate and userName. userName and
 * unlockRelation are var, so they can be filled in after the entry is built.
 */
package com.example.laidianapp.tuya.bean

import com.google.gson.JsonElement
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation

data class Data(
    val avatar: String?,
    val devId: String?,
    val dps: List<JsonElement>?,
    val gmtCreate: Long,
    val mediaInfoList: List<MediaInfo>?,
    val recordId: String?,
    val recordType: String?,
    val status: Int?,
    val tags: Int?,
    val unlockName: String?,
    val userId: String?,

    var userName: String,
    val uuid: String?,

    var unlockRelation: UnlockRelation?
)
