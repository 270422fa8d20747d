/*
 * Holds an integer id and two strings, title and created_at, each behind a plain getter and
 * setter; created_at stays an unparsed string.
 */
package com.example.laidianapp.bean;

public class NoticeBean {
    private int id;
    private String title;
    private String created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
