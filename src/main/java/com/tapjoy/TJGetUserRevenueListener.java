/*
 * Callback reporting either a UserRevenue result or a failure cause string.
 */
package com.tapjoy;

import net.dorvitia.obfuscated.UserRevenue;

public interface TJGetUserRevenueListener {
    void onGetUserRevenueResponse(UserRevenue response);
    void onGetUserRevenueResponseFailure(String cause);
}
