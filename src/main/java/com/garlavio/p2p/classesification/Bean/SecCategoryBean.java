/*
 * Holds the second-level categories of one first-level category. Each second-level entry has a
 * name and children, and each child has an id, a name and a picture address.
 */
package com.garlavio.p2p.classesification.Bean;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * Second-level categories of one first-level category, each with its children.
 */
public class SecCategoryBean extends BaseRequestBean {
    public Data data;

    /**
     * Returns the field as it is, so the result may be null.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        public List<Categorys> categorys;

        public static class Categorys {
            public String categoryName;
            public List<Children> children;

            public List<Children> getChildren() {
                return children;
            }

            public static class Children {
                public String categoryId;
                public String categoryName;
                public String pictureUrl;

                public String getPictureUrl() {
                    return pictureUrl;
                }
            }
        }
    }
}
