/*
 * Drives the Recognize tab of the launched SssIndexAct with native graphics, so that the text
 * drawn into bitmaps has real pixels to be read. Each test runs with ApiStandIn started in setUp
 * and stopped in tearDown, and calls openTab before anything reads `activity`. recognize taps an
 * entry, answers the ACTION_GET_CONTENT picker with a PNG made by picture, then polls the status
 * until it settles. Other tests check the result, the error and the clipboard, and drive the
 * permission flows by calling onRequestPermissionsResult by hand.
 */
package com.sy.suishos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sy.suishos.AppStartTest;
import com.sy.suishos.R;
import com.sy.suishos.SssIndexAct;
import com.sy.suishos.network.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** The Recognize tab (tab 1): a picture picked for a type is read by the API stand-in and its text shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognizeTest {
    /**
     * openTab(true) grants all three before launch. The permission tests revoke them or grant a
     * subset so that tapping an entry has to ask again.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Assigned by openTab; recognize and text read views from it, so they must only run after
     * openTab.
     */
    private SssIndexAct activity;

    @Before
    public void setUp() {
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        // serverDownShowsTheNetworkError has already stopped the server by the time this runs, so
        // in that test stop is called twice.
        ApiStandIn.stop();
    }

    /**
     * With granted false nothing is granted before launch, so an entry tap must request
     * permissions first; grantingTheCameraOpensTheCameraScreen relies on this. Permissions are
     * granted before launch so the activity sees them from its first check.
     */
    private void openTab(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity = AppStartTest.launch().get();
        ((RadioGroup) activity.findViewById(app.king.king.R.id.rg_tab)).getChildAt(1).performClick();
        // Runs the work the tab click posted, so the tab's views are in place before any test
        // touches them.
        idle();
    }

    /**
     * Runs every task queued on the main looper so far; clicks, results and callbacks that post
     * work only take effect after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws each line in black at 100px on a white 800x400 canvas. Baselines start at 160 and step
     * by 150, so "HELLO" and "WORLD" sit at y=160 and y=310, both inside the 400px height.
     */
    private static Bitmap picture(String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(100f);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 60f, 160f + 150f * i, paint);
        }
        return bitmap;
    }

    /** Taps the entry [button] and answers the system picker with [photo]; returns the status once it settles. */
    private String recognize(int button, Bitmap photo) throws Exception {
        // The entry tap must start the content picker for a result.
        // getNextStartedActivityForResult consumes that start, and the assert checks its action.
        activity.findViewById(button).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picked image is written as a lossless PNG under a fixed name in the files dir, so
        // the result can point to it with a file Uri; each call overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker the way the system would: RESULT_OK with the file Uri as data,
        // matched to the same request intent.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        // Recognition finishes asynchronously, so the status is polled: each pass idles the looper
        // to run posted UI updates, then sleeps 20 ms. After 60 s the status is returned as it
        // stands, so a still-busy status fails the caller's assert.
        long end = System.currentTimeMillis() + 60_000;
        while (text(R.id.tv_status).startsWith("识别中") && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        return text(R.id.tv_status);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void textPictureIsRead() throws Exception {
        openTab(true);
        assertEquals("识别成功", recognize(R.id.capture_button, picture("HELLO", "WORLD")));
        // Each drawn line comes back followed by a newline, including the last one.
        assertEquals("HELLO\nWORLD\n", text(R.id.tv_result));
    }

    @Test
    public void officePictureIsReadAndCopied() throws Exception {
        openTab(true);
        assertEquals("识别成功", recognize(R.id.flash_button, picture("OFFICE", "WORDS")));
        assertEquals("OFFICE\nWORDS\n", text(R.id.tv_result));
        // The copy button puts the shown result on the clipboard; the first item of the primary
        // clip holds the exact text, trailing newline included.
        activity.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("OFFICE\nWORDS\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void unreadablePictureShowsTheServersMessage() throws Exception {
        openTab(true);
        // A white bitmap with no text: the server's own message appears in tv_error.
        Bitmap blank = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertEquals("识别失败", recognize(R.id.writing_tab, blank));
        assertEquals("未识别到文字", text(R.id.tv_error));
    }

    @Test
    public void serverDownShowsTheNetworkError() throws Exception {
        openTab(true);
        // Stopping the server after the tab is open makes the request fail to connect, and the
        // app's network message is shown instead of a server one.
        ApiStandIn.stop();
        assertEquals("识别失败", recognize(R.id.third_tab, picture("HELLO")));
        assertEquals("网络错误，请重试", text(R.id.tv_error));
    }

    @Test
    public void reselectingWithStorageGrantedAndTheCameraRefusedOpensThePicker() throws Exception {
        openTab(true);
        assertEquals("识别成功", recognize(R.id.capture_button, picture("HELLO")));
        // After a success, all three permissions are revoked so that reselecting has to ask for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        activity.findViewById(R.id.btn_reselect).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Answers each requested permission as the user would: camera denied, everything else
        // granted. The two storage permissions are also granted in the shadow app, so a re-check
        // by the activity matches the answers.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            boolean camera = Manifest.permission.CAMERA.equals(request.requestedPermissions[i]);
            results[i] = camera ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivered with the request's own code. The picker must still open even though the camera
        // was refused.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void grantingTheCameraOpensTheCameraScreen() {
        openTab(false);
        // Nothing was granted at launch, so this entry tap must ask for permissions, the camera
        // among them.
        activity.findViewById(R.id.office_tab).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Everything is granted both in the callback array and in the shadow app, so the callback
        // and a later check agree.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle();
        // The camera screen is started with a plain startActivity, not for a result, and is
        // matched by class name.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(SssCameraActivity.class.getName(), camera.getComponent().getClassName());

        // Robolectric's SurfaceView has no Surface, so the camera screen is followed as far as its creation.
        SssCameraActivity screen = Robolectric.buildActivity(SssCameraActivity.class, camera).create().get();
        // Tapping the office option selects it and leaves the text option unselected.
        TextView office = screen.findViewById(R.id.tv_office);
        office.performClick();
        assertTrue(office.isSelected());
        assertTrue(!((TextView) screen.findViewById(R.id.tv_text)).isSelected());
    }
}
