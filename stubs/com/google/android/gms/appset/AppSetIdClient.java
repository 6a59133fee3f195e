// Stand-in for Google's app-set-id client: one app-scoped id per process, answered by a finished task.
package com.google.android.gms.appset;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class AppSetIdClient {
    private static final String ID = UUID.randomUUID().toString();

    public Task<AppSetIdInfo> getAppSetIdInfo() {
        return Tasks.forResult(new AppSetIdInfo(ID, AppSetIdInfo.SCOPE_APP));
    }
}
