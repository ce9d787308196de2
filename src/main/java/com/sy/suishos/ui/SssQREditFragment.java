/*
 * Shows a QR code built from qrContent and lets the user pick one of nine background styles and
 * add a caption of up to ten characters. The composed image can then be saved to the album or
 * stored as a favourite. initViews fills the style list and posts generateQrCode until ivQr is
 * laid out; that call sets qrBitmap, which buildSaveBitmap needs. Saving first needs both storage
 * permissions, and permissionRequested turns later denials into a settings prompt. styleIndex is
 * shared between the style click handler, which changes the large preview, and the adapter, which
 * marks the matching thumbnail selected.
 */
package com.sy.suishos.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.sy.suishos.R;
import com.sy.suishos.databinding.SssEditQrFragmentBinding;
import com.sy.suishos.entity.SssQRCollectEntity;
import com.sy.suishos.image.BitmapUtils;
import com.sy.suishos.image.QrCollectStore;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * 二维码编辑器
 *
 */
@Route(path = "/module_flavors/editqr")
public final class SssQREditFragment extends CMBaseFragment {
    //二维码内容
    @Autowired
    public String qrContent = "";
    //title
    @Autowired
    public String title = "";
    /**
     * Set in onCreateView and set back to null in onDestroyView, so getBinding only returns a view
     * binding between those two calls.
     */
    private SssEditQrFragmentBinding binding;
    /**
     * Null until generateQrCode succeeds, and reset to null if encoding throws; buildSaveBitmap
     * checks it before anything else.
     */
    private Bitmap qrBitmap;
    /**
     * Position of the chosen style, starting at 0, the plain white background; it drives both the
     * large preview and which thumbnail is shown selected.
     */
    private int styleIndex;
    //样式列表
    private final List<Integer> styleIndices = CollectionsKt.listOf(0, 1, 2, 3, 4, 5, 6, 7, 8);
    //样式适配器
    private final Lazy styleAdapter = LazyKt.lazy(new Function0<SssQREditStyleAdapter>() {
        @Override
        public SssQREditStyleAdapter invoke() {
            return new SssQREditStyleAdapter();
        }
    });

    /**
     * Becomes true once any permission result arrives, granted or not; from then on a save without
     * storage access shows the settings dialog instead of asking again.
     */
    private boolean permissionRequested;
    //保存的收藏二维码
    private SssQRCollectEntity collectEntity;

    /**
     * 返回
     */
    private static final void onBackClick(SssQREditFragment fragment, View view) {
        fragment.getRouter().back();
    }

    /**
     * 关闭
     */
    private static final void onCloseClick(SssQREditFragment fragment, View view) {
        fragment.getRouter().back();
    }

