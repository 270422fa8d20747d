/*
 * Maps a JSON object keyed by numeric data point ids to string fields, using Gson's SerializedName
 * with each field's number as its key. Gson ignores keys not listed here. A listed key absent from
 * the JSON leaves its field null.
 */
package com.example.laidianapp.tuya.bean

import com.google.gson.annotations.SerializedName

data class DpDataBean(
    @SerializedName("1")val dp_1: String?,
    @SerializedName("2")val dp_2: String?,
    @SerializedName("3")val dp_3: String?,
    @SerializedName("4")val dp_4: String?,
    @SerializedName("5")val dp_5: String?,
    @SerializedName("6")val dp_6: String?,
    @SerializedName("7")val dp_7: String?,
    @SerializedName("8")val dp_8: String?,
    @SerializedName("15")val dp_15: String?,
    @SerializedName("16")val dp_16: String?,
    @SerializedName("17")val dp_17: String?,
    @SerializedName("22")val dp_22: String?,
    @SerializedName("23")val dp_23: String?,
    @SerializedName("24")val dp_24: String?,
    @SerializedName("33")val dp_33: String?
)
