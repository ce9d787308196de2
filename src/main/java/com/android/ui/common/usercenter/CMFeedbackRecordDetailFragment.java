/*
 * Shows the details of one feedback record. recordModel is filled from the navigation arguments by
 * the companion ARouter injector. initView writes the content, mobile and time text and then wires
 * the back button to the router. Every view is fetched through findCachedView, whose id-to-view
 * map is emptied in onDestroyView so that a recreated view is looked up afresh.
 */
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

@Route(path = "/module_king/feedback_record_detail")
public final class CMFeedbackRecordDetailFragment extends CMBaseFragment {
    /**
     * The injector assigns this directly from the "recordModel" argument, and it stays null until
     * that happens.
     */
    @Autowired
    public CMFeedbackRecordModel recordModel;

    /**
     * Keyed by layout id. The map is cleared when the view is destroyed, so no entry outlives the
     * hierarchy it came from.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private final void setupClicks() {
        ImageView imageView = (ImageView) findCachedView(R.id.ivBack);
        // The listener calls the static onCloseClicked with this fragment, which calls
        // getRouter().back().
        imageView.setOnClickListener(view -> onCloseClicked(this, view));
    }

    /**
     * Called from initView, so the layout is inflated; recordModel must be non-null by here or
     * the null checks below throw.
     */
    private final void showRecordDetails() {
        TextView contentView = (TextView) findCachedView(R.id.tvContent);
        contentView.setText(this.recordModel == null ? null : this.recordModel.getContent_other());
        Intrinsics.checkNotNull(this.recordModel);
        // The mobile row is hidden when no number was given
        if (this.recordModel.getMobile().length() == 0) {
            ((LinearLayout) findCachedView(R.id.llMobile)).setVisibility(View.GONE);
        } else {
            TextView mobileView = (TextView) findCachedView(R.id.tvMobile);
            mobileView.setText(this.recordModel != null ? this.recordModel.getMobile() : null);
        }
        TextView timeView = (TextView) findCachedView(R.id.tvTime);
        Intrinsics.checkNotNull(this.recordModel);
        // created_at_stamp is multiplied by 1000 before formatting, so a stamp of 90 becomes
        // 90000. The stamp is therefore read as seconds and handed to formatTime as milliseconds.
        timeView.setText(DateUtils.INSTANCE.formatTime(this.recordModel.getCreated_at_stamp() * 1000, "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.feedback_record_detail_fragment, container, false);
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

    // Looks a view up by id in the fragment's root and caches what it finds
    public View findCachedView(int id) {
        // A cache hit returns at once without touching getView().
        View view = this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            // getView() is null before onCreateView returns and after the view is destroyed. In
            // that case the method returns null and caches nothing.
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    // Only views that were found are cached, so an id missing from the layout is
                    // searched for again on every call.
                    this.viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // Both steps need the inflated view, because findCachedView returns null without it.
        showRecordDetails();
        setupClicks();
    }

    private static final void onCloseClicked(CMFeedbackRecordDetailFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getRouter().back();
    }
}
