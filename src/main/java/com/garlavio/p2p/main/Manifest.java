/*
 * Holds the push-message permission name as a string constant.
 */
package com.garlavio.p2p.main;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.shopapp.permission.JPUSH_MESSAGE";
  }
}
