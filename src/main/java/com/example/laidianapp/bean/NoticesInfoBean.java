/*
 * Holds one content string with a getter and setter; it is null until set.
 */
package com.example.laidianapp.bean;

public class NoticesInfoBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
