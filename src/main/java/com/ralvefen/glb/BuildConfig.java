package com.ralvefen.glb;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.ralvefen.glb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_360";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.0.5";
  public static final String Base_URL="https://api.shop.example/";
  public static final String PICLOOKURL="http://img.shop.example/";//图片访问域名
  public static final String BucketName="glb-bucket";//pic的存储空间名称 
  
}
