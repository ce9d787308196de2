/*
 * A screen that starts photo capture, gallery-based image recognition and QR decoding. Each button
 * first checks the CAMERA and both storage permissions. The first time they are missing, it shows
 * PermissionDialog and makes a system request. After any request has completed, it shows a dialog
 * that leads to app settings instead. A granted request resumes the action chosen by its request
 * code in onRequestPermissionsResult. Picked images reach SelectResultCallback, which routes to
 * the recognition screen or decodes a QR code. The scanner is started with startActivityForResult
 * and is answered in onActivityResult under code 1001.
 */
package com.sy.suishos.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.sy.suishos.R;
import com.sy.suishos.databinding.SssFragmentRecognizeBinding;
import com.sy.suishos.image.GlideImageLoader;
import com.sy.suishos.ui.scan.CustomScannerActivity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.qrcode.QRCodeReader;

@Route(path = "/module_flavors/sss_recognize")
public final class SssRecognizeFragment extends CMBaseFragment {
    /**
     * Emptied by clearViewCache whenever the fragment's view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Assigned in onCreateView, so initView and bindClickListeners must run after the view is
     * inflated, or the null checks throw.
     */
    private SssFragmentRecognizeBinding binding;
    /**
     * The dialog most recently created by requestCameraPermissions. Each request replaces it, and
     * onRequestPermissionsResult dismisses it.
     */
    private PermissionDialog permissionDialog;
    /**
     * Becomes true after the first permission result, whether granted or not. From then on,
     * missing permissions show the settings dialog instead of asking the system again.
     */
    private boolean permissionRequested;

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void initView() {
        super.initView();
        setupViews();
        bindClickListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Dismissal is wrapped so that any throwable is turned into a discarded failure value
            // and the result handling below still runs.
            Dialog dialog = getPermissionDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        // Set before the grant check, so a denial also stops later clicks from re-requesting.
        permissionRequested = true;
        // An empty result array (request interrupted) counts as denied, and every entry, CAMERA
        // and storage, must be granted.
        if (grantResults.length <= 0 || Arrays.stream(grantResults).anyMatch(result -> result != PackageManager.PERMISSION_GRANTED)) {
            // A short toast, and nothing else happens for this request.
            Toast.makeText(requireActivity(), "\u8bf7\u6253\u5f00\u6743\u9650", Toast.LENGTH_SHORT).show();
            return;
        }
        // Request code 101 (the camera button) opens the camera screen and 5 the QR scanner; every
        // other code reopens the picker with the same settings as pickMedia, so the pick continues
        // after the grant.
        if (requestCode == 101) {
            cameraHelper().openCamera();
            return;
        }
        if (requestCode != 5) {
            // The request code becomes the callback mode, so a grant for writingTab (code 2) still
            // routes with recognitionType 2.
            PictureSelectionModel model = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
            model.imageEngine(GlideImageLoader.createLoader());
            model.selectionMode(1);
            model.isCamera(false);
            model.isPreviewImage(true);
            model.isCompress(true);
            model.forResult(new SelectResultCallback(requestCode));
            return;
        }
        startScanner();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is not attached to the container here; the fragment returns the root and the
        // framework attaches it.
        SssFragmentRecognizeBinding inflatedBinding = SssFragmentRecognizeBinding.inflate(inflater, container, false);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 1001 is the code used by startScanner, so only scanner results are handled here.
        if (requestCode == 1001) {
            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
            // A cancelled scan gives no contents and leaves the screen as it is, without
            // navigating.
            if (result == null || result.getContents() == null) return;

            String qrCodeContent = result.getContents();
            result.getFormatName();
            // 将结果传递给 RouterUtils
            getRouter().navigate("/module_flavors/scanresult",
                    MapsKt.mapOf(TuplesKt.to("scanResultStr", qrCodeContent)),
                    null, false, false);

        }

    }

    public final void requestCameraPermissions(int requestCode) {
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // A new dialog is shown before the system prompt and stays up until
        // onRequestPermissionsResult dismisses it.
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.show();
        this.permissionDialog = dialog;
        // All three permissions are asked for together, and all must be granted. The request code
        // is passed through unchanged so the result handler can resume the same action.
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }

    public final PermissionDialog getPermissionDialog() {
        return this.permissionDialog;
    }

    private final void setupViews() {
    }

    private final void bindClickListeners() {
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Button mapping: officeTab opens the camera, and flashButton, captureButton, writingTab
        // and thirdTab open the picker with modes 0, 1, 2 and 3.
        binding.officeTab.setOnClickListener(view -> {
            onCameraClick(this, view);
        });
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        binding.flashButton.setOnClickListener(view -> {
            onPickTypeZeroClick(this, view);
        });
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        binding.captureButton.setOnClickListener(view -> {
            onPickTypeOneClick(this, view);
        });
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        binding.writingTab.setOnClickListener(view -> {
            onPickTypeTwoClick(this, view);
        });
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        binding.thirdTab.setOnClickListener(view -> {
            onPickTypeThreeClick(this, view);
        });

    }

