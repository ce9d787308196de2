/*
 * Lets the user type feedback and a mobile number and sends them through a view model scoped to
 * this fragment. initView first reads the stored token to set the logged-in flag and the
 * visibility of the record link, then wires the clicks and a text watcher, and last observes the
 * view model's result and error streams. Sending checks for non-empty text, builds a parameter map
 * and hands it to the view model together with the login flag. Success shows a toast and navigates
 * back; failure shows the server message or a fallback.
 */
package com.android.ui.common.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.StorageUtils;
import com.lanvedor.xinliuji.network.xlj.vm.CMFeedbackViewModel;
import com.sy.suishos.network.utils.ApiException;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.king.king.R;

@Route(path = "/module_king/feedback")
public final class CMFeedbackFragment extends CMBaseFragment {
    /**
     * Starts false and is only ever set to true, by updateLoginState; it is sent with each
     * submission.
     */
    private boolean loggedIn;
    /**
     * Threshold for the counter: shown as its denominator, and the length at which the counter
     * turns red.
     */
    private final int maxLength;
    /**
     * Creates the view model on the first getValue and reuses it afterwards; its store comes from
     * this fragment, and the null factory producer means the default factory is used with this
     * fragment's default creation extras.
     */
    private final Lazy viewModelDelegate;
    public Map<Integer, View> viewCache;

    public CMFeedbackFragment() {
        this.maxLength = 300;
        FragmentProducer fragmentProducer = new FragmentProducer(this);
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CMFeedbackViewModel.class), new ViewModelStoreProducer(fragmentProducer), this::getDefaultViewModelCreationExtras, null);
        this.viewCache = new LinkedHashMap();
    }

    /**
     * Only empty text is rejected; text made only of spaces has a non-zero length and is sent.
     */
    private static final void onSendClicked(CMFeedbackFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (((EditText) fragment.findViewByIdCached(R.id.edit_suggest)).getText().toString().length() == 0) {
            Toast.makeText(fragment.requireContext(), "请填写反馈内容", Toast.LENGTH_SHORT).show();
        } else {
            fragment.submitFeedback();
        }
    }

    /**
     * Runs when submitResult emits; the emitted value itself is ignored.
     */
    private static final void onSubmitted(CMFeedbackFragment fragment, Object result) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Toast.makeText(fragment.requireContext(), "感谢您的反馈，我们会尽快处理~", Toast.LENGTH_SHORT).show();
        fragment.getRouter().back();
    }

    /**
     * Falls back to a fixed message when the exception carries none.
     */
    private static final void onSubmitFailed(CMFeedbackFragment fragment, ApiException exception) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.requireContext();
        String msg = exception.getErrorMessage();
        if (msg == null) {
            msg = "网络错误，请稍后重试";
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private static final void onBackClicked(CMFeedbackFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getRouter().back();
    }

    private static final void onRecordClicked(CMFeedbackFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getRouter().navigate("/module_king/feedback_record", null, null, false, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Same lazy id-to-view cache as in the tab screen: null is returned and nothing is cached
     * while the view is not created or the id is missing.
     */
    public View findViewByIdCached(int id) {
        View view = this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null || (view = root.findViewById(id)) == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    private final CMFeedbackViewModel getViewModel() {
        return (CMFeedbackViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * Static entry that the anonymous TextWatcher uses to reach the private updateCharCount.
     */
    public static final void updateCounter(CMFeedbackFragment fragment) {
        fragment.updateCharCount();
    }

    /**
     * The two content fields are sent empty, the typed text goes in content_other with content
     * type 2, and the mobile text is sent as entered, with no format check here.
     */
    public final void submitFeedback() {
        Map params = MapsKt.mapOf(TuplesKt.to("content_illegal", ""), TuplesKt.to("content_effect", ""), TuplesKt.to("content_other", ((EditText) findViewByIdCached(R.id.edit_suggest)).getText().toString()), TuplesKt.to("content_type", 2), TuplesKt.to("mobile", ((EditText) findViewByIdCached(R.id.edit_mobile)).getText().toString()));
        getViewModel().submitFeedBack(params, this.loggedIn);
    }

    /**
     * Example: 120 characters shows 120/300 in dark grey; at 300 or more the counter turns red,
     * because the grey branch needs a length below maxLength.
     */
    private final void updateCharCount() {
        int length = ((EditText) findViewByIdCached(R.id.edit_suggest)).getText().toString().length();
        ((TextView) findViewByIdCached(R.id.tv_count)).setText(length + "/" + this.maxLength);
        ((TextView) findViewByIdCached(R.id.tv_count)).setTextColor(length < this.maxLength ? Color.parseColor("#333333") : Color.RED);
    }

    /**
     * Both observers use this fragment as their lifecycle owner, so they stay registered until the
     * fragment itself is destroyed.
     */
    private final void observeViewModel() {
        getViewModel().getSubmitResult().observe(this, result -> onSubmitted(this, result));
        getViewModel().getSubmitError().observe(this, exception -> onSubmitFailed(this, exception));
    }

    /**
     * A missing or empty token leaves loggedIn as it was; a non-empty token sets it.
     */
    private final void updateLoginState() {
        CharSequence token = StorageUtils.INSTANCE.getDefault().getString("token", "");
        if (token == null) {
            token = "";
        }
        if (token.length() > 0) {
            this.loggedIn = true;
        }
        // the feedback record entry is only shown to logged-in users
        TextView textView = (TextView) findViewByIdCached(R.id.tv_record);
        textView.setVisibility(this.loggedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        updateLoginState();
        setupListeners();
        observeViewModel();
    }

    private final void setupListeners() {
        ((TextView) findViewByIdCached(R.id.tv_record)).setOnClickListener(view -> onRecordClicked(this, view));
        ((ImageView) findViewByIdCached(R.id.iv_back)).setOnClickListener(view -> onBackClicked(this, view));
        ((TextView) findViewByIdCached(R.id.tv_submit)).setOnClickListener(view -> onSendClicked(this, view));
        ((EditText) findViewByIdCached(R.id.edit_suggest)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Fires on every edit, deletions included, so the counter follows the current
                // text.
                CMFeedbackFragment.updateCounter(CMFeedbackFragment.this);
            }
        });
    }

    // returns the fragment that owns the view model
    static final class FragmentProducer extends Lambda<Fragment> implements Function0<Fragment> {
        final Fragment producer;

        public FragmentProducer(Fragment fragment) {
            super(0);
            this.producer = fragment;
        }

        @Override
        public final Fragment invoke() {
            return this.producer;
        }
    }

    // supplies the view model store of the owner returned by the wrapped producer
    static final class ViewModelStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        final Function0 producer;

        public ViewModelStoreProducer(Function0 ownerProducer) {
            super(0);
            this.producer = ownerProducer;
        }

        @Override
        public final ViewModelStore invoke() {
            // The cast relies on the producer returning a ViewModelStoreOwner, which a Fragment
            // is.
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.producer.invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        }
    }
}
