/*
 * Shows a full-screen live camera preview with a back button and a seek bar that sets the camera
 * zoom. onCreate sets the layout and system bars, wires the button and the bar, and registers the
 * activity as the holder callback of its SurfaceView. The camera exists only between surface
 * callbacks: surfaceCreated opens it and starts the preview into the holder, and surfaceDestroyed
 * stops it, releases it and clears the field. The zoom listener checks that field first, so moving
 * the bar while no camera is open does nothing.
 */
package com.sy.suishos.ui;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.pp.vv.ui.utils.SystemBarHelper;
import com.sy.suishos.R;

import java.io.IOException;

@Route(path = "/module_flavors/sss_magnify_glass")
public class CustomCameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    private SurfaceHolder holder;
    private SurfaceView preview;
    private Camera camera;

    private SeekBar zoomSeekBar;



    private void setupSurface() {

        holder = preview.getHolder();

        holder.addCallback(this);

        // Push buffers are the surface type the old camera preview needed; newer platform levels
        // set this themselves.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sss_fragment_magnify_glass);


        SystemBarHelper.INSTANCE.setTransparentStatusBar(this);
        SystemBarHelper.INSTANCE.setStatusBarDarkMode(this, true);


        SystemBarHelper.INSTANCE.setFullScreen(this, true);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        preview = findViewById(R.id.preview);


        zoomSeekBar = findViewById(R.id.seekbar);

        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {

                Log.d("CustomCameraActivity", "progress:" + progress);

                if (camera != null && camera.getParameters().isZoomSupported()) {
                    // Only values from 2 to 98 are applied, so the ends of the bar never reach
                    // setZoom. These are passed as raw zoom indices, held to the device's
                    // getMaxZoom().
                    if (progress >=2 && progress <=98) {
                        Camera.Parameters parameters = camera.getParameters();

                        parameters.setZoom(Math.min(progress, parameters.getMaxZoom()));
                        camera.setParameters(parameters);
                    }

                }


            }

            public void onStartTrackingTouch(SeekBar bar) {
                Log.d("CustomCameraActivity", "onStartTrackingTouch");

            }

            public void onStopTrackingTouch(SeekBar bar) {
                Log.d("CustomCameraActivity", "onStartTrackingTouch");

            }
        });


        // The callback is registered at the end of onCreate, so the camera opens only once the
        // surface exists.
        setupSurface();
    }

    public void surfaceCreated(SurfaceHolder holder) {


        // Opens the first back-facing camera. Camera.open() returns null when there is none, and
        // throws when the camera is held elsewhere or not permitted; either leaves no preview.

        try {
            camera = Camera.open();
            Display display = getWindowManager().getDefaultDisplay();
            int displayRotation = display.getRotation();

            // The preview is turned by a fixed 90 degrees clockwise, whatever value
            // displayRotation holds.
            camera.setDisplayOrientation(90);
            // The preview goes to the holder field that setupSurface registered.
            camera.setPreviewDisplay(this.holder);


            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] bytes, Camera camera) {

                }
            });
            Camera.Parameters parameters = camera.getParameters();

            camera.setParameters(parameters);
            camera.startPreview();


        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


    }

    public void surfaceDestroyed(SurfaceHolder holder) {


        if (camera != null) {
            // The frame callback is cleared before stopPreview and release so no frame arrives for
            // a released camera. Setting the field to null makes the zoom listener skip its work
            // and lets a later surfaceCreated open a fresh camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }

    }
}
