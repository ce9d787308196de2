package com.android.ui.common.usercenter;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import sss30O.ssshgx.sssUB9.sssF7GK;
import sss30O.ssshgx.ssspYO.sssPC00;
import sss30O.ssshgx.ssspYO.sssfLAi;

// supplies the view model store of the owner returned by the wrapped producer
public final class CMFeedbackFragment$ViewModelStoreProducer extends sssPC00<ViewModelStore> implements sssF7GK<ViewModelStore> {
    final sssF7GK producer;

    public CMFeedbackFragment$ViewModelStoreProducer(sssF7GK sssf7gk) {
        super(0);
        this.producer = sssf7gk;
    }

    @Override
    public final ViewModelStore invoke() {
        // The wrapped producer must return a ViewModelStoreOwner, otherwise this cast throws.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.producer.invoke()).getViewModelStore();
        sssfLAi.sssF6qS9(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
