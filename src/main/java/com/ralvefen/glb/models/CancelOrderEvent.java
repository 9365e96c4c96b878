package com.ralvefen.glb.models;

/**
 * 取消订单需要结束页面的事件
 */

public class CancelOrderEvent {
}
