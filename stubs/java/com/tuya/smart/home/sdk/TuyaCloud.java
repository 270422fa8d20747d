// Stand-in for Tuya's cloud: the one in-memory store (accounts, homes, rooms, members, invitations, devices, messages,
// and the Wi-Fi locks' users, unlock methods, temporary passwords, records, pictures and remote-unlock requests).
package com.tuya.smart.home.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.example.push.PushChannel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.INeedLoginListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Locale;
import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class TuyaCloud {
    public static final class Account {
        public String uid, username, password, nickName, headPic;
        public boolean push = true;
    }

    public static final class Home {
        public long id;
        public String name, geoName;
        public double lon, lat;
        public final List<RoomBean> rooms = new ArrayList<>();
        public final List<DeviceBean> devices = new ArrayList<>();
    }

    /** A home's member; a pending invitation is a member with status 1, an invite code and no uid yet. */
    public static final class Member {
        public long id, homeId;
        public String uid, nickName, account, inviteCode;
        public int role, status;
    }

    public static final class Message {
        public String uid, content;
        public MessageType type;
        public long time;
    }

    /** A user of a lock who is not a member of its home (the home's members are the lock's family users). */
    public static final class LockUser {
        public String devId, userId, userName;
    }

    /** A lock user's way in: a fingerprint, password, card or face, by its number on the lock. */
    public static final class Unlock {
        public String devId, userId, unlockType;
        public int number;
    }

    public static final class TempPwd {
        public int id;
        public String devId, name, password;
        public long effectiveTime, invalidTime;
    }

    /** What a lock reported: an opening (its dp id and way in), who it was, whether it was a hijack, the camera's picture. */
    public static final class LockRecord {
        public long id, time;
        public String devId, userId, userName, unlockType, fileUrl, fileKey;
        public int dpId, number;
        public boolean hijack;
    }

    /** A lock's request to be opened from the app, with the doorbell picture and the fields its push carries. */
    public static final class RemoteUnlock {
        public String msgId, devId, link, fileUrl, fileKey;
        public long ts;
        public Boolean answer;
    }

    /** The ways in a lock knows, by their dp id in its records. */
    public static final List<String> UNLOCK_TYPES = Arrays.asList(null, "unlock_fingerprint", "unlock_password",
            "unlock_temporary", "unlock_dynamic", "unlock_card", "unlock_face", "unlock_key", null, null, null, null, null,
            null, null, "unlock_app", null, null, null, null, null, null, "unlock_eye", "unlock_hand", "unlock_finger_vein");
    public static final int REMOTE_UNLOCK_SECONDS = 60;

    public static final List<Account> accounts = new ArrayList<>();
    public static final List<Home> homes = new ArrayList<>();
    public static final List<Member> members = new ArrayList<>();
    public static final List<Message> messages = new ArrayList<>();
    public static final List<LockUser> lockUsers = new ArrayList<>();
    public static final List<Unlock> unlocks = new ArrayList<>();
    /** The unlock methods set as hijack alarms, as "devId type number". */
    public static final Set<String> hijacks = new HashSet<>();
    public static final List<TempPwd> tempPasswords = new ArrayList<>();
    public static final List<LockRecord> records = new ArrayList<>();
    public static final List<RemoteUnlock> remoteUnlocks = new ArrayList<>();
    /** Pairing tokens, to the home they pair into. */
    public static final Map<String, Long> tokens = new HashMap<>();
    public static Account session;
    static INeedLoginListener needLoginListener;
    static Context appContext;
    private static boolean expired;
    private static long nextId;
    private static String failingMethod;
    private static Fail nextFailure;
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    private TuyaCloud() {
    }

    /** Empties the store and signs out. */
    public static void reset() {
        accounts.clear();
        homes.clear();
        members.clear();
        messages.clear();
        lockUsers.clear();
        unlocks.clear();
        hijacks.clear();
        tempPasswords.clear();
        records.clear();
        remoteUnlocks.clear();
        tokens.clear();
        session = null;
        expired = false;
        failingMethod = null;
        nextFailure = null;
        nextId = 1000;
    }

    /** The next call of that SDK method (e.g. "queryHomeList") fails with this error. */
    public static void failNext(String method, String code, String message) {
        failingMethod = method;
        nextFailure = new Fail(code, message);
    }

    /** The session ends as when it expires: calls fail with USER_SESSION_LOSS until a new login. */
    public static void expireSession() {
        session = null;
        expired = true;
    }

    /** The account of that name, made when missing with the name as its password (the app logs in so). */
    public static Account account(String username) {
        for (Account a : accounts) {
            if (a.username.equals(username)) return a;
        }
        Account a = new Account();
        a.uid = "ay" + id();
        a.username = username;
        a.password = username;
        accounts.add(a);
        return a;
    }

    /** A home owned by that account (created with it when missing). */
    public static Home createHome(String username, String name, double lon, double lat, String geoName) {
        Home h = new Home();
        h.id = id();
        h.name = name;
        h.lon = lon;
        h.lat = lat;
        h.geoName = geoName;
        homes.add(h);
        join(h, account(username), 2);
        return h;
    }

    public static Home home(long homeId) {
        for (Home h : homes) {
            if (h.id == homeId) return h;
        }
        return null;
    }

    /** A device (a Wi-Fi door lock) in the home, activated now. */
    public static DeviceBean addDevice(long homeId, String name) {
        DeviceBean d = new DeviceBean();
        d.setDevId("vdevo" + id());
        d.setName(name);
        d.setActiveTime(System.currentTimeMillis() / 1000);
        home(homeId).devices.add(d);
        return copy(d);
    }

    /** The home's open invitation code, made when there is none: it shows as a pending member. */
    public static String invite(long homeId) {
        for (Member m : members) {
            if (m.homeId == homeId && m.status == 1 && m.inviteCode != null) return m.inviteCode;
        }
        Member pending = new Member();
        pending.id = id();
        pending.homeId = homeId;
        pending.inviteCode = inviteCode();
        pending.account = pending.inviteCode;
        pending.status = 1;
        members.add(pending);
        return pending.inviteCode;
    }

    public static void addMessage(String username, MessageType type, String content) {
        Message m = new Message();
        m.uid = account(username).uid;
        m.type = type;
        m.content = content;
        m.time = System.currentTimeMillis() / 1000;
        messages.add(0, m);
    }

    /** A user of the lock who is not a home member, with one way in. */
    public static LockUser addLockUser(String devId, String name, String unlockType, int number) {
        LockUser u = new LockUser();
        u.devId = devId;
        u.userId = String.valueOf(id());
        u.userName = name;
        lockUsers.add(u);
        Unlock way = new Unlock();
        way.devId = devId;
        way.userId = u.userId;
        way.unlockType = unlockType;
        way.number = number;
        unlocks.add(way);
        return u;
    }

    /** The lock is opened with that way in (e.g. "unlock_fingerprint", 1): it reports a record with its camera's picture. */
    public static LockRecord unlock(String devId, String unlockType, int number) {
        LockRecord r = new LockRecord();
        r.id = id();
        r.devId = devId;
        r.unlockType = unlockType;
        r.dpId = UNLOCK_TYPES.indexOf(unlockType);
        r.number = number;
        r.time = System.currentTimeMillis();
        r.userName = "";
        r.hijack = hijacks.contains(devId + " " + unlockType + " " + number);
        for (Unlock u : unlocks) {
            if (u.devId.equals(devId) && u.unlockType.equals(unlockType) && u.number == number) {
                r.userId = u.userId;
                r.userName = lockUserName(devId, u.userId);
            }
        }
        String[] picture = picture();
        r.fileUrl = picture[0];
        r.fileKey = picture[1];
        records.add(r);
        return r;
    }

    /** Someone rings at the lock and asks to be let in: the request the lock's push announces. */
    public static RemoteUnlock requestRemoteUnlock(String devId) {
        RemoteUnlock q = new RemoteUnlock();
        q.msgId = "msg" + id();
        q.devId = devId;
        q.ts = System.currentTimeMillis() / 1000;
        q.link = Uri.encode("tuyaSmart://remote_unlock?devId=" + devId + "&category=jtmspro");
        String[] picture = picture();
        q.fileUrl = picture[0];
        q.fileKey = picture[1];
        remoteUnlocks.add(q);
        return q;
    }

    /** A doorbell press asking for remote unlock: the request, pushed to the app. */
    public static RemoteUnlock doorbellRings(String devId) {
        RemoteUnlock q = requestRemoteUnlock(devId);
        push(q.msgId, Uri.decode(q.link), q.ts, false);
        return q;
    }

    /** A device alarm raised at ts (ms): an alarm message to each member of the device's home, pushed with a link to its panel. */
    public static void deviceAlarm(String devId, String content, boolean clicked, long ts) {
        for (Home h : homes) {
            for (DeviceBean d : h.devices) {
                if (!d.getDevId().equals(devId)) continue;
                for (Member m : members) {
                    if (m.homeId == h.id && m.account != null) addMessage(m.account, MessageType.MSG_REPORT, content);
                }
            }
        }
        push("msg" + id(), "tuyaSmart://panel?devId=" + devId, ts, clicked);
    }

    /** A push message as the push channel carries it: body.custom links to the message and the device. */
    static void push(String msgId, String link, long ts, boolean clicked) {
        JsonObject body = new JsonObject();
        body.addProperty("custom", "tuyaSmart://message?msgId=" + msgId + "&ts=" + ts + "&link=" + Uri.encode(link));
        JsonObject message = new JsonObject();
        message.add("body", body);
        PushChannel.send(message.toString(), clicked);
    }

    /** A camera picture, kept as a small file, with the 16-character key it comes with. */
    static String[] picture() {
        File file = new File(System.getProperty("java.io.tmpdir"), "tuya-cloud-" + id() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF607D8B);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        file.deleteOnExit();
        String key = Long.toHexString(RANDOM.nextLong() | Long.MIN_VALUE);
        return new String[]{Uri.fromFile(file).toString(), key};
    }

    /** The home a device is in, when the signed-in user is its member with at least that role. */
    public static Home lockHome(String devId, int minRole) throws Fail {
        for (Home h : homes) {
            for (DeviceBean d : h.devices) {
                if (d.getDevId().equals(devId)) {
                    mine(h.id, minRole);
                    return h;
                }
            }
        }
        throw fail("DEVICE_NOT_EXIST", "设备不存在");
    }

    public static DeviceBean device(String devId) throws Fail {
        for (DeviceBean d : lockHome(devId, 0).devices) {
            if (d.getDevId().equals(devId)) return d;
        }
        throw fail("DEVICE_NOT_EXIST", "设备不存在");
    }

    /** The lock's records, newest first, of those dp ids (all when null). */
    public static List<LockRecord> recordsOf(String devId, List<?> dpIds) {
        List<LockRecord> list = new ArrayList<>();
        for (LockRecord r : records) {
            if (r.devId.equals(devId) && (dpIds == null || dpIds.contains(r.dpId))) list.add(r);
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    public static RemoteUnlock latestRemoteUnlock(String devId) {
        RemoteUnlock latest = null;
        for (RemoteUnlock q : remoteUnlocks) {
            if (q.devId.equals(devId) && (latest == null || q.ts >= latest.ts)) latest = q;
        }
        return latest;
    }

    /** Answers the lock's latest request, once; letting in opens the lock, which records it with the doorbell picture. */
    public static boolean answerRemoteUnlock(String devId, boolean allow) throws Fail {
        Member me = mine(lockHome(devId, 0).id, 0);
        RemoteUnlock q = latestRemoteUnlock(devId);
        if (q == null || q.answer == null && q.ts + REMOTE_UNLOCK_SECONDS < System.currentTimeMillis() / 1000) {
            throw fail("REMOTE_UNLOCK_TIMEOUT", "开锁请求已失效");
        }
        if (q.answer != null && q.answer != allow) throw fail("REMOTE_UNLOCK_DONE", "开锁请求已处理");
        if (q.answer == null && allow) {
            LockRecord r = new LockRecord();
            r.id = id();
            r.devId = devId;
            r.unlockType = "unlock_app";
            r.dpId = UNLOCK_TYPES.indexOf(r.unlockType);
            r.time = System.currentTimeMillis();
            r.userId = String.valueOf(me.id);
            r.userName = memberBean(me).getNickName();
            r.fileUrl = q.fileUrl;
            r.fileKey = q.fileKey;
            records.add(r);
        }
        q.answer = allow;
        return allow;
    }

    static String lockUserName(String devId, String userId) {
        for (LockUser u : lockUsers) {
            if (u.devId.equals(devId) && u.userId.equals(userId)) return u.userName;
        }
        for (Member m : members) {
            if (String.valueOf(m.id).equals(userId)) return memberBean(m).getNickName();
        }
        return "";
    }

    // ---- for the SDK stand-in classes ------------------------------------------------------

    public static final class Fail extends Exception {
        public final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Op<T> {
        T run() throws Fail;
    }

    /** Runs op on the store now and answers on the main thread, as the SDK does. */
    public static <T> void call(Op<T> op, Consumer<T> ok, BiConsumer<String, String> err) {
        Fail fail = null;
        if (nextFailure != null && new Throwable().getStackTrace()[1].getMethodName().equals(failingMethod)) {
            fail = nextFailure;
            nextFailure = null;
        }
        T result = null;
        if (fail == null) {
            try {
                result = op.run();
            } catch (Fail f) {
                fail = f;
            }
        }
        final Fail failed = fail;
        final T answer = result;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failed != null) err.accept(failed.code, failed.getMessage());
            else ok.accept(answer);
        });
    }

    public static long id() {
        return ++nextId;
    }

    public static Account me() throws Fail {
        if (session == null) {
            if (expired && needLoginListener != null) {
                expired = false;
                new Handler(Looper.getMainLooper()).post(() -> needLoginListener.onNeedLogin(appContext));
            }
            throw new Fail("USER_SESSION_LOSS", "登录已过期，请重新登录");
        }
        return session;
    }

    public static Fail fail(String code, String message) {
        return new Fail(code, message);
    }

    public static String notBlank(String text, String what) throws Fail {
        if (text == null || text.trim().isEmpty()) throw fail("PARAM_ERROR", what + "不能为空");
        return text.trim();
    }

    public static Member join(Home h, Account a, int role) {
        Member m = new Member();
        m.id = id();
        m.homeId = h.id;
        m.uid = a.uid;
        m.account = a.username;
        m.role = role;
        m.status = 2;
        members.add(m);
        return m;
    }

    public static Member member(long memberId) throws Fail {
        for (Member m : members) {
            if (m.id == memberId) return m;
        }
        throw fail("MEMBER_NOT_EXIST", "成员不存在");
    }

    /** The signed-in user's membership of the home, with at least that role. */
    public static Member mine(long homeId, int minRole) throws Fail {
        Account me = me();
        for (Member m : members) {
            if (m.homeId == homeId && me.uid.equals(m.uid) && m.status == 2) {
                if (m.role < minRole) throw fail("NO_PERMISSION", "没有权限");
                return m;
            }
        }
        throw fail("HOME_NOT_EXIST", "家庭不存在");
    }

    public static Home homeOf(long homeId) throws Fail {
        mine(homeId, 0);
        return home(homeId);
    }

    public static RoomBean room(long roomId) throws Fail {
        for (Home h : homes) {
            for (RoomBean r : h.rooms) {
                if (r.getRoomId() == roomId) {
                    mine(h.id, 1);
                    return r;
                }
            }
        }
        throw fail("ROOM_NOT_EXIST", "房间不存在");
    }

    public static RoomBean addRoom(Home h, String name) {
        RoomBean r = new RoomBean();
        r.setRoomId(id());
        r.setName(name);
        h.rooms.add(r);
        return r;
    }

    public static void dismiss(Home h) {
        for (Member m : new ArrayList<>(members)) {
            if (m.homeId == h.id) {
                members.remove(m);
                if (m.uid != null && m.role != 2) tell(m.uid, "家庭「" + h.name + "」已被解散");
            }
        }
        homes.remove(h);
    }

    public static void tell(String uid, String content) {
        Message m = new Message();
        m.uid = uid;
        m.type = MessageType.MSG_FAMILY;
        m.content = content;
        m.time = System.currentTimeMillis() / 1000;
        messages.add(0, m);
    }

    static String inviteCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append(letters.charAt(RANDOM.nextInt(letters.length())));
        return code.toString();
    }

    public static HomeBean homeBean(Home h, Member mine) {
        HomeBean b = new HomeBean();
        b.setHomeId(h.id);
        b.setName(h.name);
        b.setGeoName(h.geoName);
        b.setLon(h.lon);
        b.setLat(h.lat);
        b.setRole(mine.role);
        b.setAdmin(mine.role >= 1);
        b.setRooms(copyAll(h.rooms));
        b.setDeviceList(copyAll(h.devices));
        return b;
    }

    public static MemberBean memberBean(Member m) {
        MemberBean b = new MemberBean();
        b.setMemberId(m.id);
        b.setUid(m.uid);
        b.setAccount(m.account);
        b.setRole(m.role);
        b.setAdmin(m.role >= 1);
        b.setMemberStatus(m.status);
        String name = m.nickName;
        for (Account a : accounts) {
            if (name == null && a.uid.equals(m.uid)) name = a.nickName != null ? a.nickName : a.username;
        }
        b.setNickName(name != null ? name : "待加入");
        return b;
    }

    public static User user(Account a) {
        User u = new User();
        u.setUid(a.uid);
        u.setUsername(a.username);
        return u;
    }

    public static MessageBean messageBean(Message m) {
        MessageBean b = new MessageBean();
        b.setMsgContent(m.content);
        b.setTime(m.time);
        b.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(m.time * 1000));
        return b;
    }

    @SuppressWarnings("unchecked")
    public static <T> T copy(T bean) {
        return (T) GSON.fromJson(GSON.toJson(bean), bean.getClass());
    }

    public static <T> List<T> copyAll(List<T> beans) {
        List<T> list = new ArrayList<>();
        for (T b : beans) list.add(copy(b));
        return list;
    }
}
