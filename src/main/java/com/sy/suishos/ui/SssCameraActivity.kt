/*
 * Runs a Camera2 still-photo screen: it shows a live preview on a SurfaceView, takes one JPEG
 * through an ImageReader, saves it to shared storage and then routes to a recognition page with
 * the saved path and the selected tab's recognition type. Resume, the surface callbacks and the
 * permission result all lead into tryOpenCamera, which runs setupCamera to build the ImageReader
 * before openCamera starts the device and its capture session. Camera callbacks, image copying and
 * saving run on a HandlerThread, and UI changes are sent back with runOnUiThread. A one-permit
 * Semaphore keeps opening and closing from overlapping, and closeCamera releases session, device
 * and reader in that order.
 */
package com.sy.suishos.ui

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.media.ImageReader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.mm.pp.vv.ui.utils.CMBaseActivity
import com.mm.pp.vv.ui.utils.RouterUtils
import com.sy.suishos.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * Keeps all camera state in mutable fields shared by the main thread and the background handler
 * thread; closeCamera sets cameraDevice, captureSession and imageReader back to null.
 */
class SssCameraActivity : AppCompatActivity(), SurfaceHolder.Callback {

    private lateinit var surfaceView: SurfaceView
    private lateinit var btnFlash: ImageView
    private lateinit var btnSwitchCamera: ImageView
    private lateinit var btnCapture: ImageView
    private lateinit var tvOffice: TextView
    private lateinit var tvWriting: TextView
    private lateinit var tvText: TextView
    private lateinit var tvNetworkPic: TextView
    private var selectedTab: TextView? = null
    private var progressView: View? = null

    private lateinit var surfaceHolder: SurfaceHolder
    private var cameraDevice: CameraDevice? = null
    private var cameraManager: CameraManager? = null
    /**
     * Empty means no camera has been chosen; setupCameraIdAndUi fills it and switchCamera replaces
     * it.
     */
    private var cameraId: String = ""
    private var flashOn = false
    /**
     * Kept between calls so toggleFlash and updatePreview rebuild the repeating request from the
     * same builder, which carries the torch setting across a still capture.
     */
    private var previewRequestBuilder: CaptureRequest.Builder? = null
    private var captureSession: CameraCaptureSession? = null
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    /**
     * One permit: openCamera holds it from the openCamera call until the device callback answers,
     * and closeCamera holds it while releasing resources.
     */
    private val cameraOpenLock = Semaphore(1)

    private var imageReader: ImageReader? = null

