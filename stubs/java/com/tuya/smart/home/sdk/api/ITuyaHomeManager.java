// Stand-in for Tuya's ITuyaHomeManager: the signed-in user's homes in TuyaCloud.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

import static com.tuya.smart.home.sdk.TuyaCloud.*;

public class ITuyaHomeManager {

    public void queryHomeList(ITuyaGetHomeListCallback callback) {
        call(() -> {
            TuyaCloud.Account me = me();
            List<HomeBean> list = new ArrayList<>();
            for (TuyaCloud.Home h : TuyaCloud.homes) {
                for (TuyaCloud.Member m : TuyaCloud.members) {
                    if (m.homeId == h.id && me.uid.equals(m.uid) && m.status == 2) list.add(homeBean(h, m));
                }
            }
            return list;
        }, callback::onSuccess, callback::onError);
    }

    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                           ITuyaHomeResultCallback callback) {
        call(() -> {
            TuyaCloud.Home h = TuyaCloud.createHome(me().username, notBlank(name, "家庭名称"), lon, lat, geoName);
            for (String room : rooms) addRoom(h, room);
            return homeBean(h, mine(h.id, 2));
        }, callback::onSuccess, callback::onError);
    }

    public void joinHomeByInviteCode(String code, IResultCallback callback) {
        call(() -> {
            TuyaCloud.Account me = me();
            for (TuyaCloud.Member m : TuyaCloud.members) {
                if (m.status == 1 && m.inviteCode != null && m.inviteCode.equalsIgnoreCase(code.trim())) {
                    TuyaCloud.Home h = TuyaCloud.home(m.homeId);
                    for (TuyaCloud.Member other : TuyaCloud.members) {
                        if (other.homeId == h.id && me.uid.equals(other.uid)) throw fail("ALREADY_MEMBER", "您已是该家庭成员");
                    }
                    m.uid = me.uid;
                    m.account = me.username;
                    m.inviteCode = null;
                    m.status = 2;
                    for (TuyaCloud.Member other : TuyaCloud.members) {
                        if (other.homeId == h.id && other.uid != null) tell(other.uid, me.username + "加入了家庭「" + h.name + "」");
                    }
                    return null;
                }
            }
            throw fail("INVITE_CODE_INVALID", "邀请码无效或已过期");
        }, r -> callback.onSuccess(), callback::onError);
    }
}
