/*
 * Lists the user's feedback records and opens one when tapped. initView sets up the RecyclerView
 * and back button, subscribes to the view model's list and error LiveData, and then asks the view
 * model to load. onRecordsLoaded replaces recordList and hands it to the adapter, while showError
 * toasts any failure. onItemClicked reads the tapped record from the same recordList and routes to
 * the detail page with it under "recordModel".
 */
package com.android.ui.common.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.network.user.model.CMFeedbackRecordListModel;
import com.android.network.user.model.CMFeedbackRecordModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.DateUtils;
import com.lanvedor.xinliuji.network.xlj.vm.CMFeedbackViewModel;
import com.sy.suishos.network.utils.ApiException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.king.king.R;

@Route(path = "/module_king/feedback_record")
public final class CMFeedbackRecordFragment extends CMBaseFragment {
    /**
     * Holds the list last delivered by onRecordsLoaded. Item clicks index into it, so it must stay
     * the list the adapter shows.
     */
    private ArrayList<CMFeedbackRecordModel> recordList = new ArrayList<>();

    /**
     * The adapter is built on the first getAdapter() call and reused afterwards, so
     * setupRecyclerView and later list updates share one instance.
     */
    private final Lazy adapterLazy = LazyKt.lazy(new Function0<CMFeedbackRecordAdapter>() {
        @Override
        public final CMFeedbackRecordAdapter invoke() {
            return new CMFeedbackRecordAdapter();
        }
    });
    /**
     * Resolves CMFeedbackViewModel on the first getValue(). It is assigned in the constructor
     * because building it needs this fragment.
     */
    private final Lazy viewModelLazy;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public CMFeedbackRecordFragment() {
        FragmentProducer fragmentProducer = new FragmentProducer(this);
        // FragmentProducer returns this fragment and ViewModelStoreProducer asks it for its store,
        // so the view model lives in this fragment's own store and uses its default creation
        // extras. The null factory argument keeps the default factory.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CMFeedbackViewModel.class),
                new ViewModelStoreProducer(fragmentProducer), this::getDefaultViewModelCreationExtras, null);
    }

    private final void bindClickListeners() {
        ImageView imageView = (ImageView) findCachedView(R.id.ivBack);
        imageView.setOnClickListener(view -> onBackClicked(this, view));
    }

    private final void loadRecords() {
        // This only starts the request. The outcome comes back through the LiveData subscribed in
        // observeViewModel, not as a return value.
        getViewModel().getFeedBackList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.feedback_record_fragment, container, false);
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
            // A null root, before onCreateView or after destroy, gives a null result and caches
            // nothing.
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
        // The adapter and both observers are in place before loadRecords starts the request whose
        // result fills them.
        setupRecyclerView();
        bindClickListeners();
        observeViewModel();
        loadRecords();
    }

    private static final void onBackClicked(CMFeedbackRecordFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getRouter().back();
    }

    private static final void onItemClicked(CMFeedbackRecordFragment fragment, BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        // position indexes recordList directly. That holds because onRecordsLoaded gives the
        // adapter this same list object.
        CMFeedbackRecordModel recordModel = fragment.recordList.get(position);
        Intrinsics.checkNotNullExpressionValue(recordModel, "recordList[position]");
        Map params = MapsKt.mapOf(TuplesKt.to("recordModel", recordModel));
        // The record travels under "recordModel", the key that the detail fragment's injector
        // reads back with getSerializable.
        fragment.getRouter().navigate("/module_king/feedback_record_detail", params, null, false, false);
    }

    /**
     * An empty result shows the empty-state view again; the adapter always gets the new list.
     */
    private static final void onRecordsLoaded(CMFeedbackRecordFragment fragment, CMFeedbackRecordListModel records) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Each delivery replaces the previous list rather than merging into it.
        fragment.recordList = records.getList();
        ((LinearLayout) fragment.findCachedView(R.id.llEmpty)).setVisibility(fragment.recordList.isEmpty() ? View.VISIBLE : View.GONE);
        // setList gets the same object that recordList now points to, which keeps click positions
        // aligned with the rows.
        fragment.getAdapter().setList(fragment.recordList);
    }

    private static final void showError(CMFeedbackRecordFragment fragment, ApiException error) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.requireContext();
        String msg = error.getErrorMessage();
        // Falls back to a fixed message when the error has none.
        Toast.makeText(context, msg == null ? "网络错误，请返回重试" : msg, Toast.LENGTH_SHORT).show();
    }

    private final CMFeedbackViewModel getViewModel() {
        // The first call creates the view model through viewModelLazy, and later calls return the
        // same instance.
        return (CMFeedbackViewModel)this.viewModelLazy.getValue();
    }

    private final CMFeedbackRecordAdapter getAdapter() {
        return (CMFeedbackRecordAdapter)this.adapterLazy.getValue();
    }

    private final void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView)findCachedView(R.id.rvRecords);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        getAdapter().setOnItemClickListener((adapter, view, position) -> onItemClicked(this, adapter, view, position));
    }

    private final void observeViewModel() {
        // Observed with the view as lifecycle owner, so callbacks stop once the view is destroyed
        // and a recreated view does not add a second observer.
        getViewModel().getRecordList().observe(getViewLifecycleOwner(), records -> onRecordsLoaded(this, records));
        // Errors arrive as ApiException on a separate stream from the list. An error therefore
        // leaves the current rows and the empty-state view as they were.
        getViewModel().getRecordError().observe(getViewLifecycleOwner(), error -> showError(this, error));
    }

    /**
     * Binds each record to a row showing its content text and formatted creation time. The rows
     * come from whatever list setList was last given.
     */
    public final class CMFeedbackRecordAdapter extends BaseQuickAdapter<CMFeedbackRecordModel, BaseViewHolder> {
        /**
         * The time uses the same seconds-to-milliseconds step as the detail page, so a stamp of 90
         * is formatted from 90000.
         */
        @Override
        protected void convert(BaseViewHolder holder, CMFeedbackRecordModel item) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(item, "item");
            ((TextView)holder.getView(R.id.tvContent)).setText(item.getContent_other());
            ((TextView)holder.getView(R.id.tvTime)).setText(DateUtils.INSTANCE.formatTime(item.getCreated_at_stamp() * 1000, "yyyy-MM-dd HH:mm:ss"));
        }

        public CMFeedbackRecordAdapter() {
            // Uses feedback_record_item as each row's layout and starts with null data, so rows
            // appear only after setList.
            super(R.layout.feedback_record_item, null);
        }
    }

    /**
     * A Function0 that returns the fragment it was built with. It serves as the owner producer for
     * the view model store.
     */
    static final class FragmentProducer extends Lambda<Fragment> implements Function0<Fragment> {
        final Fragment fragment;

        public FragmentProducer(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Fragment invoke() {
            return this.fragment;
        }

    }

    /**
     * Calls ownerProducer on each invoke and returns that owner's ViewModelStore. The owner must
     * implement ViewModelStoreOwner, or the cast throws.
     */
    static final class ViewModelStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        final Function0 ownerProducer;

        public ViewModelStoreProducer(Function0 ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }

        @Override
        public final ViewModelStore invoke() {
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        }

    }
}