    /**
     * Sent to the recognition page as "recognitionType"; the tabs set it to 0 (tv_office), 1
     * (tv_text, the default), 2 (tv_writing) or 3 (tv_network_pic).
     */
    private var recognitionType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sss_camera_activity)
        surfaceView = findViewById(R.id.surfaceView)
        btnFlash = findViewById(R.id.iv_flashlight)
        btnSwitchCamera = findViewById(R.id.iv_flip)
        btnCapture = findViewById(R.id.iv_camera)
        tvOffice = findViewById(R.id.tv_office)
        tvWriting = findViewById(R.id.tv_writing)
        tvText = findViewById(R.id.tv_text)
        tvNetworkPic = findViewById(R.id.tv_network_pic)
        progressView = findViewById(R.id.v_progress)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener { finish() }

        // 初始化 SurfaceHolder 与摄像头管理器
        surfaceHolder = surfaceView.holder
        // Registering before any open attempt lets surfaceCreated and surfaceChanged retry opening
        // once the surface becomes valid.
        surfaceHolder.addCallback(this)
        cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager

        btnFlash.setOnClickListener { toggleFlash() }
        btnSwitchCamera.setOnClickListener { switchCamera() }
        btnCapture.setOnClickListener {
            // Stays disabled while a capture runs; this screen finishes after a good save, and a
            // failed capture or save enables it again.
            btnCapture.isEnabled = false
            takePicture()
        }

        // tvText starts selected, matching the initial recognitionType of 1.
        tvText.isSelected = true
        selectedTab = tvText
        // Each tab listener ignores a click on the tab already selected; otherwise it sets the
        // type, clears the old tab's selected state and stores the clicked view as selectedTab, so
        // one tab stays selected at a time.
        tvOffice.setOnClickListener() {
            if (it != selectedTab) {
                recognitionType = 0
                selectedTab!!.isSelected = false
                it.isSelected = true
                selectedTab = it as TextView
            }
        }
        tvWriting.setOnClickListener {
            if (it != selectedTab) {
                recognitionType = 2
                selectedTab!!.isSelected = false
                it.isSelected = true
                selectedTab = it as TextView
            }
        }
        tvText.setOnClickListener {
            if (it != selectedTab) {
                recognitionType = 1
                selectedTab!!.isSelected = false
                it.isSelected = true
                selectedTab = it as TextView
            }
        }
        tvNetworkPic.setOnClickListener {
            if (it != selectedTab) {
                recognitionType = 3
                selectedTab!!.isSelected = false
                it.isSelected = true
                selectedTab = it as TextView
            }
        }

        // 权限检查：未授权时请求 CAMERA
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The answer arrives in onRequestPermissionsResult under request code 100, which then
            // picks the camera and opens it.
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA), 100
            )
        } else {
            // 已有相机权限时尝试初始化摄像头ID与闪光灯
            setupCameraIdAndUi()
        }
    }

    // ========== 生命周期 ==========
    override fun onResume() {
        super.onResume()
        // The handler has to exist before tryOpenCamera, because the ImageReader listener and the
        // camera callbacks are bound to backgroundHandler when they are created.
        startBackgroundThread()
        // surface 回调可能稍后，当 surface 已经就绪则尝试打开摄像头
        tryOpenCamera()
    }

    override fun onPause() {
        // 关闭摄像头并停止后台线程
        closeCamera()
        // Closing first lets the session and device shut down while their handler thread still
        // runs; stopBackgroundThread then waits for that thread to end.
        stopBackgroundThread()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            // An empty grantResults array is treated like a denial, so the screen closes.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 相机权限通过 -> 初始化并打开摄像头
                setupCameraIdAndUi()
                tryOpenCamera()
            } else {
                Toast.makeText(this, "需要相机权限", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    // ========== SurfaceHolder.Callback ==========
    override fun surfaceCreated(holder: SurfaceHolder) {
        Log.d("SssCameraActivity", "surfaceCreated - valid=${holder.surface.isValid}")
        // 如果后台线程未启动，启动之（onResume 已经调用了）
        if (backgroundHandler == null) startBackgroundThread()
        tryOpenCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Log.d("SssCameraActivity", "surfaceChanged")
        // A size change also triggers an open attempt; the guards in tryOpenCamera return early
        // when the camera is already open or opening.
        tryOpenCamera()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.d("SssCameraActivity", "surfaceDestroyed")
        // The preview surface is gone, so session, device and reader are released; the next
        // surfaceCreated opens them again.
        closeCamera()
        runOnUiThread { progressView?.visibility=View.GONE }
    }

    // ========== 初始化 cameraId 与 flash UI ==========
    private fun setupCameraIdAndUi() {
        try {
            // A null manager returns without choosing a camera, leaving cameraId empty, which
            // makes openCamera skip.
            val ids = cameraManager?.cameraIdList ?: return
            for (id in ids) {
                val chars = cameraManager?.getCameraCharacteristics(id) ?: continue
                val facing = chars.get(CameraCharacteristics.LENS_FACING)
                // The first back-facing camera in the list is used, and it decides flash button
                // visibility from FLASH_INFO_AVAILABLE, hiding the button when the key is absent.
                if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id
                    val flashAvail = chars.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false
                    btnFlash.visibility = if (flashAvail) View.VISIBLE else View.GONE
                    break
                }
            }
            // With no back-facing camera, the first listed id is used and the flash button is
            // hidden whatever that camera offers.
            if (cameraId.isEmpty() && ids.isNotEmpty()) {
                cameraId = ids[0]
                btnFlash.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("SssCameraActivity", "setupCameraIdAndUI failed: ${e.message}")
        }
    }

    // ========== 打开摄像头（在 surface valid 前禁止调用） ==========
    private fun tryOpenCamera() {
        // 判断权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 权限未授予：由 onRequestPermissionsResult 去处理
            return
        }
        // 如果 surface 不可用就不打开
        if (!surfaceHolder.surface.isValid) {
            Log.w("SssCameraActivity", "surface is not valid yet - skip openCamera")
            return
        }
        // 确保我们还没打开（避免重复）; a held permit means an open is still in flight
        if (cameraDevice != null || cameraOpenLock.availablePermits() == 0) {
            Log.d("SssCameraActivity", "camera already opened")
            return
        }

        btnCapture.visibility=View.VISIBLE
        // 开始配置相机
        setupCamera()
        openCamera()
    }

    // ========== setupCamera 构造 imageReader ==========
    private fun setupCamera() {
        try {
            // Retries camera selection when no id is set yet.
            if (cameraManager == null || cameraId.isEmpty()) {
                setupCameraIdAndUi()
            }

            val chars = cameraManager?.getCameraCharacteristics(cameraId) ?: return
            val configMap = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return

            // SurfaceView 输出大小
            val surfaceSizes = configMap.getOutputSizes(SurfaceHolder::class.java) ?: arrayOf(Size(1920, 1080))
            // Before layout the view reports 0, so a portrait target of 1080x1920 is used instead.
            val targetW = surfaceView.width.takeIf { it > 0 } ?: 1080
            val targetH = surfaceView.height.takeIf { it > 0 } ?: 1920
            // Picks the smallest listed preview size that covers the target and fixes the surface
            // buffer to it.
            val surfaceSize = chooseBigEnoughSize(surfaceSizes, targetW, targetH)
            surfaceHolder.setFixedSize(surfaceSize.width, surfaceSize.height)

            // JPEG 输出尺寸（用于 ImageReader）
            val jpegSizes = configMap.getOutputSizes(ImageFormat.JPEG) ?: arrayOf(Size(surfaceSize.width, surfaceSize.height))
            // 选择第一个不大于 1920x1080 的尺寸
            val chosen = jpegSizes.firstOrNull { it.width <= 1920 && it.height <= 1080 } ?: jpegSizes[0]

            // 初始化 imageReader（如果尺寸变化就重新创建）
            val current = imageReader
            // Reuses the reader when the size matches; otherwise the old one is detached and
            // closed and a new one holding at most two images replaces it.
            if (current == null || current.width != chosen.width || current.height != chosen.height) {
                imageReader?.setOnImageAvailableListener(null, null)
                imageReader?.close()

                imageReader = ImageReader.newInstance(chosen.width, chosen.height, ImageFormat.JPEG, 2)
                imageReader?.setOnImageAvailableListener({ reader ->
                    val image = try { reader.acquireLatestImage() } catch (e: Exception) { e.printStackTrace(); null }
                    image?.let {
                        // 在后台线程处理并保存图片
                        val saved = backgroundHandler?.post { handleImageAndSave(it) }
                        // 注意：handleImageAndSave 会负责 image.close()
                        if (saved == null) {
                            // handler 尚未初始化，直接 close 避免泄漏
                            try { it.close() } catch (e: Exception) { e.printStackTrace() }
                        }
                    }
                }, backgroundHandler)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("SssCameraActivity", "setupCamera failed: ${e.message}")
        }
    }

    // ========== open/create session ==========
    private fun openCamera() {
        // These checks repeat tryOpenCamera's guards because switchCamera calls this method
        // directly.
        if (cameraManager == null || cameraId.isEmpty()) {
            Log.w("SssCameraActivity", "openCamera skipped: cameraManager or cameraId empty")
            return
        }
        if (!surfaceHolder.surface.isValid) {
            Log.w("SssCameraActivity", "openCamera skipped: surface invalid")
            return
        }

        var locked = false
        try {
            // Waits at most 2.5 seconds for a close or an earlier open to finish; on timeout the
            // catch block runs with locked still false, so no permit is released that was never
            // taken.
            locked = cameraOpenLock.tryAcquire(2500, TimeUnit.MILLISECONDS)
            if (!locked) {
                throw RuntimeException("Time out waiting to lock camera opening.")
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            // All device state callbacks run on backgroundHandler, so cameraDevice is written from
            // that thread.
            cameraManager?.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(device: CameraDevice) {
                    Log.d("SssCameraActivity", "camera onOpened")
                    cameraDevice = device
                    // The permit goes back before the session is created, so closeCamera can run
                    // while the session is still being configured.
                    try { cameraOpenLock.release() } catch (e: Exception) { e.printStackTrace() }
                    createCaptureSession()
                }
                // After onOpened the permit is already back, so these two release it only for an
                // open still in flight.
                override fun onDisconnected(device: CameraDevice) {
                    Log.w("SssCameraActivity", "camera onDisconnected")
                    if (cameraDevice == null) try { cameraOpenLock.release() } catch (e: Exception) { e.printStackTrace() }
                    device.close()
                    cameraDevice = null
                }
                override fun onError(device: CameraDevice, error: Int) {
                    Log.e("SssCameraActivity", "camera onError: $error")
                    if (cameraDevice == null) try { cameraOpenLock.release() } catch (e: Exception) { e.printStackTrace() }
                    device.close()
                    cameraDevice = null
                    runOnUiThread { Toast.makeText(this@SssCameraActivity, "相机打开失败", Toast.LENGTH_SHORT).show() }
                    // A device error ends the screen after the toast is queued.
                    finish()
                }
            }, backgroundHandler)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("SssCameraActivity", "openCamera exception: ${e.message}")
            // Only a permit this call actually took is returned, keeping the count at one.
            if (locked) {
                try { cameraOpenLock.release() } catch (ex: Exception) { ex.printStackTrace() }
            }
        }
    }

    private fun createCaptureSession() {
        // Reads the field once into a local so a later null from closeCamera cannot change it
        // between the check and its use.
        val dev = cameraDevice
        if (dev == null) {
            Log.w("SssCameraActivity", "createCaptureSession: cameraDevice == null")
            return
        }
        val surface = surfaceHolder.surface
        val jpegSurface = imageReader?.surface
        if (!surface.isValid) {
            Log.w("SssCameraActivity", "createCaptureSession: surface is invalid")
            return
        }
        if (jpegSurface == null) {
            Log.w("SssCameraActivity", "createCaptureSession: imageReader.surface is null")
            return
        }

        try {
            previewRequestBuilder = dev.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            // The preview request targets only the SurfaceView; the JPEG surface is targeted only
            // by the still request in takePicture.
            previewRequestBuilder?.addTarget(surface)

            // Every surface a later request targets must be listed when the session is created, so
            // the reader's surface is included even though the preview never writes to it.
            dev.createCaptureSession(listOf(surface, jpegSurface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    // closeCamera may have run while configuration was pending; then the session
                    // is neither stored nor started.
                    if (cameraDevice == null) {
                        Log.w("SssCameraActivity", "onConfigured but cameraDevice == null")
                        return
                    }
                    captureSession = session
                    try {
                        previewRequestBuilder?.set(
                            CaptureRequest.CONTROL_AF_MODE,
                            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                        )
                        previewRequestBuilder?.build()?.let {
                            // The repeating request keeps frames flowing to the preview until
                            // stopRepeating or a new repeating request replaces it.
                            session.setRepeatingRequest(it, null, backgroundHandler)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.w("SssCameraActivity", "onConfigured - start preview failed: ${e.message}")
                    }
                }
                override fun onConfigureFailed(session: CameraCaptureSession) {
                    Log.e("SssCameraActivity", "createCaptureSession onConfigureFailed")
                    runOnUiThread { Toast.makeText(this@SssCameraActivity, "相机配置失败", Toast.LENGTH_SHORT).show() }
                }
            }, backgroundHandler)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Log.w("SssCameraActivity", "createCaptureSession IllegalStateException: ${e.message}")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("SssCameraActivity", "createCaptureSession exception: ${e.message}")
        }
    }

    /**
     * Restarts the repeating preview after a still capture; rebuilding from previewRequestBuilder
     * keeps the flash mode set in toggleFlash.
     */
    private fun updatePreview() {
        try {
            val session = captureSession ?: return
            previewRequestBuilder?.set(
                CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
            )
            previewRequestBuilder?.build()?.let { session.setRepeatingRequest(it, null, backgroundHandler) }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("SssCameraActivity", "updatePreview failed: ${e.message}")
        }
    }

    // ========== 关闭 ==========
    private fun closeCamera() {
        var locked = false
        try {
            // Waits up to 2.5 seconds for an open that is under way; without the permit it logs
            // and closes anyway, and the finally block releases only a permit it took.
            locked = cameraOpenLock.tryAcquire(2500, TimeUnit.MILLISECONDS)
            if (!locked) Log.w("SssCameraActivity", "closeCamera: could not acquire lock")

            try {
                // The session stops and closes before its device, and the reader is released last;
                // each step has its own try, so one failure does not skip the rest.
                captureSession?.let {
                    try { it.stopRepeating() } catch (e: Exception) { e.printStackTrace() }
                    try { it.abortCaptures() } catch (e: Exception) { /* ignore */ }
                    try { it.close() } catch (e: Exception) { e.printStackTrace() }
                }
                captureSession = null
            } catch (e: Exception) {
                e.printStackTrace()
                Log.w("SssCameraActivity", "close captureSession failed: ${e.message}")
            }

            try {
                cameraDevice?.close()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.w("SssCameraActivity", "close cameraDevice failed: ${e.message}")
            }
            cameraDevice = null

            try {
                imageReader?.setOnImageAvailableListener(null, null)
                imageReader?.close()
            } catch (e: Exception) { e.printStackTrace() }
            // With the reader set to null, setupCamera creates a new one on the next open.
            imageReader = null

        } catch (e: InterruptedException) {
            e.printStackTrace()
            throw RuntimeException("Interrupted while trying to lock camera closing.", e)
        } finally {
            if (locked) {
                try { cameraOpenLock.release() } catch (e: Exception) { e.printStackTrace() }
            }
        }
    }

    // ========== 处理并保存 image（在 backgroundHandler 线程执行） ==========
    private fun handleImageAndSave(image: Image) {
        // Starts empty so that a failed copy is caught by the isEmpty check below.
        var bytes = ByteArray(0)
        try {
            // A JPEG Image holds the whole compressed file in its single plane, so copying plane
            // 0's remaining bytes gives the complete JPEG.
            val buffer = image.planes[0].buffer
            val data = ByteArray(buffer.remaining())
            buffer.get(data)
            bytes = data
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The image is closed here on both paths, freeing its slot in the two-image reader.
            try { image.close() } catch (e: Exception) { e.printStackTrace() }
        }

        if (bytes.isEmpty()) {
            Log.w("SssCameraActivity", "handleImageAndSave: empty bytes")
            runOnUiThread {
                btnCapture.isEnabled = true
                Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show()
            }
            return
        }

        var savedPath: String? = null
        try {
            // From API 29 the photo goes through MediaStore under Pictures/Camera2Images; on older
            // versions it is written to a Camera2Images folder at the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val filename = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ".jpg"
                val cv = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/Camera2Images")
                }
                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
                uri?.let {
                    contentResolver.openOutputStream(it)?.use { os ->
                        os.write(bytes)
                        os.flush()
                    }
                    // 取真实路径供识别使用
                    savedPath = getRealPathFromUri(this, it)
                }
            } else {
                val dir = File(Environment.getExternalStorageDirectory(), "Camera2Images")
                if (!dir.exists()) dir.mkdirs()
                val filename = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ".jpg"
                val outFile = File(dir, filename)
                FileOutputStream(outFile).use { it.write(bytes) }
                savedPath = outFile.absolutePath
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Log.w("SssCameraActivity", "handleImageAndSave IOException: ${e.message}")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("SssCameraActivity", "handleImageAndSave Exception: ${e.message}")
        }

        // 在主线程处理结果并跳转
        runOnUiThread {
            onImageSaved(savedPath)
        }
    }

    /**
     * Reads the DATA column for the Uri; returns null when the query gives no cursor or no row,
     * and use closes the cursor on both paths.
     */
    fun getRealPathFromUri(context: Context, uri: Uri): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                return it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            }
        }
        return null
    }

    // ========== 切换摄像头 ==========
    private fun switchCamera() {
        try {
            val ids = cameraManager?.cameraIdList ?: return
            // With fewer than two cameras there is nothing to switch to, so the current camera
            // stays open.
            if (ids.size < 2) {
                Toast.makeText(this, "没有可切换的摄像头", Toast.LENGTH_SHORT).show()
                return
            }
            // 切换逻辑：若当前为后置则切前置，否则切后置
            val currentFacing = cameraManager?.getCameraCharacteristics(cameraId)?.get(CameraCharacteristics.LENS_FACING)
            // The target is the opposite facing: back goes to front, while front or any other
            // facing goes to back.
            val targetFacing = if (currentFacing == CameraCharacteristics.LENS_FACING_BACK)
                CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK

            // The first camera with the target facing is chosen; when none exists the first listed
            // id is used, which can be the current camera.
            val newId = ids.firstOrNull {
                val c = cameraManager?.getCameraCharacteristics(it)
                c?.get(CameraCharacteristics.LENS_FACING) == targetFacing
            } ?: ids[0]

            cameraId = newId
            // 关闭现有并重新开启
            closeCamera()
            setupCamera()
            // 重启预览
            openCamera()
            // 切换闪光灯 ui
            flashOn = false
            val avail = cameraManager?.getCameraCharacteristics(cameraId)?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false
            btnFlash.visibility = if (avail) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("SssCameraActivity", "switchCamera failed: ${e.message}")
        }
    }

    // ========== 拍照：输出到 imageReader ==========
    private fun takePicture() {
        try {
            // Returns quietly when the device or the reader is not ready.
            val camera = cameraDevice ?: return
            val jpegSurface = imageReader?.surface ?: return

            val stillRequest = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            stillRequest.addTarget(jpegSurface)

            // JPEG_ORIENTATION is fixed at 90 degrees whatever the camera or device rotation.
            stillRequest.set(CaptureRequest.JPEG_ORIENTATION, 90)
            stillRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            // AF_TRIGGER_START asks for an autofocus scan within this one capture request.
            stillRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)

            // With no session the request is dropped without an error, and the capture button,
            // disabled on click, is enabled again.
            captureSession?.let { session ->
                try { session.stopRepeating() } catch (e: Exception) { e.printStackTrace() }
                // The repeating preview is stopped just before this, and onCaptureCompleted
                // restarts it through updatePreview once the still frame is done.
                session.capture(stillRequest.build(), object : CameraCaptureSession.CaptureCallback() {
                    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                        super.onCaptureCompleted(session, request, result)
                        updatePreview()
                    }
                }, backgroundHandler)
            } ?: run { btnCapture.isEnabled = true }

        } catch (e: Exception) {
            Log.w("SssCameraActivity", "takePicture failed: ${e.message}")
            e.printStackTrace()
            runOnUiThread {
                btnCapture.isEnabled = true
                Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // ========== 后台线程 ==========
    private fun startBackgroundThread() {
        // Called from both onResume and surfaceCreated, so a live thread is kept rather than
        // replaced.
        if (backgroundThread != null && backgroundThread!!.isAlive) return
        backgroundThread = HandlerThread("CameraBackground")
        backgroundThread?.start()
        // The handler is bound to this thread's looper, so every post and callback given
        // backgroundHandler runs here.
        backgroundHandler = Handler(backgroundThread!!.looper)
    }

    private fun stopBackgroundThread() {
        try {
            // quitSafely lets messages already queued, such as a pending image save, run before
            // the looper stops; join then waits for the thread to end.
            backgroundThread?.quitSafely()
            backgroundThread?.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Log.w("SssCameraActivity", "stopBackgroundThread interrupted: ${e.message}")
        } finally {
            // Clearing both in finally lets startBackgroundThread make a new thread on the next
            // resume, even after an interrupt.
            backgroundThread = null
            backgroundHandler = null
        }
    }

    // ========== 辅助 ==========
    private fun chooseBigEnoughSize(choices: Array<Size>, width: Int, height: Int): Size {
        // With target 1080x1920 and choices 1280x720, 2000x2000 and 2400x2400, the last two
        // qualify and the smaller area of 4,000,000 beats 5,760,000, so 2000x2000 is returned; if
        // none covers the target, the first choice is returned.
        val bigEnough = ArrayList<Size>()
        for (option in choices) {
            if (option.width >= width && option.height >= height) bigEnough.add(option)
        }
        return if (bigEnough.size > 0) {
            // Areas are compared as Long so products of large sizes cannot overflow Int, and
            // signum maps the difference to -1, 0 or 1.
            Collections.min(bigEnough, Comparator { a, b ->
                java.lang.Long.signum(a.width.toLong() * a.height - b.width.toLong() * b.height)
            })
        } else {
            choices[0]
        }
    }

    private fun toggleFlash() {
        // The flag and icon change even with no session; the request only changes when a builder
        // and session exist.
        flashOn = !flashOn
        btnFlash.setImageResource(if (flashOn) R.drawable.sss_icon_camera_flashlight_on else R.drawable.sss_icon_camera_flashlight_off)
        try {
            // FLASH_MODE_TORCH keeps the flash lit while the preview repeats, and it takes effect
            // once the rebuilt request replaces the repeating one below.
            previewRequestBuilder?.set(CaptureRequest.FLASH_MODE,
                if (flashOn) CaptureRequest.FLASH_MODE_TORCH else CaptureRequest.FLASH_MODE_OFF)
            // 重启预览以应用修改
            captureSession?.let {
                previewRequestBuilder?.build()?.let { req ->
                    it.setRepeatingRequest(req, null, backgroundHandler)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("SssCameraActivity", "toggleFlash failed: ${e.message}")
        }
    }

    // 图片保存完成后，跳到识别页（不保留相机页）
    private fun onImageSaved(path: String?) {
        // On success the progress view stays visible until the screen finishes.
        progressView?.visibility = View.VISIBLE
        // A failed save hides the progress view again and re-enables the capture button, so the
        // user can retry.
        if (path == null) {
            progressView?.visibility = View.GONE
            btnCapture.isEnabled = true
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()
            return
        }

        // 关闭并释放相机资源
        closeCamera()

        // 使用 root view 的 postDelayed 在主线程延时跳转
        window.decorView.postDelayed({
            try {
                RouterUtils(CMBaseActivity.getCurrentActivity()!!).navigate("/module_flavors/picrecognition", mapOf(
                    "recognitionType" to recognitionType,
                    "imagePath" to path
                ))
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // 无论如何把当前 Activity 关掉，释放资源
                finish()
            }
        }, 250)
    }
}
