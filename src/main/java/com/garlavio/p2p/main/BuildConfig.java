package com.garlavio.p2p.main;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.shopapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "online";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String BASEURL = "http://mall.shop.example";
  public static final String COMPANYID = "2001";
  public static final String H5URL = "http://m.shop.example";
  public static final String SCHEME = "saas";
  public static final Integer OVERSEA = 0;
  public static final boolean IS_OPEN_PUSH = false;
}
