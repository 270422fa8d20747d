// Stand-in for Tuya's MessageType (alarm, family and notice messages).
package com.tuya.smart.sdk.bean.message;

public enum MessageType {
    MSG_REPORT, MSG_FAMILY, MSG_NOTIFY
}
