/*
 * Immutable exchange body.
 */
package com.ralvefen.glb.networks.requests;

/** 兌換礦機：礦機、數量、每台算力、用掉的礦石 */
public class MyaseatBuyMachineRequest {
    private int id;
    private int num;
    /**
     * Per-unit power as a double, while num and ore are ints.
     */
    private double power;
    private int ore;

    public MyaseatBuyMachineRequest(int id, int num, double power, int ore) {
        this.id = id;
        this.num = num;
        this.power = power;
        this.ore = ore;
    }
}
