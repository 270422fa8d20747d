// Stand-in for Tuya's ITuyaHomeMember: members and invitations of TuyaCloud's homes.
package com.tuya.smart.home.sdk.api;

import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.List;

import static com.tuya.smart.home.sdk.TuyaCloud.*;

public class ITuyaHomeMember {

    public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
        call(() -> {
            mine(homeId, 0);
            List<MemberBean> list = new ArrayList<>();
            for (TuyaCloud.Member m : TuyaCloud.members) {
                if (m.homeId == homeId) list.add(memberBean(m));
            }
            return list;
        }, callback::onSuccess, callback::onError);
    }

    public void getInvitationMessage(long homeId, ITuyaDataCallback<InviteMessageBean> callback) {
        call(() -> {
            mine(homeId, 1);
            InviteMessageBean b = new InviteMessageBean();
            b.setInvitationCode(invite(homeId));
            b.setInvitationMsgContent("邀请码：" + b.getInvitationCode() + "，加入家庭「" + TuyaCloud.home(homeId).name + "」");
            return b;
        }, callback::onSuccess, callback::onError);
    }

    /** Removing oneself leaves the home (the owner dismisses it); a pending member's invitation is cancelled. */
    public void removeMember(long memberId, IResultCallback callback) {
        call(() -> {
            TuyaCloud.Member m = member(memberId);
            TuyaCloud.Member me = mine(m.homeId, 0);
            TuyaCloud.Home h = TuyaCloud.home(m.homeId);
            if (m == me && m.role == 2) {
                dismiss(h);
            } else if (m != me) {
                if (me.role < 1 || me.role <= m.role) throw fail("NO_PERMISSION", "没有权限");
                if (m.uid != null) tell(m.uid, "您已被移出家庭「" + h.name + "」");
            }
            TuyaCloud.members.remove(m);
            return null;
        }, r -> callback.onSuccess(), callback::onError);
    }

    public void updateMember(long memberId, String name, boolean admin, IResultCallback callback) {
        call(() -> {
            TuyaCloud.Member m = member(memberId);
            TuyaCloud.Member me = mine(m.homeId, 0);
            int role = m.role == 2 ? 2 : admin ? 1 : 0;
            if (m != me && (me.role < 1 || me.role <= m.role) || role != m.role && me.role < 2) {
                throw fail("NO_PERMISSION", "没有权限");
            }
            m.nickName = notBlank(name, "成员名称");
            m.role = role;
            return null;
        }, r -> callback.onSuccess(), callback::onError);
    }

    /** An admin adds a registered account; only the owner makes admins. Auto-accepted members join at once. */
    public void addMember(MemberWrapperBean bean, ITuyaDataCallback<MemberBean> callback) {
        call(() -> {
            TuyaCloud.Member me = mine(bean.homeId, 1);
            if (bean.role >= 1 && me.role < 2) throw fail("NO_PERMISSION", "没有权限");
            TuyaCloud.Account account = null;
            // The account is matched here by username alone, and the bean's country code goes
            // unchecked, whereas Tuya's cloud finds the account by country code and account
            // together.
            for (TuyaCloud.Account a : TuyaCloud.accounts) {
                if (a.username.equals(bean.account)) account = a;
            }
            if (account == null) throw fail("USER_NOT_EXIST", "该账号未注册");
            for (TuyaCloud.Member m : TuyaCloud.members) {
                if (m.homeId == bean.homeId && account.uid.equals(m.uid)) throw fail("ALREADY_MEMBER", "该账号已是家庭成员");
            }
            TuyaCloud.Member m = join(TuyaCloud.home(bean.homeId), account, bean.role);
            m.nickName = notBlank(bean.nickName, "成员名称");
            m.status = bean.autoAccept ? 2 : 1;
            return memberBean(m);
        }, callback::onSuccess, callback::onError);
    }
}
