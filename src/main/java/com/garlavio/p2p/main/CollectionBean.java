/*
 * Plain data holder for the UI events recorded on one screen: the screen's class name and a list
 * of events. Each event has an id, a name, a type and an on-screen rectangle.
 */
package com.garlavio.p2p.main;

import java.util.ArrayList;
import java.util.List;

public class CollectionBean {
    /**
     * className : com.garlavio.p2p.productdetail.ProductDetailActivity.java
     */
    public String className;
    /**
     * classEvent : [{"frame":{"heigh":236,"width":320,"x":166,"y":1340},"id":"","name":"buyButton","type":"点击"},{"frame":{"heigh":236,"width":320,"x":486,"y":1340},"id":"","name":"addCartBtn","type":"点击"},{"frame":{"heigh":236,"width":320,"x":806,"y":1340},"id":"","name":"cartLayout","type":"点击"},{"frame":{"heigh":118,"width":90,"x":1123,"y":60},"id":"","name":"share","type":"点击"}]
     */

    public List<Collection> classEvent = new ArrayList<>();

    public static class Collection {

        public Frame frame;
        public String id;
        public String name;
        public String type;
    }

    /**
     * Rectangle of the element an event belongs to: x and y give its position, width and heigh its
     * size.
     */
    public static class Frame {

        public int heigh;
        public int width;
        public int x;
        public int y;
    }

}
