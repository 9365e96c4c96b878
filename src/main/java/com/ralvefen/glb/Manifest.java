/*
 * Holds the custom JPush message permission name as a constant.
 */
package com.ralvefen.glb;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.ralvefen.glb.permission.JPUSH_MESSAGE";
  }
}
