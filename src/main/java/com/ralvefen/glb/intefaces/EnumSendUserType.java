/*
 * Four purposes an SMS verification code can be requested for.
 */
package com.ralvefen.glb.intefaces;

/**
 * 短信验证码类型
 */
public enum EnumSendUserType {
    REGISTER, FORGET, AUTH, VERIFY
}
