/*
 * Holds one compile-time string constant in a singleton for shared lookup.
 */
package com.example.laidianapp.tuya.canstants

object TuyaCanstants {
    const val TUYA_PUSH_OPEN_DOOR = "tuya_push_open_door"
}
