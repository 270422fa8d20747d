/*
 * Holds a list of MessagesBean items by reference; the list stays null until setList is called.
 */
package com.example.laidianapp.bean;

import java.util.List;

public class MessageListBean {
    private List<MessagesBean> list;

    public List<MessagesBean> getList() {
        return list;
    }

    public void setList(List<MessagesBean> list) {
        this.list = list;
    }
}
