/*
 * Shows saved QR codes as a two-column grid loaded from QrCollectStore, with an empty-state layout
 * when the list is empty. The grid is rebuilt from the store whenever a "qrCollect" event arrives
 * on LiveEventBus. The un-collect click only calls the store and never edits the adapter, so the
 * grid changes only when such a reload runs. Saving a code to the album needs camera and storage
 * permissions. Before any result has arrived, a missing permission triggers a request with a tips
 * dialog; after that, it opens a dialog that leads to app settings. The add button routes to the
 * create-QR screen.
 */
package com.sy.suishos.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.sy.suishos.R;
import com.sy.suishos.databinding.SssCollectFragmentBinding;
import com.sy.suishos.entity.SssQRCollectEntity;
import com.sy.suishos.image.BitmapUtils;
import com.sy.suishos.image.QrCollectStore;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The router opens this fragment by this path string, and onAddClick uses the same scheme to open
 * the create screen.
 */
@Route(path = "/module_flavors/collect")
public final class SssQRCollectFragment extends CMBaseFragment {

    /**
     * Replaced on each load, and the same reference is passed to the adapter through setList.
     */
    private List<SssQRCollectEntity> collectList;

    private SssCollectFragmentBinding binding;

    /**
     * The tips dialog shown alongside the system permission prompt; requestCameraPermission sets
     * it and onRequestPermissionsResult dismisses it.
     */
    private PermissionDialog permissionDialog;

    /**
     * Built on the first getAdapter call, so there is one adapter per fragment instance and it
     * outlives view recreation.
     */
    private final Lazy adapter = LazyKt.lazy(() -> new SssQRCollectAdapter());

