/*
 * Fills a details page from route arguments that the base fragment injects in onCreate. The base
 * class calls initView once the view exists, and initView then sets the title, picks either the
 * list or the empty text, and wires the back arrow to the router. Views are fetched through
 * findCachedView. Its map is emptied in onDestroyView, so a recreated view never gets references
 * into the old hierarchy.
 */
package com.android.ui.common.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.model.CMInformationCollectionDetailModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.king.king.R;

/**
 * Shows one information group: its title and each detail's title and description, or the
 * group's empty text when it has no details.
 */
@Route(path = "/module_king/information_detail")
public final class CMInformationDetailFragment extends CMBaseFragment {
    /**
     * Injected by ARouter from the route argument named after the field. It is set as the tvTitle
     * text.
     */
    @Autowired
    public String titleStr;

    /**
     * Absent for pages that list nothing, such as the third-party sharing list.
     */
    @Autowired
    public ArrayList<CMInformationCollectionDetailModel> informationDetailList;

    /**
     * Shown in tvNoData only when informationDetailList is null or empty.
     */
    @Autowired
    public String noDataStr;

    /**
     * View id to view, holding only views found in the current root. It is emptied in
     * onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Needs the view to exist: before that, findCachedView returns null and the setText and
     * setVisibility calls throw. initView meets this because the base calls it from onViewCreated.
     */
    private final void showDetails() {
        ((TextView) findCachedView(R.id.tvTitle)).setText(this.titleStr);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvList);
        TextView noDataView = (TextView) findCachedView(R.id.tvNoData);
        // A missing list and an empty list take the same path. GONE hides the list and gives up
        // its space for the text. In the other branch tvNoData keeps whatever visibility the
        // layout gives it.
        if (this.informationDetailList == null || this.informationDetailList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noDataView.setText(this.noDataStr);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            // LinearLayoutManager(context) lays the rows out vertically. A new adapter is made on
            // each call.
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            CMInformationDetailAdapter adapter = new CMInformationDetailAdapter();
            recyclerView.setAdapter(adapter);
            // The adapter starts with no rows, so this call is what makes the details appear.
            adapter.setList(this.informationDetailList);
        }
    }

    /**
     * Back goes through RouterUtils.back, which pops the fragment back stack or finishes the
     * activity when the stack is empty.
     */
    private final void setupClicks() {
        ImageView imageView = (ImageView) findCachedView(R.id.ivBack);
        imageView.setOnClickListener(view -> onBackClicked(this, view));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passes false because the fragment manager adds the returned view to container itself.
        return inflater.inflate(R.layout.information_detail_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, later lookups would return views from the destroyed hierarchy, and updates
        // would land off screen.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    // Looks a view up by id in the fragment's root and caches what it finds
    public View findCachedView(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            // getView is null before onCreateView returns and after the view is destroyed. The
            // lookup then yields null and nothing is cached.
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    // Only hits are cached, so a miss is retried on the next call.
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
        showDetails();
        setupClicks();
    }

    /**
     * getRouter calls requireActivity, so a tap after the fragment is detached throws.
     */
    private static final void onBackClicked(CMInformationDetailFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getRouter().back();
    }

    /**
     * An inner class, so each adapter holds its fragment. Every row binds the item's title and
     * description.
     */
    public final class CMInformationDetailAdapter extends BaseQuickAdapter<CMInformationCollectionDetailModel, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder holder, CMInformationCollectionDetailModel item) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(item, "item");
            ((TextView) holder.getView(R.id.tvTitle)).setText(item.getTitle());
            ((TextView) holder.getView(R.id.tvDes)).setText(item.getDes());
        }

        public CMInformationDetailAdapter() {
            // Passing null data makes the adapter start with no rows. Each row uses
            // information_detail_item.
            super(R.layout.information_detail_item, null);
        }
    }
}
