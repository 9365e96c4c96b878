/*
 * Shared string keys, such as the PHOTO_BEAN intent extra. WX_PAY is a non-final static field that
 * code can reassign.
 */
package com.ralvefen.glb.constants;

public class Constant {
    public static final String PHOTO_BEAN = "PHOTO_BEAN";
    public static final String ERWEIMA = "ERWEIMA";
    public static final String USER_MOBILE = "USERMOBILE";
    public static String WX_PAY = "";
}
