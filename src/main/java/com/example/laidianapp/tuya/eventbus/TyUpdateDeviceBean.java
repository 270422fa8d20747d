/*
 * Empty class: an instance carries no data, only its type.
 */
package com.example.laidianapp.tuya.eventbus;

public class TyUpdateDeviceBean {
}
