package com.android.ui.common.usercenter;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// supplies the view model store of the owner returned by the wrapped producer
public final class CMFeedbackFragment$ViewModelStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Function0 producer;

    public CMFeedbackFragment$ViewModelStoreProducer(Function0 sssf7gk) {
        super(0);
        this.producer = sssf7gk;
    }

    @Override
    public final ViewModelStore invoke() {
        // The wrapped producer must return a ViewModelStoreOwner, otherwise this cast throws.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.producer.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
