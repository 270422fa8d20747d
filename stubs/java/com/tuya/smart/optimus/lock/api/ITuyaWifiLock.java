// Stand-in for Tuya's ITuyaWifiLock: one Wi-Fi lock of TuyaCloud (its users and ways in, hijack alarms, temporary
// passwords, records, remote unlock). Managing users and passwords takes an admin of the lock's home.
package com.tuya.smart.optimus.lock.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.optimus.lock.api.bean.TempPassword;
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation;
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser;
import com.tuya.smart.optimus.lock.api.callback.RemoteUnlockListener;
import com.tuya.smart.sdk.api.IResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.tuya.smart.home.sdk.TuyaCloud.*;

public class ITuyaWifiLock {
    private final String devId;

    public ITuyaWifiLock(String devId) {
        this.devId = devId;
    }

    public void getLockUsers(ITuyaResultCallback<List<WifiLockUser>> callback) {
        call(() -> {
            TuyaCloud.Home h = lockHome(devId, 0);
            List<WifiLockUser> list = new ArrayList<>();
            for (TuyaCloud.Member m : TuyaCloud.members) {
                if (m.homeId == h.id && m.status == 2) list.add(user(h, String.valueOf(m.id), memberBean(m).getNickName(), m.account, 1));
            }
            for (TuyaCloud.LockUser u : TuyaCloud.lockUsers) {
                if (u.devId.equals(devId)) list.add(user(h, u.userId, u.userName, null, 2));
            }
            return list;
        }, callback::onSuccess, callback::onError);
    }

    private WifiLockUser user(TuyaCloud.Home h, String userId, String name, String contact, int type) {
        WifiLockUser w = new WifiLockUser();
        w.setUserId(userId);
        w.setUserName(name);
        w.setContact(contact);
        w.setDevId(devId);
        w.setOwnerId(String.valueOf(h.id));
        w.setUserType(type);
        for (TuyaCloud.Unlock u : TuyaCloud.unlocks) {
            if (u.devId.equals(devId) && u.userId.equals(userId)) w.getUnlockRelations().add(relation(u.unlockType, u.number));
        }
        return w;
    }

    private static UnlockRelation relation(String type, int number) {
        UnlockRelation r = new UnlockRelation();
        r.setUnlockType(type);
        r.setPasswordNumber(number);
        return r;
    }

    /**
     * The avatar file is ignored in this stub, so the new user gets no picture, whereas Tuya's
     * lock SDK uses it as the user's avatar.
     */
    public void addLockUser(String userName, File avatar, List<UnlockRelation> relations, ITuyaResultCallback<String> callback) {
        call(() -> {
            lockHome(devId, 1);
            TuyaCloud.LockUser u = new TuyaCloud.LockUser();
            u.devId = devId;
            u.userId = String.valueOf(id());
            u.userName = notBlank(userName, "成员名称");
            setUnlocks(u.userId, relations);
            TuyaCloud.lockUsers.add(u);
            return u.userId;
        }, callback::onSuccess, callback::onError);
    }

    /** A null name keeps the user's name; the ways in are replaced by the given ones. */
    public void updateLockUser(String userId, String userName, File avatar, List<UnlockRelation> relations,
                               ITuyaResultCallback<Boolean> callback) {
        // The avatar file is ignored here too, so updating never changes the user's picture,
        // unlike Tuya's lock SDK.
        call(() -> {
            TuyaCloud.LockUser u = otherUser(userId);
            if (userName != null) u.userName = notBlank(userName, "成员名称");
            setUnlocks(userId, relations);
            return true;
        }, callback::onSuccess, callback::onError);
    }

    public void updateFamilyUserUnlockMode(String userId, List<UnlockRelation> relations, ITuyaResultCallback<Boolean> callback) {
        call(() -> {
            TuyaCloud.Member m = member(Long.parseLong(userId));
            if (m.homeId != lockHome(devId, 1).id) throw fail("MEMBER_NOT_EXIST", "成员不存在");
            setUnlocks(userId, relations);
            return true;
        }, callback::onSuccess, callback::onError);
    }

    /** A user who is not a home member leaves the lock; a home member keeps the home but loses the ways in. */
    public void deleteLockUser(String userId, ITuyaResultCallback<Boolean> callback) {
        call(() -> {
            lockHome(devId, 1);
            TuyaCloud.lockUsers.removeIf(u -> u.devId.equals(devId) && u.userId.equals(userId));
            TuyaCloud.unlocks.removeIf(u -> u.devId.equals(devId) && u.userId.equals(userId));
            return true;
        }, callback::onSuccess, callback::onError);
    }

    private TuyaCloud.LockUser otherUser(String userId) throws TuyaCloud.Fail {
        lockHome(devId, 1);
        for (TuyaCloud.LockUser u : TuyaCloud.lockUsers) {
            if (u.devId.equals(devId) && u.userId.equals(userId)) return u;
        }
        throw fail("USER_NOT_EXIST", "门锁成员不存在");
    }

