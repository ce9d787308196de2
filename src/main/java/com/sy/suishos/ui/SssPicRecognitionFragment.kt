/*
 * Shows one image, sends it to the view model for recognition and displays the returned text, with
 * the state field (0 recognizing, 1 success, 2 failure) deciding which views are visible. initView
 * first puts the UI in the recognizing state, starts the scan-line animation and sends the
 * request, and only then registers the click listeners and the observers that move the state to
 * success or failure. Picking another image runs a storage permission check, then the
 * PictureSelector gallery, then ResultListener, which resets the state to 0 and sends a new
 * request for the picked path. A flag remembers whether the system permission prompt has answered
 * once, so later denials open a settings dialog instead of prompting again.
 */
package com.sy.suishos.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.dialog.PictureCustomDialog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.sy.suishos.R
import com.sy.suishos.databinding.SssPicRecognitionFragmentBinding
import com.sy.suishos.image.BitmapUtils
import com.sy.suishos.image.GlideImageLoader
import com.sy.suishos.network.user.data.SssOfficeRecognizeEntity
import com.sy.suishos.network.user.data.SssPicRecognizeEntity
import com.sy.suishos.network.user.vm.SssPicRecognizeViewModel
import java.io.File

@Route(path = "/module_flavors/picrecognition")
class SssPicRecognitionFragment : CMBaseFragment() {

    private lateinit var binding: SssPicRecognitionFragmentBinding

    /**
     * Filled in by ARouter injection; 0 selects the office recognition call and any other value is
     * passed on as the text recognition type.
     */
    @JvmField
    @Autowired
    var recognitionType: Int = 0

    /**
     * The store producer is this fragment's own viewModelStore, so the ViewModel lives with this
     * fragment and is not shared with the hosting activity.
     */
    private val viewModelLazy =
        createViewModelLazy(SssPicRecognizeViewModel::class, { viewModelStore })
    private val viewModel by viewModelLazy

    //0 为识别中 1为成功 2为失败
    private var state: Int = 0

    /**
     * Path of the image file that is shown and encoded for recognition; ResultListener replaces it
     * with the compressed path of a newly picked image.
     */
    @JvmField
    @Autowired
    var imagePath = ""

    /**
     * The order matters: recognizeImage reads imagePath and recognitionType, and the observers in
     * bindListeners are registered after the first request has been sent.
     */
    override fun initView() {
        super.initView()
        startRecognition()
        bindListeners()
    }

    /**
     * Kept so onRequestPermissionsResult can dismiss the dialog that
     * requestCameraAndStoragePermissions shows alongside the system prompt.
     */
    var permissionDialog: PermissionDialog? = null

    /**
     * 是否已有结果回调（区分：未请求 vs 用户操作了系统权限弹窗）
     */
    private var permissionResultReceived = false

    /**
     * Three observers drive the state: textResult and officeResult mean success, while
     * officeResponse means failure and supplies the error message shown in tvError.
     */
    private fun bindListeners() {
        binding.btnCamera.setOnClickListener {
            cameraHelper().openCamera()
        }
        binding.btnReselect.setOnClickListener {

            checkStoragePermissionAndPick()

        }
        binding.btnCopy.setOnClickListener {
            // An empty result, such as one from a response with no words, copies nothing and shows
            // no toast.
            if (binding.tvResult.text.isNotEmpty()) {
                (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(
                        "result",
                        binding.tvResult.text
                    )
                )
                showToast("复制成功")
            }

        }
        viewModel.textResult.observe(viewLifecycleOwner) {
            state = 1
            updateUiForState()
            showPicResult(it)
        }
        viewModel.officeResponse.observe(viewLifecycleOwner) {
            state = 2
            updateUiForState()
            binding.tvError.text = it.errorMessage
        }
        viewModel.officeResult.observe(viewLifecycleOwner) {
            state = 1
            updateUiForState()
            showOfficeResult(it)
        }
    }

    /**
     * Joins every words entry with a newline after each, so entries "A" and "B" become "A\nB\n",
     * and an empty list leaves the result view empty.
     */
    private fun showPicResult(entity: SssPicRecognizeEntity) {
        var result: String = ""
        entity.words_result.forEach {
            result += "${it.words}\n"
        }
        binding.tvResult.setText(result)
    }

