// Stand-in for Tuya's MessageBean (a message of the message centre).
package com.tuya.smart.sdk.bean.message;

public class MessageBean {
    private String msgContent;
    private String dateTime;
    private long time;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
