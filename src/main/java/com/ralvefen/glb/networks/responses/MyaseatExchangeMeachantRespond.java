/*
 * A read-only item with an int id, a name and an int power; both ints default to 0.
 */
package com.ralvefen.glb.networks.responses;

/** 可兌換的礦機 */
public class MyaseatExchangeMeachantRespond {
    private int id;
    private String name;
    private int power;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPower() {
        return power;
    }
}
