/*
 * Funds summary: three amounts kept as strings, plus a list of entries that each have a title, a
 * time and an amount.
 */
package com.example.laidianapp.bean;

import java.util.List;

public class AmouuntBean {
    /**
     * Amounts are strings and are shown as received; any arithmetic needs parsing, which fails on
     * non-numeric text.
     */
    private String amount;
    private String income_amount;
    private String withdraw_amount;
    /**
     * Stays null when the reply omits it, because no default list is created.
     */
    private List<ListBean> list;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIncome_amount() {
        return income_amount;
    }

    public void setIncome_amount(String income_amount) {
        this.income_amount = income_amount;
    }

    public String getWithdraw_amount() {
        return withdraw_amount;
    }

    public void setWithdraw_amount(String withdraw_amount) {
        this.withdraw_amount = withdraw_amount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested type, so entries can be created without an outer instance.
     */
    public static class ListBean {
        private String title;
        private String created_at;
        private String amount;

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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