    /** Each way in (type and number) belongs to one user of the lock. */
    private void setUnlocks(String userId, List<UnlockRelation> relations) throws TuyaCloud.Fail {
        for (UnlockRelation r : relations) {
            if (!UNLOCK_TYPES.contains(r.getUnlockType())) throw fail("PARAM_ERROR", "不支持的解锁方式");
            for (TuyaCloud.Unlock u : TuyaCloud.unlocks) {
                if (u.devId.equals(devId) && !u.userId.equals(userId) && u.unlockType.equals(r.getUnlockType())
                        && u.number == r.getPasswordNumber()) {
                    throw fail("UNLOCK_EXIST", "该解锁方式已属于其他成员");
                }
            }
        }
        TuyaCloud.unlocks.removeIf(u -> u.devId.equals(devId) && u.userId.equals(userId));
        for (UnlockRelation r : relations) {
            TuyaCloud.Unlock u = new TuyaCloud.Unlock();
            u.devId = devId;
            u.userId = userId;
            u.unlockType = r.getUnlockType();
            u.number = r.getPasswordNumber();
            TuyaCloud.unlocks.add(u);
        }
    }

    /** Opening the lock with this way in from now on raises a hijack alarm. */
    public void setHijackingConfig(UnlockRelation relation, ITuyaResultCallback<Boolean> callback) {
        call(() -> {
            lockHome(devId, 1);
            return TuyaCloud.hijacks.add(devId + " " + relation.getUnlockType() + " " + relation.getPasswordNumber());
        }, r -> callback.onSuccess(true), callback::onError);
    }

    public void removeHijackingConfig(UnlockRelation relation, ITuyaResultCallback<Boolean> callback) {
        call(() -> {
            lockHome(devId, 1);
            return TuyaCloud.hijacks.remove(devId + " " + relation.getUnlockType() + " " + relation.getPasswordNumber());
        }, r -> callback.onSuccess(true), callback::onError);
    }

    public void createTempPassword(TempPasswordBuilder builder, ITuyaResultCallback<Boolean> callback) {
        call(() -> {
            lockHome(devId, 1);
            if (builder.password == null || !builder.password.matches("\\d{7}")) throw fail("PARAM_ERROR", "临时密码须为7位数字");
            if (builder.invalidTime <= builder.effectiveTime) throw fail("PARAM_ERROR", "失效时间须晚于生效时间");
            TuyaCloud.TempPwd p = new TuyaCloud.TempPwd();
            p.id = (int) id();
            p.devId = devId;
            p.name = notBlank(builder.name, "密码名称");
            p.password = builder.password;
            p.effectiveTime = builder.effectiveTime;
            p.invalidTime = builder.invalidTime;
            TuyaCloud.tempPasswords.add(p);
            return true;
        }, callback::onSuccess, callback::onError);
    }

    public void getTempPasswords(ITuyaResultCallback<List<TempPassword>> callback) {
        call(() -> {
            lockHome(devId, 1);
            List<TempPassword> list = new ArrayList<>();
            for (TuyaCloud.TempPwd p : TuyaCloud.tempPasswords) {
                if (!p.devId.equals(devId)) continue;
                TempPassword t = new TempPassword();
                t.setId(p.id);
                t.setName(p.name);
                t.setEffectiveTime(p.effectiveTime);
                t.setInvalidTime(p.invalidTime);
                t.setStatus(p.invalidTime < System.currentTimeMillis() ? 5 : 3);
                list.add(t);
            }
            return list;
        }, callback::onSuccess, callback::onError);
    }

    public void getRecords(List<String> unlockTypes, int offset, int limit, ITuyaResultCallback<Record> callback) {
        call(() -> {
            lockHome(devId, 0);
            List<TuyaCloud.LockRecord> all = recordsOf(devId, null);
            all.removeIf(r -> !unlockTypes.contains(r.unlockType));
            Record page = new Record();
            for (TuyaCloud.LockRecord r : all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))) {
                Record.DataBean d = new Record.DataBean();
                d.devId = devId;
                d.userId = r.userId;
                d.userName = r.userName;
                d.createTime = r.time;
                d.tags = r.hijack ? 1 : 0;
                d.unlockRelation = relation(r.unlockType, r.number);
                page.getDatas().add(d);
            }
            page.setHasNext(offset + limit < all.size());
            return page;
        }, callback::onSuccess, callback::onError);
    }

    /** Answers the lock's open remote-unlock request. */
    public void replyRemoteUnlock(boolean allow, ITuyaResultCallback<Boolean> callback) {
        call(() -> answerRemoteUnlock(devId, allow), callback::onSuccess, callback::onError);
    }

    /** The lock tells the seconds left to answer its latest request (0: nothing to answer, the screen may close). */
    public void setRemoteUnlockListener(RemoteUnlockListener listener) {
        call(() -> {
            lockHome(devId, 0);
            RemoteUnlock q = latestRemoteUnlock(devId);
            long left = q == null || q.answer != null ? 0 : q.ts + REMOTE_UNLOCK_SECONDS - System.currentTimeMillis() / 1000;
            return (int) Math.max(0, left);
        }, seconds -> listener.onReceive(devId, seconds), (code, message) -> listener.onReceive(devId, 0));
    }

    public void renameDevice(String name, IResultCallback callback) {
        call(() -> {
            lockHome(devId, 1);
            device(devId).setName(notBlank(name, "设备名称"));
            return null;
        }, r -> callback.onSuccess(), callback::onError);
    }

    /** Asks the lock to report a data point; the stand-in lock has nothing to report beyond being there. */
    public void getDp(String dpId, IResultCallback callback) {
        call(() -> device(devId), r -> callback.onSuccess(), callback::onError);
    }
}
