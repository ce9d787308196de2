package com.android.ui.common.usercenter;

import androidx.fragment.app.Fragment;

import sss30O.ssshgx.sssUB9.sssF7GK;
import sss30O.ssshgx.ssspYO.sssPC00;

// returns the fragment that owns the view model
public final class CMFeedbackFragment$FragmentProducer extends sssPC00<Fragment> implements sssF7GK<Fragment> {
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
