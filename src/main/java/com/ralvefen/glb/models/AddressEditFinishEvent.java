package com.ralvefen.glb.models;

/**
 * 新建编辑地址，点击完成返回结束
 */

public class AddressEditFinishEvent {
}
