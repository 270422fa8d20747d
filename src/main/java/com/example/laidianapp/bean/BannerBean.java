/*
 * Banner item holding an image url, an int type, a target url, a source id and an int duration.
 */
package com.example.laidianapp.bean;

public class BannerBean {
    private String url;
    /**
     * type, source_id and duration are primitive ints, so a missing value reads as 0 and cannot be
     * told apart from a real 0.
     */
    private int type;
    private String target_url;
    private int source_id;
    private int duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
