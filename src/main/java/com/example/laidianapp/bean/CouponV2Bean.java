/*
 * Wraps a list of ListBean items. Each item keeps an id, an integer status, a name and a nested
 * BatchBean that holds three strings and an int. ListBean also carries isSelect and selectContent,
 * two extra fields that any caller can set alongside those values. Both nested types implement
 * Serializable, but the wrapper does not.
 */
package com.example.laidianapp.bean;

import java.io.Serializable;
import java.util.List;

public class CouponV2Bean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private int id;
        private int status;
        private String name;
        private BatchBean batch;
        /**
         * This boolean is exposed through isSelect and setSelect, so bean-style property lookups
         * see it under the name select; it starts false.
         */
        private boolean isSelect;
        /**
         * Null until set; nothing in this class ties it to isSelect, so the two are set
         * independently.
         */
        private String selectContent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public BatchBean getBatch() {
            return batch;
        }

        public void setBatch(BatchBean batch) {
            this.batch = batch;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public String getSelectContent() {
            return selectContent;
        }

        public void setSelectContent(String selectContent) {
            this.selectContent = selectContent;
        }

        /**
         * It is serialized along with its ListBean, so it has to remain Serializable.
         */
        public static class BatchBean implements Serializable {
            private String amount;
            private String min_amount;
            private String expired_at;
            /**
             * A plain int that defaults to 0; the value is stored as given, with no check against
             * a fixed set.
             */
            private int use_type;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getMin_amount() {
                return min_amount;
            }

            public void setMin_amount(String min_amount) {
                this.min_amount = min_amount;
            }

            public String getExpired_at() {
                return expired_at;
            }

            public void setExpired_at(String expired_at) {
                this.expired_at = expired_at;
            }

            public int getUse_type() {
                return use_type;
            }

            public void setUse_type(int use_type) {
                this.use_type = use_type;
            }
        }
    }
}
