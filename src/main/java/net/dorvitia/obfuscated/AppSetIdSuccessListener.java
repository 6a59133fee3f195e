package net.dorvitia.obfuscated;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.tapjoy.TJTaskHandler;

/** Hands the app-set id of a finished lookup to the handler. */
public final class AppSetIdSuccessListener implements OnSuccessListener<AppSetIdInfo> {
    private final TJTaskHandler<String> handler;

    public AppSetIdSuccessListener(TJTaskHandler<String> handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(AppSetIdInfo info) {
        handler.onComplete(info.getId());
    }
}
