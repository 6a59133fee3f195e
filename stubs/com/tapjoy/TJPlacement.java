// Stand-in for the Tapjoy offerwall SDK (ad service, not served): one placement. A request after connect makes content available and
// ready; showing it reports show and dismiss. Its callbacks run on the main looper.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private final Map<String, Integer> currencyBalances = new HashMap<>();
    private final Map<String, Integer> requiredAmounts = new HashMap<>();
    private volatile boolean contentAvailable;
    private volatile boolean contentReady;
    private volatile int entryPoint;

    public TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void requestContent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!Tapjoy.isConnected()) {
                if (listener != null) listener.onRequestFailure(this, "SDK is not connected");
                return;
            }
            contentAvailable = true;
            if (listener != null) listener.onRequestSuccess(this);
            contentReady = true;
            if (listener != null) listener.onContentReady(this);
        });
    }

    /** Shows nothing while no content is ready. */
    public void showContent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!contentReady) {
                return;
            }
            contentReady = false;
            contentAvailable = false;
            if (listener != null) listener.onContentShow(this);
            if (listener != null) listener.onContentDismiss(this);
        });
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public void setEntryPoint(int entryPoint) {
        this.entryPoint = entryPoint;
    }

    public int getEntryPoint() {
        return entryPoint;
    }

    /** -1 while no balance was set for the currency. */
    public synchronized int getCurrencyBalance(String currencyId) {
        Integer balance = currencyBalances.get(currencyId);
        return balance == null ? -1 : balance;
    }

    public synchronized void setCurrencyBalance(String currencyId, int balance) {
        currencyBalances.put(currencyId, balance);
    }

    /** -1 while no amount was set for the currency. */
    public synchronized int getRequiredAmount(String currencyId) {
        Integer amount = requiredAmounts.get(currencyId);
        return amount == null ? -1 : amount;
    }

    public synchronized void setRequiredAmount(String currencyId, int amount) {
        requiredAmounts.put(currencyId, amount);
    }
}