    /**
     * 保存
     */
    private static final void onSaveClick(SssQREditFragment fragment, View view) {
        // Both read and write storage must already be held to save at once; otherwise the first
        // tap requests them with code 5 and later taps point to the app settings.
        if (PermissionChecker.checkSelfPermission(fragment.requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) &&
                PermissionChecker.checkSelfPermission(fragment.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            fragment.buildSaveBitmap(true);
        } else {
            if (fragment.permissionRequested) {
                fragment.showPermissionDialog(fragment.getString(R.string.tip_permission_all));
            } else {
                fragment.requestStoragePermission(5);
            }
        }
    }

    /**
     * 点击切换到样式tab
     */
    private static final void onStyleTabClick(SssQREditFragment fragment, View view) {
        // The two tabs are exclusive: the chosen tab is selected and its panel shown while the
        // other tab's panel is hidden.
        fragment.getBinding().tvBottomStyle.setSelected(true);
        fragment.getBinding().tvBottomText.setSelected(false);
        fragment.getBinding().rvStyle.setVisibility(View.VISIBLE);
        fragment.getBinding().vBottomText.setVisibility(View.GONE);
    }

    /**
     * 点击切换到文字tab
     */
    private static final void onTextTabClick(SssQREditFragment fragment, View view) {
        fragment.getBinding().tvBottomStyle.setSelected(false);
        fragment.getBinding().tvBottomText.setSelected(true);
        fragment.getBinding().rvStyle.setVisibility(View.GONE);
        fragment.getBinding().vBottomText.setVisibility(View.VISIBLE);
    }

    /**
     * 点击清除
     */
    private static final void onClearClick(SssQREditFragment fragment, View view) {
        // Clearing the field also fires the text watcher; the counter and caption are still reset
        // here directly.
        fragment.getBinding().editQrTitle.getText().clear();
        fragment.getBinding().tvTextNum.setText("0/10");
        fragment.getBinding().tvQrText.setText("");
    }

    /**
     * 点击收藏
     */
    private static final void onCollectClick(SssQREditFragment fragment, View view) {
        // The icon's selected state is flipped first and then read back, so it doubles as the
        // favourite flag for the branches below.
        fragment.getBinding().ivCollect.setSelected(!fragment.getBinding().ivCollect.isSelected());
        if (fragment.getBinding().ivCollect.isSelected()) {
            //加入收藏
            Bitmap saveQrBitmap = fragment.buildSaveBitmap(false);
            // With false the image is built but not written to the album; null comes back only
            // when no QR code was generated.
            if (saveQrBitmap != null) {
                long timeMillis = System.currentTimeMillis();
                String base64 = BitmapUtils.bitmapToBase64(saveQrBitmap);
                // The entity is kept so that un-favouriting later removes this same record; it
                // holds the current time and the image as Base64 text.
                fragment.collectEntity = new SssQRCollectEntity(timeMillis, base64);
                QrCollectStore store = QrCollectStore.instance;
                Context context = fragment.requireContext();
                store.addCollect(context, fragment.collectEntity);
                Toast.makeText(fragment.requireActivity(), "收藏成功，可在收藏页查看", Toast.LENGTH_LONG).show();
            } else {
                // Nothing was stored, so the icon goes back to not selected.
                fragment.getBinding().ivCollect.setSelected(false);
                Toast.makeText(fragment.requireActivity(), "收藏失败", Toast.LENGTH_LONG).show();
            }
        } else {
            // collectEntity stays null if no favourite was stored since the fragment was created,
            // and then only the toast is shown.
            if (fragment.collectEntity != null) {
                QrCollectStore store = QrCollectStore.instance;
                Context context = fragment.requireContext();
                store.removeEntity(context, fragment.collectEntity);
            }
            Toast.makeText(fragment.requireActivity(), "取消收藏", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 选中了某个样式item
     */
    private static final void onStyleItemSelected(SssQREditFragment fragment, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Tapping the style already chosen does nothing; otherwise the whole list is redrawn so
        // the old thumbnail loses its selected state and the new one gains it.
        if (fragment.styleIndex != position) {
            fragment.styleIndex = position;
            fragment.getStyleAdapter().notifyDataSetChanged();
            // Backgrounds use the position as their number: tapping position 3 shows
            // sss_edit_qr_style_ic3 behind the QR, while that position's thumbnail is
            // sss_edit_qr_bottom_style_ic4.
            switch (position) {
                case 0:
                    // Style 0 shows a plain white fill.
                    fragment.getBinding().ivStyle.setImageResource(R.color.white);
                    break;
                case 1:
                    fragment.getBinding().ivStyle.setImageResource(R.drawable.sss_edit_qr_style_ic1);
                    break;
                case 2:
                    fragment.getBinding().ivStyle.setImageResource(R.drawable.sss_edit_qr_style_ic2);
                    break;
                case 3:
                    fragment.getBinding().ivStyle.setImageResource(R.drawable.sss_edit_qr_style_ic3);
                    break;
                case 4:
                    fragment.getBinding().ivStyle.setImageResource(R.drawable.sss_edit_qr_style_ic4);
                    break;
                case 5:
                    fragment.getBinding().ivStyle.setImageResource(R.drawable.sss_edit_qr_style_ic5);
                    break;
                case 6:
                    fragment.getBinding().ivStyle.setImageResource(R.drawable.sss_edit_qr_style_ic6);
                    break;
                case 7:
                    fragment.getBinding().ivStyle.setImageResource(R.drawable.sss_edit_qr_style_ic7);
                    break;
                case 8:
                    fragment.getBinding().ivStyle.setImageResource(R.drawable.sss_edit_qr_style_ic8);
                    break;
            }
        }
    }

    /**
     * 布局加载完毕，生成二维码icon
     */
    private static final void onLayoutReady(SssQREditFragment fragment) {
        // Runs after layout so density-scaled sizes and the ivQr view are in place.
        fragment.generateQrCode();
    }

    /**
     * 将bitmap保存到相册
     */
    private final void saveToAlbum(Bitmap bitmap) {
        // Hands the bitmap to BitmapUtils twice, once as a file and once to the gallery, and shows
        // the success toast between the two calls without checking any result.
        BitmapUtils.saveBitmapToFile(requireActivity(), bitmap);
        Toast.makeText(requireActivity(), "二维码保存相册成功", Toast.LENGTH_LONG).show();
        BitmapUtils.saveBitmapToGallery(requireActivity(), bitmap);
    }

    /**
     * 将view转换为bitmap
     */
    private final Bitmap captureView(View view) {
        // The size follows the view's current width and height, so this must run after layout;
        // createBitmap throws if either is zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 构造要用来保存的bitmap
     */
    private Bitmap buildSaveBitmap(boolean needSave) {
        // No QR image means generation failed or has not run yet; onCollectClick treats this null
        // return as a failed favourite.
        if (qrBitmap == null) {
            Toast.makeText(requireActivity(), "保存失败", Toast.LENGTH_LONG).show();
            return null;
        }
        //既没有文字也没有选择样式时直接使用二维码
        if (getBinding().tvQrText.getText().length() <= 0 && styleIndex == 0) {
            if (needSave) {
                saveToAlbum(qrBitmap);
            }
            // The returned bitmap is qrBitmap itself, the same object shown in ivQr.
            return qrBitmap;
        } else {
            //我们先创建一个要保存的bitmap
            Bitmap styleBitmap = captureView(getBinding().ivStyle);
            // The output takes the size of the style preview, with the QR drawn at its own size in
            // the middle.
            Bitmap finalBitmap = Bitmap.createBitmap(styleBitmap.getWidth(), styleBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);
            //绘制样式背景
            canvas.drawBitmap(styleBitmap, 0f, 0f, null);
            //添加二维码icon
            canvas.drawBitmap(qrBitmap, (styleBitmap.getWidth() - qrBitmap.getWidth()) / 2f, (styleBitmap.getHeight() - qrBitmap.getHeight()) / 2f, null);
            //添加文字，需要添加在二维码下面
            if (getBinding().tvQrText.getText().length() > 0) {
                Paint paint = new Paint();
                paint.setColor(Color.parseColor("#333333"));
                // 16 dp converted to pixels with the system display density, e.g. 48 px at density
                // 3.
                paint.setTextSize(16.0f * Resources.getSystem().getDisplayMetrics().density);
                paint.setAntiAlias(true);
                float textWidth = paint.measureText(getBinding().tvQrText.getText().toString());
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float textHeight = fontMetrics.descent - fontMetrics.ascent;
                // Centres the caption horizontally; a caption wider than the image gives a
                // negative x.
                float x = (styleBitmap.getWidth() - textWidth) / 2f;
                // This is the text baseline: the QR's bottom edge plus half of what is left of the
                // lower margin after the text height. Example: a 1000 px tall style, a 600 px QR
                // and 50 px text give 200 + 600 + (200 − 50) / 2 = 875.
                float y = (styleBitmap.getHeight() - qrBitmap.getHeight()) / 2f + qrBitmap.getHeight() + ((styleBitmap.getHeight() - qrBitmap.getHeight()) / 2f - textHeight) / 2;
                canvas.drawText(getBinding().tvQrText.getText().toString(), x, y, paint);
            }
            //保存到相册
            if (needSave) {
                saveToAlbum(finalBitmap);
            }
            return finalBitmap;
        }
    }

    /**
     * 生成二维码
     */
    private void generateQrCode() {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        try {
            // Margin 0 removes the quiet zone so the code fills the requested size, and UTF-8 lets
            // non-ASCII content be encoded.
            Map<EncodeHintType, Object> hints = MapsKt.mapOf(TuplesKt.to(EncodeHintType.MARGIN, 0),
                    TuplesKt.to(EncodeHintType.CHARACTER_SET, "UTF-8"));
            // The target side is 200 dp in pixels, e.g. 600 at density 3.
            BitMatrix bitMatrix = qrCodeWriter.encode(qrContent, BarcodeFormat.QR_CODE,
                    (int) (200 * Resources.getSystem().getDisplayMetrics().density), (int) (200 * Resources.getSystem().getDisplayMetrics().density), hints);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            qrBitmap = barcodeEncoder.createBitmap(bitMatrix);
            getBinding().ivQr.setImageBitmap(qrBitmap);
        } catch (Exception e) {
            qrBitmap = null;
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = SssEditQrFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView() {
        super.initView();
        initViews();
        initListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
        // From here on getBinding returns null, so handlers must not touch views after this point.
        binding = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Closes the explanatory dialog shown by requestStoragePermission; any error from it
            // is caught and wrapped in a failure value that is then dropped.
            PermissionDialog dialog = getLoadingDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        permissionRequested = true;
        // Every result is a storage grant and must be given.
        if (grantResults.length <= 0 || Arrays.stream(grantResults).anyMatch(result -> result != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(requireActivity(), "请打开权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    public final void requestStoragePermission(int requestCode) {
        // Kept in loadingDialog so onRequestPermissionsResult can dismiss it when the answer comes
        // back.
        PermissionDialog dialog = new PermissionDialog(requireActivity());
        dialog.show();
        loadingDialog = dialog;
        // Saving needs only storage, the two permissions that onSaveClick checks.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(permissions, requestCode);
    }

    public final PermissionDialog getLoadingDialog() {
        return loadingDialog;
    }

    private PermissionDialog loadingDialog;

    /**
     * 权限弹框提示
     */
    protected final void showPermissionDialog(String message) {
        // A finishing activity cannot host a new dialog, so the prompt is skipped.
        if (requireActivity().isFinishing()) {
            return;
        }
        // The layout must contain btn_cancel, btn_commit, tvTitle and tv_content, which are looked
        // up below.
        PictureCustomDialog dialog = new PictureCustomDialog(getContext(), R.layout.picture_wind_base_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnCommit = dialog.findViewById(R.id.btn_commit);
        btnCommit.setText(getString(R.string.picture_go_setting));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvTitle.setText(getString(R.string.picture_prompt));
        tvContent.setText(message);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!requireActivity().isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!requireActivity().isFinishing()) {
                    dialog.dismiss();
                }
                // Opens this app's system settings page even when the dialog was not dismissed, so
                // the user can grant storage there.
                PermissionChecker.launchAppDetailsSettings(getContext());
            }
        });
        dialog.show();
    }

    private SssEditQrFragmentBinding getBinding() {
        return binding;
    }

    private SssQREditStyleAdapter getStyleAdapter() {
        // Forces creation of the lazy adapter on its first call and casts the untyped Lazy value
        // back.
        return (SssQREditStyleAdapter) styleAdapter.getValue();
    }

    private int getStyleIndex() {
        return styleIndex;
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public final class SssQREditStyleAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public SssQREditStyleAdapter() {
            // The null data list starts the adapter empty; initViews supplies styleIndices with
            // setList.
            super(R.layout.sss_edit_qr_style_item, null);
        }

        @Override
        public void convert(BaseViewHolder holder, Integer item) {
            bindStyleIcon(holder, item.intValue());
        }

        protected void bindStyleIcon(BaseViewHolder holder, int item) {
            ImageView iconView = holder.getView(R.id.iv_icon);
            // Thumbnails are numbered one higher than the index: item 0 shows bottom_style_ic1 and
            // item 8 shows bottom_style_ic9.
            switch (item) {
                case 0:
                    iconView.setImageResource(R.drawable.sss_edit_qr_bottom_style_ic1);
                    break;
                case 1:
                    iconView.setImageResource(R.drawable.sss_edit_qr_bottom_style_ic2);
                    break;
                case 2:
                    iconView.setImageResource(R.drawable.sss_edit_qr_bottom_style_ic3);
                    break;
                case 3:
                    iconView.setImageResource(R.drawable.sss_edit_qr_bottom_style_ic4);
                    break;
                case 4:
                    iconView.setImageResource(R.drawable.sss_edit_qr_bottom_style_ic5);
                    break;
                case 5:
                    iconView.setImageResource(R.drawable.sss_edit_qr_bottom_style_ic6);
                    break;
                case 6:
                    iconView.setImageResource(R.drawable.sss_edit_qr_bottom_style_ic7);
                    break;
                case 7:
                    iconView.setImageResource(R.drawable.sss_edit_qr_bottom_style_ic8);
                    break;
                case 8:
                    iconView.setImageResource(R.drawable.sss_edit_qr_bottom_style_ic9);
                    break;
            }
            // Compares the item value with the selected position; these match because styleIndices
            // holds 0 to 8 in order.
            if(item==getStyleIndex()){
                iconView.setSelected(true);
            }else{
                iconView.setSelected(false);
            }
        }
    }

    /**
     * 初始化各个view
     */
    private void initViews() {
        // title holds the titleStr argument filled in by the generated injector.
        binding.title.setText(this.title);
        // The style tab starts out active, in the same state that onStyleTabClick sets.
        getBinding().tvBottomStyle.setSelected(true);
        getBinding().rvStyle.setVisibility(View.VISIBLE);
        getBinding().vBottomText.setVisibility(View.GONE);
        //底部样式列表
        RecyclerView rcv = getBinding().rvStyle;
        rcv.setAdapter(getStyleAdapter());
        rcv.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        // Nine entries, 0 to 8, one for each background style.
        getStyleAdapter().setList(styleIndices);
        getStyleAdapter().notifyDataSetChanged();
        //选中某个样式
        getStyleAdapter().setOnItemClickListener((adapter, view, position) -> {
            onStyleItemSelected(SssQREditFragment.this, adapter, view, position);
        });
        // Posting defers QR generation until ivQr has been measured.
        getBinding().ivQr.post(() -> {
            onLayoutReady(SssQREditFragment.this);
        });
        // Shows the time the view was built, in the form formatTimestamp gives.
        getBinding().tvTime.setText(formatTimestamp(System.currentTimeMillis()));
    }

    /**
     * 格式化时间
     */
    private String formatTimestamp(long time) {
        // Year-month-day and 24-hour time to the second, in the device's default locale, after a
        // fixed label.
        return "二维码 " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }


    /**
     * view监听
     */
    private void initListeners() {
        //点击返回
        getBinding().back.setOnClickListener((view) -> {
            onBackClick(SssQREditFragment.this, view);
        });
        //关闭
        getBinding().ivEdit.setOnClickListener((view) -> {
            // ivEdit acts as the close button and leaves the screen the same way back does.
            onCloseClick(SssQREditFragment.this, view);
        });
        //保存到相册
        getBinding().tvSave.setOnClickListener((view) -> {
            onSaveClick(SssQREditFragment.this, view);
        });
        //点击切换到样式tab
        getBinding().tvBottomStyle.setOnClickListener((view) -> {
            onStyleTabClick(SssQREditFragment.this, view);
        });
        //点击切换到文字tab
        getBinding().tvBottomText.setOnClickListener((view) -> {
            onTextTabClick(SssQREditFragment.this, view);
        });
        //修改文字内容了
        getBinding().editQrTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter follows each edit; text longer than 10 characters, such as a
                // 14-character paste, is cut to its first 10 and the cursor is moved to the end.
                getBinding().tvTextNum.setText(s.length() + "/" + 10);
                if (s.length() > 10) {
                    // This setText fires the watcher again with the 10-character text, which then
                    // passes the length check and stops.
                    getBinding().editQrTitle.setText(s.subSequence(0, 10).toString());
                    getBinding().editQrTitle.setSelection(10);
                    getBinding().tvTextNum.setText("10/10");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The caption is capped at 10 characters here as well, so tvQrText, which
                // buildSaveBitmap draws, never gets more.
                CharSequence waterMarkStr = s;
                if (waterMarkStr.length() > 10) {
                    waterMarkStr = s.subSequence(0, 10);
                }
                getBinding().tvQrText.setText(waterMarkStr.toString());
            }
        });
        //清除
        getBinding().ivClear.setOnClickListener((view) -> {
            onClearClick(SssQREditFragment.this, view);
        });
        //点击收藏按钮
        getBinding().ivCollect.setOnClickListener((view) -> {
            // Each tap toggles the favourite; see onCollectClick for adding and removing the
            // stored entity.
            onCollectClick(SssQREditFragment.this, view);
        });
    }
}
