/*
 * Holds a single integer id, which stays 0 until setId is called.
 */
package com.example.laidianapp.bean;

public class OrderResult {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
