/*
 * Mutable holder for the details of one ad response: mediation provider, network and instance,
 * country, revenue, auction and source identifiers, latency, credentials and extras. Every field
 * is nullable and starts as null. Each setter stores the given reference unchanged with no
 * validation, and each getter returns it. toString builds a multi-line summary that always shows
 * the first two fields and otherwise only those that are set. Nothing is synchronized, so
 * concurrent setters and readers need outside coordination.
 */
package net.dorvitia.sdk.core.enums;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class ResponseInfo {
    /**
     * Leaves every field null; callers fill in only what the response provided.
     */
    public ResponseInfo() {
    }
    @Nullable
    private String mediationProvider;
    @Nullable
    private String adNetworkName;
    @Nullable
    private String networkInstanceName;
    @Nullable
    private String networkInstanceId;
    @Nullable
    private String country;
    /**
     * Boxed Double so that null can mean "not reported", which is distinct from an actual revenue
     * of 0.0.
     */
    @Nullable
    private Double revenue;
    @Nullable
    private String revenuePrecision;
    @Nullable
    private String auctionId;
    @Nullable
    private String segmentName;
    @Nullable
    private String encryptedCPM;
    /**
     * Held by reference, so later changes the caller makes to the same Bundle show up here and in
     * toString.
     */
    @Nullable
    private Bundle credentials;
    /**
     * Held by reference like credentials. toString treats an empty map the same as null.
     */
    @Nullable
    private Map<String, Object> responseExtras;
    @Nullable
    private String abTestGroup;
    @Nullable
    private String responseId;
    @Nullable
    private String adSourceName;
    @Nullable
    private String adSourceId;
    @Nullable
    private String adapterClassName;
    /**
     * Boxed Long, so null means no latency was recorded rather than zero milliseconds.
     */
    @Nullable
    private Long latencyMillis;

    @Nullable
    public String getMediationProvider() {
        return mediationProvider;
    }

    @Nullable
    public String getAdNetworkName() {
        return adNetworkName;
    }

    @Nullable
    public String getNetworkInstanceName() {
        return networkInstanceName;
    }

    @Nullable
    public String getNetworkInstanceId() {
        return networkInstanceId;
    }

    @Nullable
    public String getCountry() {
        return country;
    }

    @Nullable
    public Double getRevenue() {
        return revenue;
    }

    @Nullable
    public String getRevenuePrecision() {
        return revenuePrecision;
    }

    @Nullable
    public String getAuctionId() {
        return auctionId;
    }

    @Nullable
    public String getSegmentName() {
        return segmentName;
    }

    @Nullable
    public String getEncryptedCPM() {
        return encryptedCPM;
    }

    @Nullable
    public Bundle getCredentials() {
        return credentials;
    }

    @Nullable
    public Map<String, Object> getResponseExtras() {
        return responseExtras;
    }

    @Nullable
    public String getAbTestGroup() {
        return abTestGroup;
    }

    @Nullable
    public String getResponseId() {
        return responseId;
    }

    @Nullable
    public String getAdSourceName() {
        return adSourceName;
    }

    @Nullable
    public String getAdSourceId() {
        return adSourceId;
    }

    @Nullable
    public String getAdapterClassName() {
        return adapterClassName;
    }

    @Nullable
    public Long getLatencyMillis() {
        return latencyMillis;
    }

    public void setMediationProvider(@Nullable String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void setAdNetworkName(@Nullable String adNetworkName) {
        this.adNetworkName = adNetworkName;
    }

    public void setNetworkInstanceName(@Nullable String networkInstanceName) {
        this.networkInstanceName = networkInstanceName;
    }

    public void setNetworkInstanceId(@Nullable String networkInstanceId) {
        this.networkInstanceId = networkInstanceId;
    }

    public void setCountry(@Nullable String country) {
        this.country = country;
    }

    public void setRevenue(@Nullable Double revenue) {
        this.revenue = revenue;
    }

    public void setRevenuePrecision(@Nullable String revenuePrecision) {
        this.revenuePrecision = revenuePrecision;
    }

    public void setAuctionId(@Nullable String auctionId) {
        this.auctionId = auctionId;
    }

    public void setSegmentName(@Nullable String segmentName) {
        this.segmentName = segmentName;
    }

    public void setEncryptedCPM(@Nullable String encryptedCPM) {
        this.encryptedCPM = encryptedCPM;
    }

    /**
     * Assigns the caller's Bundle directly, not a copy.
     */
    public void setCredentials(@Nullable Bundle credentials) {
        this.credentials = credentials;
    }

    /**
     * Assigns the caller's map directly, so the map must stay valid for as long as this object is
     * read.
     */
    public void setResponseExtras(@Nullable Map<String, Object> responseExtras) {
        this.responseExtras = responseExtras;
    }

    public void setAbTestGroup(@Nullable String abTestGroup) {
        this.abTestGroup = abTestGroup;
    }

    public void setResponseId(@Nullable String responseId) {
        this.responseId = responseId;
    }

    public void setAdSourceName(@Nullable String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public void setAdSourceId(@Nullable String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public void setAdapterClassName(@Nullable String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public void setLatencyMillis(@Nullable Long latencyMillis) {
        this.latencyMillis = latencyMillis;
    }

    @NonNull
    @Override
    public String toString() {
        // The header ends with a newline so that each field that follows begins on its own
        // two-space-indented line.
        StringBuilder responseInfoString = new StringBuilder("ResponseInfo{" + "\n");
        // mediationProvider and adNetworkName are appended unconditionally; StringBuilder prints a
        // null as the text null, giving mediationProvider='null'.
        responseInfoString.append("  mediationProvider='").append(mediationProvider).append('\'');
        responseInfoString.append(",\n  adNetworkName='").append(adNetworkName).append('\'');
        // From here each field is added only when non-null and starts with ",\n  ". This gives
        // correct comma placement because the two unconditional fields above always come first.
        if (networkInstanceName != null) responseInfoString.append(",\n  networkInstanceName='").append(networkInstanceName).append('\'');
        if (networkInstanceId != null) responseInfoString.append(",\n  networkInstanceId='").append(networkInstanceId).append('\'');
        if (country != null) responseInfoString.append(",\n  country='").append(country).append('\'');
        // Numeric fields are written without quotes; revenue 0.0012 appears as revenue=0.0012.
        if (revenue != null) responseInfoString.append(",\n  revenue=").append(revenue);
        if (revenuePrecision != null) responseInfoString.append(",\n  revenuePrecision='").append(revenuePrecision).append('\'');
        if (auctionId != null) responseInfoString.append(",\n  auctionId='").append(auctionId).append('\'');
        if (segmentName != null) responseInfoString.append(",\n  segmentName='").append(segmentName).append('\'');
        if (encryptedCPM != null) responseInfoString.append(",\n  encryptedCPM='").append(encryptedCPM).append('\'');
        if (abTestGroup != null) responseInfoString.append(",\n  abTestGroup='").append(abTestGroup).append('\'');
        if (responseId != null) responseInfoString.append(",\n  responseId='").append(responseId).append('\'');
        if (adSourceName != null) responseInfoString.append(",\n  adSourceName='").append(adSourceName).append('\'');
        if (adSourceId != null) responseInfoString.append(",\n  adSourceId='").append(adSourceId).append('\'');
        if (adapterClassName != null) responseInfoString.append(",\n  adapterClassName='").append(adapterClassName).append('\'');
        if (latencyMillis != null) responseInfoString.append(",\n  latencyMillis=").append(latencyMillis);
        // Any non-null Bundle is printed, even an empty one, using Bundle.toString.
        if (credentials != null)  responseInfoString.append(",\n  credentials=").append(credentials.toString());
        // Both null and empty extras maps are skipped, so an empty map never adds a line.
        if (responseExtras != null && !responseExtras.isEmpty()) responseInfoString.append(",\n  responseExtras=").append(responseExtras.toString());
        // Closes the block on its own indented line. With only the two required fields set, the
        // result is "ResponseInfo{", then "  mediationProvider='x'," and "  adNetworkName='y'",
        // then "  }".
        responseInfoString.append("\n  }");
        return responseInfoString.toString();
    }
}
