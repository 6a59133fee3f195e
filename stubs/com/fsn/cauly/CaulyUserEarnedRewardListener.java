// Stand-in for the Cauly SDK's reward listener.
package com.fsn.cauly;

public interface CaulyUserEarnedRewardListener {
    void onUserRewarded(CaulyRewardItem item);
}
