// Stand-in for Tuya's MemberWrapperBean: a member to add to a home, built with its Builder.
package com.tuya.smart.home.sdk.bean;

public class MemberWrapperBean {
    public String account, countryCode, nickName;
    public int role;
    public long homeId;
    public boolean autoAccept;

    public static class Builder {
        private final MemberWrapperBean bean = new MemberWrapperBean();

        public Builder setAccount(String account) {
            bean.account = account;
            return this;
        }

        public Builder setRole(int role) {
            bean.role = role;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            bean.countryCode = countryCode;
            return this;
        }

        public Builder setNickName(String nickName) {
            bean.nickName = nickName;
            return this;
        }

        public Builder setHomeId(long homeId) {
            bean.homeId = homeId;
            return this;
        }

        public Builder setAutoAccept(boolean autoAccept) {
            bean.autoAccept = autoAccept;
            return this;
        }

        public MemberWrapperBean build() {
            return bean;
        }
    }
}
