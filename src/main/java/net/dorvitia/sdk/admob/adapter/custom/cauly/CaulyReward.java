/*
 * Holds the reward type and amount from a Cauly reward event in a fixed form that AdMob reads
 * through RewardItem.
 */
package net.dorvitia.sdk.admob.adapter.custom.cauly;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class CaulyReward implements RewardItem {

    public CaulyReward(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    private final int amount;
    private final String type;
}
