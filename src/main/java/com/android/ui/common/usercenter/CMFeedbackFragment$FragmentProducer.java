package com.android.ui.common.usercenter;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// returns the fragment that owns the view model
public final class CMFeedbackFragment$FragmentProducer extends Lambda<Fragment> implements Function0<Fragment> {
    final Fragment producer;

    public CMFeedbackFragment$FragmentProducer(Fragment fragment) {
        super(0);
        this.producer = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.producer;
    }
}
