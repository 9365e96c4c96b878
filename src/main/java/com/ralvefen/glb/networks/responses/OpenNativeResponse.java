/*
 * The outer type holds no fields; only the nested Grades carries a value, a name.
 */
package com.ralvefen.glb.networks.responses;

/** 商户开通信息 */
public class OpenNativeResponse {
    /** 商户等级 */
    public static class Grades {
        private String name;

        public String getName() {
            return name;
        }
    }
}
