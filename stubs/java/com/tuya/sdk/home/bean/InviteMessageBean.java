// Stand-in for Tuya's InviteMessageBean (an invitation code of a home).
package com.tuya.sdk.home.bean;

public class InviteMessageBean {
    private String invitationCode;
    private String invitationMsgContent;

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getInvitationMsgContent() {
        return invitationMsgContent;
    }

    public void setInvitationMsgContent(String invitationMsgContent) {
        this.invitationMsgContent = invitationMsgContent;
    }
}
