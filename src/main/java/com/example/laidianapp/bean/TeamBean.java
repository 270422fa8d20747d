/*
 * Wraps a list of ListBean entries, each pairing a nested SubUserBean with an integer num and a
 * recharge string. SubUserBean holds three strings: avatar, name and mobile. No type here
 * implements Serializable, and all fields are plain mutable values.
 */
package com.example.laidianapp.bean;

import java.util.List;

public class TeamBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Null until set; the getter returns the stored SubUserBean instance itself.
         */
        private SubUserBean sub_user;
        private int num;
        /**
         * Held as a string, so any numeric use needs parsing first; num beside it is an int that
         * defaults to 0.
         */
        private String recharge;

        public SubUserBean getSub_user() {
            return sub_user;
        }

        public void setSub_user(SubUserBean sub_user) {
            this.sub_user = sub_user;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getRecharge() {
            return recharge;
        }

        public void setRecharge(String recharge) {
            this.recharge = recharge;
        }

        /**
         * Holds avatar, name and mobile as plain strings, each null until set.
         */
        public static class SubUserBean {
            private String avatar;
            private String name;
            private String mobile;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}