    /**
     * hasPermissions passes only if all three are granted, and requestCameraPermission requests
     * this same array.
     */
    private final String[] permissions = new String[]{Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    /**
     * Set when any permission result arrives, granted or not; onSaveClick uses it to choose
     * between asking again and pointing the user to settings.
     */
    private boolean permissionRequested;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        SssCollectFragmentBinding binding = SssCollectFragmentBinding.inflate(inflater,container,false);
        Intrinsics.checkNotNullExpressionValue(binding, "it");
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    protected final void showPermissionDeniedDialog(String msg) {
        // Skips the dialog while the host activity is finishing, since a window shown then cannot
        // stay attached.
        if (this.requireActivity().isFinishing()) {
            return;
        }
        final PictureCustomDialog dialog = new PictureCustomDialog(this.getContext(), R.layout.picture_wind_base_dialog);
        // Not cancelable by back or outside touch, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnCommit = dialog.findViewById(R.id.btn_commit);
        btnCommit.setText(this.getString(R.string.picture_go_setting));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvTitle.setText(this.getString(R.string.picture_prompt));
        tvContent.setText(msg);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (!requireActivity().isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Dismisses, then opens the system app-details settings, where the user can grant
                // the permissions by hand.
                if (!requireActivity().isFinishing()) {
                    dialog.dismiss();
                }
                com.luck.picture.lib.permissions.PermissionChecker.launchAppDetailsSettings(getContext());
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            Dialog dialog = this.getPermissionDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
            // a failed dismiss of the tips dialog is ignored
        }

        this.permissionRequested = true;
        // The toast follows hasPermissions, the same check the next save makes, so a refused
        // storage permission is told even when the camera is granted.
        if (!hasPermissions(this.requireActivity())) {
            Toast.makeText(this.requireActivity(), "请打开权限", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Checks each permission in array order against the given context and stops at the first one
     * that is not granted.
     */
    private final boolean hasPermissions(Context context) {
        int length = this.permissions.length;

        for(int i = 0; i < length; ++i) {
            String perm = this.permissions[i];
            // One missing permission out of the three fails the whole check.
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * The code comes back as requestCode in onRequestPermissionsResult, which does not read it;
     * onSaveClick passes 3.
     */
    public final void requestCameraPermission(int code) {
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");

        PermissionDialog tipsDialog = new PermissionDialog(activity);
        tipsDialog.show();
        this.permissionDialog = tipsDialog;
        this.requestPermissions(this.permissions, code);
    }

    @Override
    public void initView() {
        super.initView();
        // initList runs first, so the adapter and the first data are in place before the event
        // subscription can trigger reloadList.
        initList();
        setupListeners();
    }

    private final void initList() {
        binding.recyclerView.setAdapter(getAdapter());
        // Two cards per row, one saved QR code per card.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this.requireContext(), 2));

        QrCollectStore store = QrCollectStore.instance;
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // Reads the saved list from the store's shared instance.
        this.collectList = store.loadList(context);
        if (this.collectList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("collectList");
        }

        // With items, hides the empty layout and hands the list to the adapter; with none, the
        // adapter keeps its initial empty data.
        if (this.collectList.size() > 0) {
            binding.emptyLayout.setVisibility(View.GONE);
            getAdapter().setList(this.collectList);
            getAdapter().notifyDataSetChanged();
        } else {
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private final void setupListeners() {
        binding.createQrButton.setOnClickListener(view -> onAddClick(SssQRCollectFragment.this, view));
        // Observing with the view as owner ties this subscription to the view's lifecycle, so a
        // recreated view does not add a second one.
        LiveEventBus.get("qrCollect").observe(getViewLifecycleOwner(), event -> onCollectChanged(SssQRCollectFragment.this, event));
    }

    /**
     * Does the same load as initList but always resets the adapter data, so removing the last item
     * clears the grid and shows the empty layout.
     */
    private final void reloadList() {
        QrCollectStore store = QrCollectStore.instance;
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        this.collectList = store.loadList(context);
        if (collectList.size() > 0) {
            binding.emptyLayout.setVisibility(View.GONE);
        } else {
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
        getAdapter().setList(this.collectList);
        getAdapter().notifyDataSetChanged();
    }

    private final SssQRCollectAdapter getAdapter() {
        // The cast is needed because the Lazy field is raw-typed.
        return (SssQRCollectAdapter)adapter.getValue();
    }

    /**
     * Read by onSaveClick to decide between requesting permissions and showing the settings
     * dialog.
     */
    public final boolean isPermissionRequested() {
        return permissionRequested;
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Cached views keyed by id in insertion order; clearViewCache empties it when the view is
     * destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * An inner class, so the click handlers it sets up can reach the enclosing fragment and its
     * activity.
     */
    public final class SssQRCollectAdapter extends BaseQuickAdapter<SssQRCollectEntity, BaseViewHolder> {

        public SssQRCollectAdapter() {
            // Starts with null data; setList supplies the items later.
            super(R.layout.sss_qr_collect_item, null);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, @NotNull SssQRCollectEntity item) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(item, "item");
            TextView timeTv = holder.getView(R.id.tv_time);
            timeTv.setText(this.formatCollectTime(item.getCollectTime()));

            ImageView qrIv = holder.getView(R.id.iv_qr);
            // Each bind decodes the stored Base64 text into a new bitmap for the card.
            qrIv.setImageBitmap(BitmapUtils.decodeBase64ToBitmap(item.getQrBitmapBase64()));

            ImageView uncollectIv = holder.getView(R.id.iv_uncollect);
            // Listeners are reassigned on every bind, so a recycled holder always acts on its
            // current item.
            uncollectIv.setOnClickListener(view -> onUncollectClick(SssQRCollectFragment.this, item, view));

            ImageView saveIv = holder.getView(R.id.iv_save);
            saveIv.setOnClickListener(view -> onSaveClick(SssQRCollectFragment.this, this, item, view));
        }

        /**
         * Builds a new formatter on each call, since SimpleDateFormat is not thread-safe. The time
         * is written in the default locale and a fixed suffix is appended, for example "2020-01-02
         * 03:04:05" plus the suffix.
         */
        private final String formatCollectTime(long timestamp) {
            String formatted = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).format(new Date(timestamp));
            return Intrinsics.stringPlus(formatted, "制作");
        }

        /**
         * Only removes the entity from the store; the card disappears when reloadList runs.
         */
        private static final void onUncollectClick(SssQRCollectFragment fragment, SssQRCollectEntity item, View view) {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            QrCollectStore store = QrCollectStore.instance;
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            store.removeEntity(context, item);
        }

        /**
         * If the permissions are held, it decodes and saves the bitmap. If not and a result has
         * already arrived, it shows the settings dialog; otherwise it requests the permissions
         * with code 3.
         */
        private static final void onSaveClick(SssQRCollectFragment fragment, SssQRCollectFragment.SssQRCollectAdapter adapter, SssQRCollectEntity item, View view) {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(adapter, "this$1");
            Intrinsics.checkNotNullParameter(item, "$item");

            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            if (SssQRCollectFragment.checkPermissions(fragment, activity)){
                Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(item.getQrBitmapBase64());
                // Throws if decoding returned null, so a bad Base64 value stops the save here.
                Intrinsics.checkNotNullExpressionValue(bitmap, "base64ToBitmap(item.qrBitmapBase64)");
                adapter.saveBitmapToAlbum(bitmap);
            }else {
                if (fragment.isPermissionRequested())
                    fragment.showPermissionDeniedDialog(fragment.getString(R.string.tip_permission_all));
                else
                    fragment.requestCameraPermission(3);
            }
        }

        private final void saveBitmapToAlbum(Bitmap bitmap) {
            // Passes the bitmap to two BitmapUtils saves, a file write and a gallery insert, both
            // using the activity as context.
            BitmapUtils.saveBitmapToFile(SssQRCollectFragment.this.requireActivity(),bitmap);
            Toast.makeText(SssQRCollectFragment.this.requireActivity(), "保存相册成功", Toast.LENGTH_LONG).show();
            BitmapUtils.saveBitmapToGallery(SssQRCollectFragment.this.requireActivity(),bitmap);
        }

    }

    private static final void onAddClick(SssQRCollectFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Navigates by route path with no arguments.
        fragment.getRouter().navigate("/module_flavors/createqr", null, null, false, false);
    }

    /**
     * The event payload is ignored, so any post on the channel causes a full reload from the
     * store.
     */
    private static final void onCollectChanged(SssQRCollectFragment fragment, Object event) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.reloadList();
    }

    /**
     * A static bridge that lets the adapter's static click handler reach the private permission
     * check.
     */
    public static final boolean checkPermissions(SssQRCollectFragment fragment,Context context) {
        return fragment.hasPermissions(context);
    }

    /**
     * Null until requestCameraPermission has run at least once.
     */
    public final PermissionDialog getPermissionDialog() {
        return permissionDialog;
    }
}