    private static final void onCameraClick(SssRecognizeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // All three permissions are needed to open SssCameraActivity. If any is missing, the first
        // attempt requests them with code 101, and any later attempt shows the settings dialog.
        if (PermissionChecker.checkSelfPermission(fragment.requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionChecker.checkSelfPermission(fragment.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionChecker.checkSelfPermission(fragment.requireActivity(), Manifest.permission.CAMERA)) {
            fragment.startActivity(new Intent(fragment.getContext(), SssCameraActivity.class));
        } else if (fragment.permissionRequested) {
            fragment.showPermissionDeniedDialog(fragment.getString(R.string.picture_jurisdiction));
        } else {
            fragment.requestCameraPermissions(101);
        }
    }

    private static final void onPickTypeZeroClick(SssRecognizeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.pickMedia(0);
    }

    private static final void onPickTypeOneClick(SssRecognizeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.pickMedia(1);
    }

    private static final void onPickTypeTwoClick(SssRecognizeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.pickMedia(2);
    }

    private static final void onPickTypeThreeClick(SssRecognizeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.pickMedia(3);
    }

    /**
     * requestCode serves as both the permission request code and the callback mode. For example,
     * captureButton passes 1: if granted, the picker opens with SelectResultCallback(1); if not,
     * and nothing was requested yet, the system request uses code 1 and the grant reopens the same
     * picker.
     */
    private final void pickMedia(int requestCode) {
        if (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)) {
            PictureSelectionModel model = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
            model.imageEngine(GlideImageLoader.createLoader());
            // Single selection with the picker's own camera entry hidden. Compression is enabled,
            // and the callback reads its output path.
            model.selectionMode(1);
            model.isCamera(false);
            model.isPreviewImage(true);
            model.isCompress(true);
            model.forResult(new SelectResultCallback(requestCode));
        } else if (this.permissionRequested) {
            showPermissionDeniedDialog(getString(R.string.tip_permission_all));
        } else {
            requestCameraPermissions(requestCode);
        }
    }

    /**
     * Static bridge that lets the inner callback call the private decoder.
     */
    public static final Result decodeQrCode(SssRecognizeFragment fragment, String path) {
        return fragment.decodeQrCodeFromFile(path);
    }

    private final Result decodeQrCodeFromFile(String path) {
        try {
            // Decoded QR bytes are read as UTF-8 text.
            Map hints = MapsKt.mapOf(TuplesKt.to(DecodeHintType.CHARACTER_SET, "UTF-8"));

            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // Returns null when the file cannot be decoded into a bitmap.
            if (bitmap == null) return null;

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One ARGB int per pixel, read row by row with the image width as the stride, so a
            // 1000x800 image fills 800,000 entries.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            // HybridBinarizer turns luminance into black and white before the QR reader looks for
            // a code.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

            QRCodeReader reader = new QRCodeReader();
            return reader.decode(binaryBitmap, hints);
        } catch (Exception e) {
            // Any failure, including an image with no QR code, is logged and reported as null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Receives the picker's result and carries the mode it was opened with.
     */
    private final class SelectResultCallback implements OnResultCallbackListener<LocalMedia> {
        private final int mode;

        public SelectResultCallback(int mode) {
            Intrinsics.checkNotNullParameter(SssRecognizeFragment.this, "this$0");
            this.mode = mode;
        }

        @Override
        @SuppressLint("LogNotTimber")
        public void onResult(List<LocalMedia> result) {
            Intrinsics.checkNotNullParameter(result, "result");
            // An empty result does nothing. Only the first item is used, which matches single
            // selection.
            if (result.size() > 0) {
                String compressPath = result.get(0).getCompressPath();
                // Mode 4 decodes a QR code from the compressed image. If no code is found, nothing
                // happens and no message is shown.
                if (mode == 4) {
                    Intrinsics.checkNotNullExpressionValue(compressPath, "path");
                    Result qrResult = SssRecognizeFragment.decodeQrCode(SssRecognizeFragment.this, compressPath);
                    if (qrResult != null) {
                        // 将结果传递给 RouterUtils
                        getRouter().navigate("/module_flavors/scanresult",
                                MapsKt.mapOf(TuplesKt.to("scanResultStr", qrResult.getText())),
                                null, false, false);
                    }
                } else {
                    // Any other mode opens the recognition screen with that mode as
                    // recognitionType and the compressed path as imagePath.
                    getRouter().navigate("/module_flavors/picrecognition",
                            MapsKt.mapOf(TuplesKt.to("recognitionType", Integer.valueOf(this.mode)), TuplesKt.to("imagePath", compressPath)),
                            null, false, false);
                }
            }
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Dismisses the dialog only while the activity is alive, but opens the app's settings page in
     * either case.
     */
    private static final void onSettingsConfirmed(SssRecognizeFragment fragment, PictureCustomDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (!fragment.requireActivity().isFinishing()) {
            dialog.dismiss();
        }
        PermissionChecker.launchAppDetailsSettings(fragment.getContext());
    }

    private static final void dismissIfAlive(SssRecognizeFragment fragment, PictureCustomDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (!fragment.requireActivity().isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so only its two buttons close
     * it. Nothing is shown if the activity is finishing.
     */
    protected final void showPermissionDeniedDialog(String message) {
        if (requireActivity().isFinishing()) {
            return;
        }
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
        btnCancel.setOnClickListener(v -> {
            dismissIfAlive(this, dialog, v);
        });
        btnCommit.setOnClickListener(v -> {
            onSettingsConfirmed(this, dialog, v);
        });
        dialog.show();
    }

    private final void startScanner() {
        // The intent is built with the activity but launched from the fragment, so the result
        // returns to this fragment's onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(requireActivity());
        integrator.setDesiredBarcodeFormats("QR_CODE");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        // Asks the scanner to save an image of the scanned barcode.
        integrator.setBarcodeImageEnabled(true);
        // 请传入你自定义的 Capture 子类
        integrator.setCaptureActivity(CustomScannerActivity.class);

        Intent intent = integrator.createScanIntent();
        startActivityForResult(intent, 1001); // 注意：使用 startActivityForResult 才能接收回调
    }
}
