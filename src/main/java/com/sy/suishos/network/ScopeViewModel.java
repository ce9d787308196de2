package com.sy.suishos.network;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.sssYL2W;
import kotlinx.coroutines.sssxk8Q;

/**
 * Holds one coroutine scope and at most one job for a screen; the job is cancelled when the
 * ViewModel is cleared.
 */
public class ScopeViewModel extends ViewModel {
    private sssxk8Q scope;

    private sssYL2W job;

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancel the stored job, if any, when the ViewModel goes away
        if (job != null) {
            // Cancels the job with no cause; the scope itself is left as it is.
            sssYL2W.sssF7GK.sss66Ky5(job, null, 1, null);
        }
    }

    public final sssxk8Q getScope() {
        return scope;
    }

    public final void setJob(sssYL2W job) {
        this.job = job;
    }

    public final void setScope(sssxk8Q scope) {
        this.scope = scope;
    }
}
