/*
 * ViewModel holding a coroutine scope and one job that callers assign; when cleared it cancels
 * only that job, leaving the scope itself untouched.
 */
package com.sy.suishos.network;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public class ScopeViewModel extends ViewModel {
    private CoroutineScope scope;

    private Job job;

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancel the stored job, if any, when the ViewModel goes away
        if (job != null) {
            job.cancel(null);
        }
    }

    public final CoroutineScope getScope() {
        return scope;
    }

    /**
     * A new job replaces the reference without cancelling the previous one, so only the last job
     * set is cancelled in onCleared.
     */
    public final void setJob(Job job) {
        this.job = job;
    }

    public final void setScope(CoroutineScope scope) {
        this.scope = scope;
    }
}
