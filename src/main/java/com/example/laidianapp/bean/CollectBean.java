/*
 * Nests three levels of plain holders. The outer class keeps a list of ListBean items, each
 * ListBean pairs an integer source_id with a SourceBean, and each SourceBean keeps three strings.
 * Unlike several holders in this package, none of these classes implements Serializable.
 */
package com.example.laidianapp.bean;

import java.util.List;

public class CollectBean {
    /**
     * Null until setList is called; getList returns the stored list itself, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int source_id;
        /**
         * Nothing links this object to source_id, so either one can be set without the other.
         */
        private SourceBean source;

        public int getSource_id() {
            return source_id;
        }

        public void setSource_id(int source_id) {
            this.source_id = source_id;
        }

        public SourceBean getSource() {
            return source;
        }

        public void setSource(SourceBean source) {
            this.source = source;
        }

        public static class SourceBean {
            private String cover;
            private String title;
            private String price;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
