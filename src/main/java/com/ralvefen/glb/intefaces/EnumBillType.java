package com.ralvefen.glb.intefaces;

/**
 * 账单类型
 */
public enum EnumBillType {
}
