/*
 * Holds an integer video_id and a url string as plain mutable fields, each read and written only
 * through its own getter and setter.
 */
package com.example.laidianapp.bean;

public class CallVideoBean {
    private int video_id;
    private String url;

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
