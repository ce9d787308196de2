package com.android.ui.common.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.network.user.model.CMFeedbackRecordModel;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.DateUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.king.king.R;

/**
 * Detail screen for one feedback record, reached by route with the record passed in the
 * "recordModel" argument.
 */
@Route(path = "/module_king/feedback_record_detail")
public final class CMFeedbackRecordDetailFragment extends CMBaseFragment {
    /**
     * Filled by the generated injector from the "recordModel" argument; stays null if injection
     * has not run.
     */
    @Autowired
    public CMFeedbackRecordModel recordModel;

    /**
     * Views found by id, kept until the view is destroyed so repeated lookups skip findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private final void setupClicks() {
        CMFeedbackRecordDetailFragment sup = this;
        ImageView imageView = (ImageView) findCachedView(R.id.ivBack);
        imageView.setOnClickListener(view -> onCloseClicked(sup, view));
    }

    /**
     * Called from initView, so the layout is inflated; recordModel must be non-null by here or
     * the null checks below throw.
     */
    private final void showRecordDetails() {
        TextView textView = (TextView) findCachedView(R.id.tvContent);
        CMFeedbackRecordModel recordModel2 = this.recordModel;
        textView.setText(recordModel2 == null ? null : recordModel2.getContent_other());
        CMFeedbackRecordModel recordModel3 = this.recordModel;
        // Content above tolerates a null record, but the mobile and time rows do not and fail fast
        // here.
        Intrinsics.checkNotNull(recordModel3);
        // The mobile row is hidden when no number was given
        if (recordModel3.getMobile().length() == 0) {
            ((LinearLayout) findCachedView(R.id.llMobile)).setVisibility(8);
        } else {
            // Only reached with a non-empty mobile, so the row keeps its default visibility.
            TextView textView2 = (TextView) findCachedView(R.id.tvMobile);
            CMFeedbackRecordModel recordModel4 = this.recordModel;
            textView2.setText(recordModel4 != null ? recordModel4.getMobile() : null);
        }
        TextView timeView = (TextView) findCachedView(R.id.tvTime);
        DateUtils dateUtils = DateUtils.INSTANCE;
        CMFeedbackRecordModel recordModel5 = this.recordModel;
        Intrinsics.checkNotNull(recordModel5);
        // The stamp is in seconds and formatTime takes milliseconds, e.g. 1700000000 becomes
        // 1700000000000.
        timeView.setText(dateUtils.formatTime(recordModel5.getCreated_at_stamp() * 1000, "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.feedback_record_detail_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops cached views of a destroyed layout from being returned after the
        // view is recreated.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    // Looks a view up by id in the fragment's root and caches what it finds
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        // A cached null is treated as a miss, so absent ids are looked up again on every call.
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            // Returns null when the view is gone or the id is not in this layout; callers cast and
            // dereference without checking.
            view = null;
        }
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // Details are filled before clicks are wired; both need the cached views from the inflated
        // root.
        showRecordDetails();
        setupClicks();
    }

    private static final void onCloseClicked(CMFeedbackRecordDetailFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getRouter().back();
    }
}
