/*
 * Holds a single content string from a payment reply; nothing here parses or checks it.
 */
package com.example.laidianapp.bean;

public class AliPayBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
