/*
 * Holds the first-level category response: a list of entries, each with an id and a display name.
 */
package com.garlavio.p2p.classesification.Bean;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * First-level categories.
 */
public class Category extends BaseRequestBean {
    public Data data;

    public static class Data {
        public List<Categorys> categorys;

        public static class Categorys {
            public String categoryId;
            public String categoryName;
        }
    }
}
