/*
 * Home screen fragment that sends each tool icon to its screen, and gates the scanner, the
 * magnifier and the photo picker on the camera, read storage and write storage permissions. The
 * first time a permission is missing, requestCameraPermissions shows a PermissionDialog and asks
 * the system. onRequestPermissionsResult then dismisses that dialog, sets hasRequestedPermission,
 * and resumes the action chosen by the request code. After that first result, a missing permission
 * opens a settings dialog instead. Scan results arrive through onActivityResult and picked photos
 * through PictureResultCallback, and both send the decoded text to the scan-result route under the
 * key scanResultStr.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.data.CMTabJumpEvent;
import com.sy.suishos.R;
import com.sy.suishos.databinding.SssFragmentHomeBinding;
import com.sy.suishos.image.GlideImageLoader;
import com.sy.suishos.ui.scan.CustomScannerActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：扫码、生成二维码、放大镜、尺子、LED 等功能入口
 *
 * @property viewCache 视图缓存
 * @property binding 绑定对象
 * @property permissionDialog 权限对话框
 * @property hasRequestedPermission 是否已请求权限
 */
@Route(path = "/module_flavors/home")
public final class SssHomeFragment extends CMBaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only usable between those two
     * calls. setupClickListeners dereferences it and must run inside that window.
     */
    private SssFragmentHomeBinding binding;

    // 请求码
    private static final int REQUEST_CODE_SCAN = 1001;
    /**
     * The photo request code is also used as the permission request code for the picker. A granted
     * permission result with code 4 therefore reaches the default branch of
     * onRequestPermissionsResult, and the callback then decodes a QR code.
     */
    private static final int REQUEST_CODE_QR_PHOTO = 4;
    /**
     * Codes 5 and 6 choose which action resumes after access is granted, so they must differ from
     * each other and from 4.
     */
    private static final int REQUEST_CODE_SCAN_PERMISSION = 5;
    private static final int REQUEST_CODE_MAGNIFIER_PERMISSION = 6;

    private PermissionDialog permissionDialog;

    /**
     * Becomes true after the first permission result of any request, whether granted or not. From
     * then on a missing permission shows the settings dialog rather than asking the system again.
     */
    private boolean hasRequestedPermission = false;

    /**
     * Emptied by clearViewCache when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Calls setupClickListeners, which uses binding and getViewLifecycleOwner, so this must run
     * after onCreateView has produced the view.
     */
    @Override
    public void initView() {
        super.initView();
        initData();
        setupClickListeners();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment framework adds the
        // returned root itself.
        binding = SssFragmentHomeBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
        binding = null;
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * 预留的初始化，目前为空
     **/
    private void initData() {
    }

    /**
     * 开始扫描
     **/
    private void openScanner() {
        IntentIntegrator integrator = new IntentIntegrator(requireActivity());
        integrator.setDesiredBarcodeFormats("QR_CODE");
        // 设置摄像头 ID
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(true);
        // 使用自定义扫码界面
        integrator.setCaptureActivity(CustomScannerActivity.class);

        // Started from the fragment rather than the activity, so the result comes back to this
        // fragment's onActivityResult under REQUEST_CODE_SCAN.
        Intent intent = integrator.createScanIntent();
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * 开启Photo事件：从相册选图识别二维码
     **/
    private void openPhotoEvent()   {
        // Goes through openPictureSelector with code 4, so the permission check and any permission
        // request reuse that same code.
        openPictureSelector(REQUEST_CODE_QR_PHOTO);
    }

    /**
     * 从图片文件解码二维码，失败时返回 null
     **/
    private Result decodeQrCode(String imagePath) {
        try {
            // 解码参数：字符集 UTF-8
            Map<DecodeHintType, String> hints = Collections.singletonMap(DecodeHintType.CHARACTER_SET, "UTF-8");
            // 加载图片
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // decodeFile returns null for a missing or undecodable file, and the method then
            // returns null without attempting a decode.
            if (bitmap == null) return null;

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Holds one ARGB int per pixel, read row by row with a stride equal to the width. A
            // 1000 by 800 image needs 800000 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            // 由像素构建亮度源并二值化
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(
                    new com.google.zxing.common.HybridBinarizer(source)
            );

            // 解码
            com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
            // decode throws when no QR code is found or the code fails its checks, and the catch
            // below turns any such exception into a null result.
            return reader.decode(binaryBitmap, hints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化点击侦听器
     **/
    private void setupClickListeners() {
        // Opens the scanner only when all three permissions are held. Otherwise the first attempt
        // requests them with code 5, and any later attempt shows the settings dialog.
        binding.ivScan.setOnClickListener(v -> {
            if (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)) {
                openScanner();
            } else {
                if (hasRequestedPermission){
                    showSettingDialog(getString(R.string.tip_permission_all));
                }else {
                    requestCameraPermissions(REQUEST_CODE_SCAN_PERMISSION);
                }
            }
        });

        // 生成二维码
        binding.ivMakeQrcode.setOnClickListener(v -> getRouter().navigate("/module_flavors/createqr", null, null, false, false));

        // The magnifier uses the same permission gate as the scanner, but resumes through
        // REQUEST_CODE_MAGNIFIER_PERMISSION.
        binding.ivMagnifyGlass.setOnClickListener(v -> {
            // 验证现有按钮操作的一系列权限
            if (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)) {
                ARouter.getInstance().build("/module_flavors/sss_magnify_glass").navigation();
            } else {
                if (hasRequestedPermission){
                    showSettingDialog(getString(R.string.tip_permission_all));
                }else {
                    requestCameraPermissions(REQUEST_CODE_MAGNIFIER_PERMISSION);
                }
            }
        });

        // The ruler and LED tools navigate without any permission check.
        binding.ivRule.setOnClickListener(v -> getRouter().navigate("/module_flavors/sss_ruler", null, null, false, false));

        binding.ivLed.setOnClickListener(v -> getRouter().navigate("/module_flavors/sss_led", null, null, false, false));

        // 跳转到下标为 1 的标签页
        binding.ivRecognize.setOnClickListener(v ->  CMTabJumpEvent.postValue(1));

        // 收到 scanOpenPhoto 事件时从相册选图识别
        com.jeremyliao.liveeventbus.LiveEventBus.get("scanOpenPhoto").observe(getViewLifecycleOwner(), it -> openPhotoEvent());
    }

    /**
     * 有权限时打开图片选择，否则提示或请求权限
     *
     * @param code 请求代码
     **/
    private void openPictureSelector(int code) {
        // Uses the same three-permission gate as the buttons. When access is granted, it opens an
        // image-only gallery with no camera entry, with preview and compression on, and hands the
        // code to PictureResultCallback.
        if (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)) {
            PictureSelectionModel selectionModel = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage());
            selectionModel.imageEngine(GlideImageLoader.createLoader());
            selectionModel.selectionMode(1);
            selectionModel.isCamera(false);
            selectionModel.isPreviewImage(true);
            selectionModel.isCompress(true);
            selectionModel.forResult(new PictureResultCallback(code));
        } else if (hasRequestedPermission) {
            showSettingDialog(getString(R.string.tip_permission_all));
        } else {
            requestCameraPermissions(code);
        }
    }


    /**
     * 请求相机和存储权限
     **/
    public final void requestCameraPermissions(int code) {
        // 显示提示对话框
        PermissionDialog dialog = new PermissionDialog(requireActivity());
        // The dialog is stored in permissionDialog so that onRequestPermissionsResult can dismiss
        // it once the system answers.
        dialog.show();
        permissionDialog = dialog;

        // 请求必要的权限
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Fragment.requestPermissions delivers the answer to this fragment's
        // onRequestPermissionsResult with the same code.
        requestPermissions(permissions, code);
    }


    /**
     * 权限结果
     *
     * @param requestCode 请求代码
     * @param permissions 权限
     * @param grantResults 授予结果
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 关闭对话框，出错时忽略
        try {
            // The dismiss sits inside a catch-all, so a failure while closing the dialog cannot
            // stop the result handling below.
            Dialog dialog = getPermissionDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
            // 忽略
        }

        // Set whether or not access was granted.
        hasRequestedPermission = true;

        // 处理权限请求结果
        // Every entry must be granted, the same three permissions that the buttons check.
        if (grantResults.length > 0 && Arrays.stream(grantResults).allMatch(result -> result == PackageManager.PERMISSION_GRANTED)) {
            // Code 5 resumes the scanner and code 6 the magnifier. Any other code, such as 4
            // passed from openPictureSelector, opens the gallery with that code carried into the
            // callback.
            switch (requestCode) {
                case REQUEST_CODE_SCAN_PERMISSION:
                    openScanner();
                    break;
                case REQUEST_CODE_MAGNIFIER_PERMISSION:
                    ARouter.getInstance().build("/module_flavors/sss_magnify_glass").navigation();
                    break;
                default:
                    PictureSelectionModel selectionModel = PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage());
                    selectionModel.imageEngine(GlideImageLoader.createLoader());
                    selectionModel.selectionMode(1);
                    selectionModel.isCamera(false);
                    selectionModel.isPreviewImage(true);
                    selectionModel.isCompress(true);
                    selectionModel.forResult(new PictureResultCallback(requestCode));
                    break;
            }
        } else {
            // Reached when any permission is denied, and also when grantResults is empty, which
            // Android reports when the request is interrupted.
            Toast.makeText(requireActivity(), "请打开权限", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 处理扫码界面返回的结果
     *
     * @param requestCode 请求代码
     * @param resultCode 结果代码
     * @param data 数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理扫描结果
        if (requestCode == REQUEST_CODE_SCAN) {
            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
            if (result != null) {
                String contents = result.getContents();
                // contents is null when the user leaves the scanner without a result, so only a
                // completed scan navigates.
                if (contents != null) {
                    result.getFormatName();
                    Map<String, Object> map = new LinkedHashMap<>();
                    // Uses the same key that PictureResultCallback uses, so camera scans and photo
                    // decodes lead to the same scan-result screen.
                    map.put("scanResultStr", contents);
                    getRouter().navigate("/module_flavors/scanresult", map, null, false, false);
                }
            }
        }
    }

    /**
     * 获取权限对话框
     **/
    public final PermissionDialog getPermissionDialog() {
        // Returns null until the first permission request, which is why onRequestPermissionsResult
        // checks it before dismissing.
        return permissionDialog;
    }

    /**
     * 显示设置对话框。
     *
     * @param msg 消息内容。
     */
    protected final void showSettingDialog(String msg) {
        // 如果 Activity 正在结束，则直接返回
        if (requireActivity().isFinishing()) {
            // Returns early so that no dialog is shown on an activity that is already finishing.
            return;
        }

        // 创建设置权限的对话框
        PictureCustomDialog dialog = new PictureCustomDialog(getContext(), R.layout.picture_wind_base_dialog);

        // 设置对话框不可取消
        dialog.setCancelable(false);

        // 设置对话框在触摸外部时不可取消
        dialog.setCanceledOnTouchOutside(false);

        // 获取对话框中的控件
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        // These views come from picture_wind_base_dialog, so that layout must contain btn_cancel,
        // btn_commit, tvTitle and tv_content for the setText calls below to work.
        Button btnCommit = dialog.findViewById(R.id.btn_commit);
        btnCommit.setText(getString(R.string.picture_go_setting));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvTitle.setText(getString(R.string.picture_prompt));
        tvContent.setText(msg);

        // 设置取消按钮的点击监听器
        btnCancel.setOnClickListener(v -> {
            // 如果 Activity 没有结束，则取消对话框
            if (!requireActivity().isFinishing()) {
                dialog.dismiss();
            }
        });

        // 设置确认按钮的点击监听器
        btnCommit.setOnClickListener(v -> {
            // 如果 Activity 没有结束，则取消对话框
            if (!requireActivity().isFinishing()) {
                // The app details settings screen is launched whether or not this dismiss ran.
                dialog.dismiss();
            }

            // 启动应用程序详情设置页面
            PermissionChecker.launchAppDetailsSettings(getContext());
        });

        // 显示对话框
        dialog.show();
    }

    /**
     * 图片选择结果回调
     *
     * @property requestCode 请求代码
     */
    private final class PictureResultCallback implements OnResultCallbackListener<LocalMedia> {

        /**
         * Holds the code of the action that opened the picker. Code 4 means decode a QR code, and
         * any other value is forwarded as recognitionType.
         */
        private final int requestCode;

        public PictureResultCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        @SuppressLint("LogNotTimber")
        public void onResult(@NonNull List<LocalMedia> result) {
                /*
                返回结果回调
                 */
            if (result.size() > 0) {
                // Only the first picked item is used, and an empty list does nothing. The
                // compressed path is read because compression was turned on when the picker was
                // built.
                LocalMedia picked = result.get(0);
                String path = picked.getCompressPath();
                if (requestCode == REQUEST_CODE_QR_PHOTO) {
                    // A photo without a readable QR code gives null, and the user stays on this
                    // screen with no message.
                    Result decoded = decodeQrCode(path);
                    if (decoded != null) {
                        Map<String, Object> map = new LinkedHashMap<>();
                        map.put("scanResultStr", decoded.getText());
                        SssHomeFragment.this.getRouter().navigate("/module_flavors/scanresult", map, null, false, false);
                    }
                } else {
                    Map<String, Object> map = new LinkedHashMap<>();
                    // The request code itself is passed to the recognition screen as
                    // recognitionType.
                    map.put("recognitionType", requestCode);
                    map.put("imagePath", path);
                    SssHomeFragment.this.getRouter().navigate("/module_flavors/picrecognition", map, null, false, false);
                }
            }
        }

        @Override
        public void onCancel() {
        }
    }
}
