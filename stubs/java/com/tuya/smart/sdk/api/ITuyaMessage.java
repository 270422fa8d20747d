// Stand-in for Tuya's message centre: the signed-in user's TuyaCloud messages of one type, newest first, by page.
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;

import static com.tuya.smart.home.sdk.TuyaCloud.*;

public class ITuyaMessage {

    public void getMessageListByMsgType(int offset, int limit, MessageType type, ITuyaDataCallback<MessageListBean> callback) {
        call(() -> {
            String uid = me().uid;
            List<MessageBean> all = new ArrayList<>();
            for (TuyaCloud.Message m : TuyaCloud.messages) {
                if (m.type == type && uid.equals(m.uid)) all.add(messageBean(m));
            }
            MessageListBean page = new MessageListBean();
            page.setTotalCount(all.size());
            page.setDatas(new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))));
            return page;
        }, callback::onSuccess, callback::onError);
    }
}
