package net.dorvitia.obfuscated;

/** The analytics part of a request: the purchases the app tracked. */
public final class AnalyticsInfo {
    public Long uptime;
    public final PurchaseInfo purchase = new PurchaseInfo();
}
