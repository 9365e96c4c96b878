/*
 * Purpose tag for a payment; only buying goods is defined.
 */
package com.ralvefen.glb.intefaces;

/** 微信支付的用途 */
public enum WXPayCode {
    BUY_GOODS
}
