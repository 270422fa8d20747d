// Stand-in for Tuya's Record: a page of a lock's unlock records (newest first).
package com.tuya.smart.optimus.lock.api.bean;

import java.util.ArrayList;
import java.util.List;

public class Record {
    private final List<DataBean> datas = new ArrayList<>();
    private boolean hasNext;

    public List<DataBean> getDatas() {
        return datas;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public static class DataBean {
        /**
         * The stub's getRecords never sets avatarUrl, so it is always null here, whereas Tuya's
         * records carry the user's avatar address.
         */
        public String avatarUrl, devId, userId, userName;
        public long createTime;
        public int tags;
        public UnlockRelation unlockRelation;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getDevId() {
            return devId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getTags() {
            return tags;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public UnlockRelation getUnlockRelation() {
            return unlockRelation;
        }
    }
}
