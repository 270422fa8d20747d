// Stand-in for Tuya's SigMeshBean (a Bluetooth SIG mesh).
package com.tuya.smart.sdk.bean;

public class SigMeshBean {
}
