package com.example.laidianapp.tuya.eventbus;

import java.io.Serializable;

/***
 *
 *    登录过期 发送通知
 */
public class TyLoginExpiredBean implements Serializable {
}
