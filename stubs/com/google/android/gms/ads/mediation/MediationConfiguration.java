// Stand-in for Google Mobile Ads (not served): the configuration of one custom event adapter.
package com.google.android.gms.ads.mediation;

public final class MediationConfiguration {
}
