/*
 * Shows a list of information categories received through navigation and opens a detail page for
 * the tapped one. informationList is filled by the injector and given to the adapter.
 * onItemClicked and onDetailUpdated then read that same object. A tap on an entry that requires
 * login while the user is logged out posts a login-jump event instead of navigating. Updates
 * observed through EventUtils copy a new detail list onto the entry with the matching title and
 * rebind the whole list.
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
import com.android.model.CMInformationCollectionModel;
import com.android.utils.EventUtils;
import com.android.utils.JumpLoginEvent;
import com.android.utils.LoginUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.king.king.R;

@Route(path = "/module_king/information_collection")
public final class CMInformationCollectionFragment extends CMBaseFragment {
    /**
     * Starts as an empty list, but the injector overwrites it from the "informationCollectionList"
     * argument.
     */
    @Autowired
    public ArrayList<CMInformationCollectionModel> informationList = new ArrayList<>();

    /**
     * Created on the first getAdapter() call and reused for every later list update.
     */
    private final Lazy adapterLazy = LazyKt.lazy(new Function0<CMInformationCollectionAdapter>() {
        @Override
        public final CMInformationCollectionAdapter invoke() {
            return new CMInformationCollectionAdapter();
        }
    });
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private final void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView)findCachedView(R.id.rvList);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter is given informationList itself, so click positions map onto the same
        // entries that onDetailUpdated edits in place.
        getAdapter().setList(this.informationList);
        getAdapter().setOnItemClickListener((adapter, view, position) -> onItemClicked(this, adapter, view, position));
    }

    private final CMInformationCollectionAdapter getAdapter() {
        return (CMInformationCollectionAdapter)this.adapterLazy.getValue();
    }

    private final void setupListeners() {
        ImageView imageView = (ImageView)findCachedView(R.id.ivBack);
        imageView.setOnClickListener(view -> onBackClicked(this, view));
        // Each update delivered through EventUtils is passed to onDetailUpdated along with this
        // fragment.
        EventUtils.observe(this, update -> onDetailUpdated(this, update));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.information_collection_fragment, container, false);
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
        View view = this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            // A null root, before onCreateView or after destroy, gives null and caches nothing.
            // Only views that were found are cached.
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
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
        setupRecyclerView();
        setupListeners();
    }

    private static final void onItemClicked(CMInformationCollectionFragment fragment, BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        // position indexes informationList directly, which holds while the adapter shows that same
        // list.
        CMInformationCollectionModel infoModel = fragment.informationList.get(position);
        Intrinsics.checkNotNullExpressionValue(infoModel, "informationCollectionList[position]");
        // Navigation is blocked only when the entry requires login and the user is logged out. An
        // entry with checkLogin false always navigates.
        if (infoModel.getCheckLogin() && !LoginUtils.INSTANCE.isLoggedIn()) {
            JumpLoginEvent.postValue(Integer.valueOf(0));
        } else {
            // The detail list passed here is the entry's current one, which onDetailUpdated may
            // have replaced.
            Map params = MapsKt.mapOf(TuplesKt.to("titleStr", infoModel.getTitle()),
                    TuplesKt.to("informationDetailList", infoModel.getDetailList()),
                    TuplesKt.to("noDataStr", infoModel.getNoDataStr()));
            fragment.getRouter().navigate("/module_king/information_detail", params, null, false, false);
        }
    }

    private static final void onBackClicked(CMInformationCollectionFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getRouter().back();
    }

    // Copies an updated detail list onto the entry with the same title
    private static final void onDetailUpdated(CMInformationCollectionFragment fragment, CMInformationCollectionModel update) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Every entry whose title matches is changed, so duplicate titles all get the new list.
        // areEqual also treats two null titles as equal. When nothing matches, no entry changes,
        // but the list is still rebound.
        for (CMInformationCollectionModel infoModel : fragment.informationList) {
            if (Intrinsics.areEqual(infoModel.getTitle(), update.getTitle())) {
                infoModel.setDetailList(update.getDetailList());
            }
        }
        // The edits happen in place, so the full notifyDataSetChanged after setList rebinds every
        // row.
        fragment.getAdapter().setList(fragment.informationList);
        fragment.getAdapter().notifyDataSetChanged();
    }

    /**
     * Rows show only the title. The detail list and the other fields are used only when a row is
     * clicked.
     */
    public final class CMInformationCollectionAdapter extends BaseQuickAdapter<CMInformationCollectionModel, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder holder, CMInformationCollectionModel item) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(item, "item");
            ((TextView)holder.getView(R.id.tvTitle)).setText(item.getTitle());
        }

        public CMInformationCollectionAdapter() {
            // information_collection_item is each row's layout, and there is no data until setList
            // is called.
            super(R.layout.information_collection_item, null);
        }
    }
}
