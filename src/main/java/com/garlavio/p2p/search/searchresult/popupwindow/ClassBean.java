/*
 * Holds one class name and a flag for whether the user selected it.
 */
package com.garlavio.p2p.search.searchresult.popupwindow;

public class ClassBean {
    public String className;
    public boolean isSelected;//是否被用户选择
}
