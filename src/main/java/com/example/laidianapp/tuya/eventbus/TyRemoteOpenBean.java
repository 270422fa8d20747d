/*
 * Plain holder of three public string fields, with no behaviour or checks.
 */
package com.example.laidianapp.tuya.eventbus;

/***
 *      门铃远程开门
 */
public class TyRemoteOpenBean {

    public String msgId;

    public String link;

    public String ts;
}