    /**
     * Same joining as showPicResult, but each line is taken from the nested words.word of an
     * office result.
     */
    private fun showOfficeResult(entity: SssOfficeRecognizeEntity) {
        var result: String = ""
        entity.results.forEach {
            result += "${it.words.word}\n"
        }
        binding.tvResult.setText(result)
    }

    /**
     * Only 0, 1 and 2 are handled; any other state value leaves every view as it was.
     */
    private fun updateUiForState() {
        when (state) {
            //识别中
            0 -> {
                binding.tvStatus.text = "识别中,请稍等…"
                binding.ivImage.visibility = View.VISIBLE
                binding.layoutScan.visibility = View.VISIBLE
                binding.layoutResult.visibility = View.INVISIBLE
                binding.btnCopy.visibility = View.INVISIBLE
                binding.btnReselect.visibility = View.INVISIBLE
                binding.layoutError.visibility = View.INVISIBLE
            }

            //识别成功
            1 -> {
                binding.tvStatus.text = "识别成功"
                binding.ivImage.visibility = View.INVISIBLE
                binding.layoutScan.visibility = View.INVISIBLE
                binding.layoutResult.visibility = View.VISIBLE
                binding.btnCopy.visibility = View.VISIBLE
                binding.btnReselect.visibility = View.VISIBLE
                binding.layoutError.visibility = View.INVISIBLE
            }


            //识别失败
            2 -> {
                binding.tvStatus.text = "识别失败"
                binding.ivImage.visibility = View.INVISIBLE
                binding.layoutScan.visibility = View.INVISIBLE
                binding.layoutResult.visibility = View.INVISIBLE
                binding.btnCopy.visibility = View.INVISIBLE
                binding.btnReselect.visibility = View.VISIBLE
                binding.layoutError.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Sets the recognizing layout before the request is sent, so the scan layout is visible while
     * the call is pending.
     */
    private fun startRecognition() {
        updateUiForState()
        startScanAnimation()
        recognizeImage()
    }

    private fun recognizeImage() {
        binding.ivImage.setImageURI(Uri.fromFile(File(imagePath)))
        // Type 0, the field default, goes through the office recognition call; any other value is
        // passed on to the text recognition call as its type. The image is shown before the request, so it is
        // visible while the scan runs.
        if (recognitionType == 0) {
            viewModel.officeRecognize(BitmapUtils.encodeImageToBase64(imagePath))
        } else {
            viewModel.textRecognize(BitmapUtils.encodeImageToBase64(imagePath), type = recognitionType)
        }

    }

    private fun startScanAnimation() {
        // 确保 view 已经加载到布局中
        binding.ivScanLine.post {
            // Moves the scan line from the top of its parent (0) down by the parent's full height
            // (1), leaving the horizontal position unchanged.
            val animation = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f
            )
            // Each pass takes 1000 ms, and because the mode is REVERSE the line goes down and then
            // back up without stopping.
            animation.duration = 1000
            animation.repeatCount = Animation.INFINITE
            animation.repeatMode = Animation.REVERSE
            binding.ivScanLine.startAnimation(animation)
        }

    }

    /**
     * Assigns the lateinit binding, so every other method that touches binding depends on this
     * having run first.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SssPicRecognitionFragmentBinding.inflate(inflater, container, false)
        return binding.root

    }

    /**
     * Receives the gallery picks that forResult delivers from both places where the picker is
     * opened.
     */
    private inner class ResultListener : OnResultCallbackListener<LocalMedia> {
        @SuppressLint("LogNotTimber")
        override fun onResult(result: MutableList<LocalMedia>) {
            // Only the first pick is used; because compression is switched on in the picker setup,
            // compressPath is read rather than the original path.
            if (result.size > 0) {
                imagePath = result[0].compressPath
                // Back to recognizing, so the new image and the scan layout show until the new
                // callback brings its result or the error layout.
                state = 0
                updateUiForState()
                recognizeImage()
            }

        }

        /**
         * A cancelled pick does nothing, so the UI stays in its current state.
         */
        override fun onCancel() {

        }

    }

    /**
     * Adds nothing beyond the base class; the scan animation and observers are not touched here.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * 检查存储权限，已授权则打开图片选择
     */
    private fun checkStoragePermissionAndPick() {
        // Both read and write storage must be granted before the gallery opens.
        val hasRead = PermissionChecker.checkSelfPermission(
            requireActivity(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        val hasWrite = PermissionChecker.checkSelfPermission(
            requireActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (hasRead && hasWrite) {
            // This picker setup is repeated in onRequestPermissionsResult, so a change to one copy
            // has to be made in the other as well.
            val selectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
            selectionModel.imageEngine(GlideImageLoader.createLoader())
            selectionModel.selectionMode(1)
            selectionModel.isCamera(false)
            selectionModel.isPreviewImage(true)
            selectionModel.isCompress(true)
            selectionModel.forResult(ResultListener())
            return
        }

        // 已收到过系统权限结果且仍未授权时，提示前往设置
        if (permissionResultReceived) {
            // Re-requesting would not help once the user has answered, so the dialog offers a
            // route to the app's settings instead.
            showPermissionDialog(getString(R.string.picture_jurisdiction))
            return
        }

        // 尚未收到过权限结果：直接弹出系统权限申请
        requestCameraAndStoragePermissions()
    }

    /**
     * Shows the custom dialog and then asks for all three permissions at once.
     */
    fun requestCameraAndStoragePermissions() {
        val permissionDialog = PermissionDialog(requireActivity())
        permissionDialog.show()
        this.permissionDialog = permissionDialog
        // The order of this array fixes the indices read in onRequestPermissionsResult: CAMERA at
        // 0, write at 1 and read at 2.
        val permissions = arrayOf(
            // 请求相机权限
            Manifest.permission.CAMERA,
            // 请求存储权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        )
        // 动态申请权限
        requestPermissions(permissions, 101) // 自定义的请求码用于标识请求
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // runCatching swallows any exception thrown while dismissing, so the flag and the grant
        // check below still run.
        runCatching {
            permissionDialog?.dismiss()
        }
        // 标记：用户已经操作过系统权限弹窗
        permissionResultReceived = true

        // Entries 1 and 2 are the storage results in the array sent by
        // requestCameraAndStoragePermissions; the picker needs only those, so CAMERA's answer is
        // not looked at. An empty array, which a cancelled request can deliver, counts as a denial.
        if (grantResults.size > 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            // After a grant the gallery opens right away, so the user does not have to tap
            // reselect a second time.
            val selectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
            selectionModel.imageEngine(GlideImageLoader.createLoader())
            selectionModel.selectionMode(1)
            selectionModel.isCamera(false)
            selectionModel.isPreviewImage(true)
            selectionModel.isCompress(true)
            selectionModel.forResult(ResultListener())
        } else {
            // 权限被拒绝，显示提示 Toast
            Toast.makeText(requireActivity(), "请打开存储权限", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns without doing anything while the activity is finishing, so the dialog is never shown
     * on an activity that is closing.
     */
    protected fun showPermissionDialog(msg: String?) {
        if (requireActivity().isFinishing) {
            return
        }
        // The dialog cannot be cancelled by the back key or by touching outside it, so it can only
        // be closed with one of its two buttons.
        val dialog = PictureCustomDialog(context, R.layout.picture_wind_base_dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val btnCancel: Button = dialog.findViewById(R.id.btn_cancel)
        val btnCommit: Button = dialog.findViewById(R.id.btn_commit)
        btnCommit.text = getString(R.string.picture_go_setting)
        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val tvContent: TextView = dialog.findViewById(R.id.tv_content)
        tvTitle.text = getString(R.string.picture_prompt)
        tvContent.text = msg
        btnCancel.setOnClickListener {
            if (!requireActivity().isFinishing) {
                dialog.dismiss()
            }
        }
        // Dismisses the dialog when the activity is still alive, then opens the system details
        // page for this app, where storage can be granted by hand.
        btnCommit.setOnClickListener {
            if (!requireActivity().isFinishing) {
                dialog.dismiss()
            }
            PermissionChecker.launchAppDetailsSettings(context)
        }
        dialog.show()
    }


}
