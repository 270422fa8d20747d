/*
 * Immutable value bundling a file's bucket, key, path and URL strings.
 */
package com.example.laidianapp.tuya.bean

data class MediaInfo(
        val bucket: String,
        val fileKey: String,
        val filePath: String,
        val fileUrl :String
) {
}
