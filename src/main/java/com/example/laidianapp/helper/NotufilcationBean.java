/*
 * Gson target for a push message's JSON, and only body.custom is read from it; PushHelper.handle
 * drops any message whose body or custom is missing.
 */
package com.example.laidianapp.helper;

/**
 * 推送消息，body.custom 为设备链接
 */
public class NotufilcationBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String custom;

        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }
    }
}
