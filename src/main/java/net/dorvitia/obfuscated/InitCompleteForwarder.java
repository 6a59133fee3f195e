package net.dorvitia.obfuscated;

import android.content.Context;

import net.dorvitia.sdk.core.interfaces.IOnInitCompleteListener;
import net.dorvitia.sdk.mediation.ads.DORVITIA_RESULT_CODE;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationOnInitCompleteListener;

/**
 * Passes the init result to the context it was built with.
 */
public final class InitCompleteForwarder implements IOnInitCompleteListener {
    public final Context context;

    public InitCompleteForwarder(Context context) {
        this.context = context;
    }

    @Override
    public final void onInitComplete(int resultCode, String message) {
        // The cast runs only on completion. A context that is not an
        // DorviTiaMediationOnInitCompleteListener fails there with ClassCastException, not at
        // construction.
        DORVITIA_RESULT_CODE result = DORVITIA_RESULT_CODE.getEnum(resultCode);
        ((DorviTiaMediationOnInitCompleteListener) context)
                .onInitComplete(result.getCode(), result.getMessage());
    }
}
