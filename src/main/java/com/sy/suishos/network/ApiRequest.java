package com.sy.suishos.network;

import com.sy.suishos.network.utils.ApiException;
import com.sy.suishos.network.utils.ApiResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Describes one request: the suspending call plus optional start, success, completion and
 * condition hooks.
 */
public final class ApiRequest<T> {
    public Function1<? super Continuation<? super ApiResponse<T>>, ? extends Object> api;
    /**
     * The start hook receives an ApiException, even though it runs before a result exists.
     */
    private Function2<? super ApiException, ? super Continuation<? super Unit>, ? extends Object> onStart;
    private Function1<? super Continuation<? super Unit>, ? extends Object> onComplete;
    private Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> onSuccess;
    private Function2<? super ApiException, ? super Continuation<? super Boolean>, ? extends Object> condition;

    /**
     * Same as setApi; the call must be set before the request can run.
     */
    public final void withApi(Function1<? super Continuation<? super ApiResponse<T>>, ? extends Object> api) {
        Intrinsics.checkNotNullParameter(api, "api");
        setApi(api);
    }

    public final void setApi(Function1<? super Continuation<? super ApiResponse<T>>, ? extends Object> function1) {
        Intrinsics.checkNotNullParameter(function1, "<set-?>");
        this.api = function1;
    }

    /**
     * Reading api before withApi or setApi throws an uninitialized-property exception rather than
     * returning null.
     */
    public final Function1<Continuation<? super ApiResponse<T>>, Object> getApi() {
        Function1 function1 = this.api;
        if (function1 != null) {
            return function1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("api");
        throw null;
    }

    /**
     * The hooks below may be null when never set, so callers must check before invoking them.
     */
    public final Function2<ApiException, Continuation<? super Unit>, Object> getOnStart() {
        return (Function2<ApiException, Continuation<? super Unit>, Object>) (Function2) this.onStart;
    }

    public final void setOnSuccess(Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.onSuccess = block;
    }
    
    public final void setOnStart(Function2<? super ApiException, ? super Continuation<? super Unit>, ? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.onStart = block;
    }

    public final Function1<Continuation<? super Unit>, Object> getOnComplete() {
        return (Function1<Continuation<? super Unit>, Object>) (Function1) this.onComplete;
    }

    public final Function2<T, Continuation<? super Unit>, Object> getOnSuccess() {
        return (Function2<T, Continuation<? super Unit>, Object>) (Function2) this.onSuccess;
    }

    /**
     * No setter for condition is shown, so this returns null unless the field is set elsewhere.
     */
    public final Function2<ApiException, Continuation<? super Boolean>, Object> getCondition() {
        return (Function2<ApiException, Continuation<? super Boolean>, Object>) (Function2) this.condition;
    }
}
