// Stand-in for Tuya's ITuyaUser: sign-in to TuyaCloud (an account is made on first login), sign-out, nickname, avatar.
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.home.sdk.TuyaCloud;

import java.io.File;

import static com.tuya.smart.home.sdk.TuyaCloud.*;

public class ITuyaUser {

    public boolean isLogin() {
        return TuyaCloud.session != null;
    }

    /**
     * countryCode is ignored here, unlike the Tuya SDK, which sends it with the login request.
     */
    public void loginOrRegisterWithUid(String countryCode, String uid, String passwd, ILoginCallback callback) {
        call(() -> {
            notBlank(uid, "账号");
            boolean known = false;
            for (TuyaCloud.Account a : TuyaCloud.accounts) known |= a.username.equals(uid);
            TuyaCloud.Account a = account(uid);
            if (!known) a.password = passwd;
            else if (!a.password.equals(passwd)) throw fail("USER_PASSWD_WRONG", "密码错误");
            TuyaCloud.session = a;
            return user(a);
        }, callback::onSuccess, callback::onError);
    }

    public void reRickName(String name, IReNickNameCallback callback) {
        call(() -> me().nickName = notBlank(name, "昵称"), r -> callback.onSuccess(), callback::onError);
    }

    public void uploadUserAvatar(File file, IBooleanCallback callback) {
        call(() -> {
            TuyaCloud.Account me = me();
            if (!file.isFile() || file.length() == 0) throw fail("FILE_ERROR", "头像文件不存在");
            // Keeps the local file path as the avatar; the Tuya SDK uploads the image itself.
            return me.headPic = file.getPath();
        }, r -> callback.onSuccess(), callback::onError);
    }

    /** Signs out; the account stays. */
    public void logout(ILogoutCallback callback) {
        call(() -> {
            TuyaCloud.session = null;
            return null;
        }, r -> callback.onSuccess(), callback::onError);
    }
}
