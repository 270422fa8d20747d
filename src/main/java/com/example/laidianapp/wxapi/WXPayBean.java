/*
 * Holds a response made of a code, a message and a data object of seven string fields. The
 * SerializedName annotation marks it as Gson-mapped, and Gson sets private fields directly, which
 * is why only getters exist.
 */
package com.example.laidianapp.wxapi;

import com.google.gson.annotations.SerializedName;

public class WXPayBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is package, which is a reserved word in Java, so SerializedName maps it to
         * packageValue.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        /**
         * timestamp is kept as text, like every other data field, so no number conversion happens
         * here.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
