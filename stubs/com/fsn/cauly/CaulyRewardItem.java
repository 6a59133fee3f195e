// Stand-in for the Cauly SDK's reward item.
package com.fsn.cauly;

public class CaulyRewardItem {
    private final String type;
    private final int amount;

    public CaulyRewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getRewardType() {
        return type;
    }

    public int getRewardAmount() {
        return amount;
    }
}
