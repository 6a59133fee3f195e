/*
 * Sends currency balance, award and spend calls to background tasks on a single-thread executor.
 * When currency is self managed, each call fails at once through its listener instead. The
 * self-managed flag is read lazily from private shared preferences and cached once the key exists.
 * Award and spend reject negative amounts before they check that flag. Submitted tasks run one at
 * a time in submission order, because the executor has one thread.
 */
package net.dorvitia.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;

import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJSpendCurrencyListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TapjoyCurrencyManager {
    public final SharedPreferences prefs;
    /**
     * Null until the preference is first found. While the key is absent, isSelfManaged reads
     * preferences again on every call and answers false.
     */
    public Boolean selfManaged;
    public TJEarnedCurrencyListener earnedCurrencyListener;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public TapjoyCurrencyManager(Context context) {
        this.prefs = context.getSharedPreferences("tjcPrefrences", Context.MODE_PRIVATE);
    }

    public final boolean isSelfManaged() {
        if (this.selfManaged == null) {
            if (this.prefs.contains("self_managed")) {
                this.selfManaged = this.prefs.getBoolean("self_managed", false);
            } else {
                // Nothing is cached on this path, so a value stored later is still picked up.
                return false;
            }
        }
        return this.selfManaged;
    }

    public void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        if (isSelfManaged()) {
            SdkLogger.log("getCurrencyBalance is not supported with self managed currency");
            // A null listener gets no callback, and the failure is only logged.
            if (listener != null) {
                listener.onGetCurrencyBalanceResponseFailure("getCurrencyBalance is not supported with self managed currency");
                return;
            }
            return;
        }
        // The task runs off the caller's thread and reads earnedCurrencyListener when it runs, not
        // when it is submitted.
        this.executor.submit(() -> {
            new CurrencyBalanceFetcher().fetchCurrencyBalance(listener, this.earnedCurrencyListener, this.prefs);
        });
    }

    public void awardCurrency(int currencyAmount, TJAwardCurrencyListener listener) {
        // Only negative amounts are rejected, so -1 fails here while 0 goes on to the self-managed
        // check.
        if (currencyAmount < 0) {
            SdkLogger.log("Amount must be a positive number for the awardCurrency API");
            if (listener != null) {
                listener.onAwardCurrencyResponseFailure("Amount must be a positive number for the awardCurrency API");
            }
        } else if (!isSelfManaged()) {
            this.executor.submit(() -> {
                new AwardCurrencyRequest(currencyAmount).execute(listener, this.prefs, CurrencyRequestFactory.INSTANCE.create(currencyAmount));
            });
        } else {
            SdkLogger.log("awardCurrency is not supported with self managed currency");
            if (listener != null) {
                listener.onAwardCurrencyResponseFailure("awardCurrency is not supported with self managed currency");
            }
        }
    }

    public void spendCurrency(int currencyAmount, TJSpendCurrencyListener listener) {
        // As in awardCurrency, zero passes and only negative amounts fail here.
        if (currencyAmount < 0) {
            SdkLogger.log("Amount must be a positive number for the spendCurrency API");
            if (listener != null) {
                listener.onSpendCurrencyResponseFailure("Amount must be a positive number for the spendCurrency API");
            }
        } else if (!isSelfManaged()) {
            this.executor.submit(() -> {
                new SpendCurrencyRequest(currencyAmount).execute(listener, this.prefs);
            });
        } else {
            SdkLogger.log("spendCurrency is not supported with self managed currency");
            if (listener != null) {
                listener.onSpendCurrencyResponseFailure("spendCurrency is not supported with self managed currency");
            }
        }
    }
}
