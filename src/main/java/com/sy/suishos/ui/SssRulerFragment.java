/*
 * A ruler screen with a single control, flashButton, which closes the screen through the router.
 * onCreateView inflates the binding, and initView then attaches the click listener. onDestroyView
 * empties the view cache.
 */
package com.sy.suishos.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.sy.suishos.databinding.SssFragmentRulerBinding;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

@Route(path = "/module_flavors/sss_ruler")
public final class SssRulerFragment extends CMBaseFragment {
    /**
     * Emptied by clearViewCache after the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Assigned in onCreateView and read by bindClickListeners, so the view must be inflated before
     * initView runs.
     */
    private SssFragmentRulerBinding binding;

    @Override
    public void initView() {
        super.initView();
        setupViews();
        bindClickListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        SssFragmentRulerBinding inflatedBinding = SssFragmentRulerBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "it");
        binding = inflatedBinding;
        return inflatedBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    private final void setupViews() {
    }

    private final void bindClickListeners() {
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // flashButton acts as the close control here and returns to the previous route.
        binding.flashButton.setOnClickListener(view -> {
            onCloseClick(this, view);
        });
    }

    private static final void onCloseClick(SssRulerFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getRouter().back();
    }
}
