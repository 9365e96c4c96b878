/*
 * Holds one double amount, read-only and 0.0 if unset.
 */
package com.ralvefen.glb.networks.responses;

/**
 * 升级支付结果
 */
public class UpgradePayResponse {
    private double amount;

    public double getAmount() {
        return amount;
    }
}
