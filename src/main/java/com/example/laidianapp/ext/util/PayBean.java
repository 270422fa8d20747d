/*
 * Immutable carrier for one payment outcome code, fixed at construction and read back unchanged.
 */
package com.example.laidianapp.ext.util;

/**
 * 支付结果事件：0 为支付成功，其它为未支付（取消、失败）。
 */
public class PayBean {
    private final int payResult;

    public PayBean(int payResult) {
        this.payResult = payResult;
    }

    public int getPayResult() {
        return payResult;
    }
}
