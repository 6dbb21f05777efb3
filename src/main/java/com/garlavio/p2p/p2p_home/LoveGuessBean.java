/*
 * Plain product-card holder; proUrlList starts as an empty list rather than null.
 */
package com.garlavio.p2p.p2p_home;

import java.util.ArrayList;
import java.util.List;

public class LoveGuessBean {
    public String url;
    public double price;
    public String productName;
    public int sold;
    public List<Integer> proUrlList=new ArrayList<>();
}
