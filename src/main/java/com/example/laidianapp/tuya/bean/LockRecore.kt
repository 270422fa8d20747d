/*
 * Holds one page of lock records, with paging flags and a total count.
 */
package com.example.laidianapp.tuya.bean

data class LockRecore(
    val datas: List<Data>,
    val hasNext: Boolean,
    val moreFlag: Int,
    val totalCount: Int
)
