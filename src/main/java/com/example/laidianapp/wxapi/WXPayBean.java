package com.example.laidianapp.wxapi;

public class WXPayBean {
}
