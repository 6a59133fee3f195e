/*
 * Turns a MediaWriteInput into an Intent for the activity-result intent-sender flow and turns the
 * result code back into a Boolean. The generic createIntent and parseResult overrides cast the
 * Serializable input to MediaWriteInput and delegate to the typed methods. The content resolver is
 * fetched from the app context provider on each request, and a missing context or resolver
 * surfaces as MissingContextException.
 */
package net.dorvitia.obfuscated;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.MediaStore;

import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Asks the user for write access to the given media items via
 * {@link MediaStore#createWriteRequest} and reports whether it was granted.
 */
public final class MediaWriteRequestContract implements ActivityResultContractAdapter {

    private final AppContextProvider appContextProvider;

    public MediaWriteRequestContract(AppContextProvider appContextProvider) {
        Intrinsics.checkNotNullParameter(appContextProvider, "appContextProvider");
        this.appContextProvider = appContextProvider;
    }

    /**
     * Looked up on every call rather than cached. A null context or resolver throws
     * MissingContextException, and that or any other throwable propagates unchecked through
     * sneakyThrow.
     */
    private final ContentResolver getContentResolver() {
        try {
            Context context = appContextProvider.getAppContext().getContext();
            if (context != null) {
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    return contentResolver;
                }
            }
            throw new MissingContextException(null, 1, null);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public Object parseResult(Serializable serializable, int resultCode, Intent intent) {
        // The cast throws ClassCastException if the input is not a MediaWriteInput.
        return parseResult((MediaWriteInput) serializable, resultCode, intent);
    }

    @Override
    public Intent createIntent(Context context, Serializable serializable) {
        return createWriteRequestIntent(context, (MediaWriteInput) serializable);
    }

    public Intent createWriteRequestIntent(Context context, MediaWriteInput input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");

        PendingIntent pendingIntent;

        // MediaStore.createWriteRequest exists only from API 30, so this call needs a device at
        // that level or above.
        pendingIntent = MediaStore.createWriteRequest(getContentResolver(), input.getUris());
        Intrinsics.checkNotNullExpressionValue(pendingIntent, "createWriteRequest(...)");

        IntentSender intentSender = pendingIntent.getIntentSender();
        Intrinsics.checkNotNullExpressionValue(intentSender, "getIntentSender(...)");

        // Wraps the PendingIntent's IntentSender in an IntentSenderRequest and stores it under the
        // intent-sender extra of an ACTION_INTENT_SENDER_REQUEST intent. That is the form the
        // activity-result registry launches as an intent sender.
        IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender).build();
        Intent putExtra = new Intent(ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST)
                .putExtra(ActivityResultContracts.StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST, request);
        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");

        return putExtra;
    }

    public Boolean parseResult(MediaWriteInput input, int resultCode, Intent intent) {
        Intrinsics.checkNotNullParameter(input, "input");
        // Cancel or any other code gives false. The input is not consulted.
        return resultCode == Activity.RESULT_OK;
    }

    // Rethrows any throwable without having to declare checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is rethrown unchanged.
        throw (T) thrown;
    }
}
