/*
 * Robolectric tests with native graphics launch the main activity on its Home tab and tap its
 * tiles: scanning, the magnifier, the ruler and LED text. start(true) grants camera and storage
 * permissions through the shadow application before launch. start(false) leaves them out, so the
 * permission dialog and the settings prompt are reached. Activities that Home starts are read from
 * the shadow activity or shadow application, then built with Robolectric.buildActivity from that
 * intent. Results are handed back with receiveResult, as if the started activity had finished.
 * Each test's controller is taken to destroyed in tearDown.
 */
package com.sy.suishos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.sy.suishos.AppStartTest;
import com.sy.suishos.R;
import com.sy.suishos.SssIndexAct;
import com.sy.suishos.ui.scan.CustomScannerActivity;
import com.sy.suishos.ui.scan.CustomViewfinderView;
import com.sy.suishos.widget.MarqueeTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The Home tab (tab 0 of the launcher) and what its tiles open. Needs the module_flavors route group registered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ActivityController<SssIndexAct> controller;
    private SssIndexAct activity;

    private void start(boolean granted) {
        // Granted before launch, so any check the activity makes on its first tap already sees
        // them.
        if (granted) shadowOf(app()).grantPermissions(PERMISSIONS);
        controller = AppStartTest.launch();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The controller stays null if a test fails before start, hence the check.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String shownResult() {
        TextView result = activity.findViewById(R.id.tv_result);
        // Returns null once the result view has left the hierarchy, which is how the return to
        // Home is detected after back.
        return result == null ? null : result.getText().toString();
    }

    /** Taps scan and returns the scanner's intent, checked to be a QR scan on CustomScannerActivity. */
    private Intent openScanner() {
        tap(R.id.iv_scan);
        // Each getNextStartedActivityForResult call takes the oldest recorded start off the queue,
        // so a later call sees the next one.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The formats extra limits the scanner to QR codes.
        assertEquals("QR_CODE", scan.getStringExtra(Intents.Scan.FORMATS));
        return scan;
    }

    @Test
    public void scanOpensTheScannerAndShowsItsResult() throws Exception {
        start(true);
        Intent scan = openScanner();
        // Built from the recorded intent so the scanner receives the same extras; setup takes it
        // through create, start and resume.
        CustomScannerActivity scanner = Robolectric.buildActivity(CustomScannerActivity.class, scan).setup().get();
        DecoratedBarcodeView view = scanner.findViewById(R.id.zxing_barcode_scanner);
        assertTrue(view.getViewFinder() instanceof CustomViewfinderView);
        // onKeyDown returns true for both volume keys, meaning the scanner consumes them, and
        // neither key finishes it.
        assertTrue("volume up turns the torch on", scanner.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(scanner.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertFalse(scanner.isFinishing());

        // The captured request intent tells the shadow which request code to answer; the result
        // extra carries the scanned text.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "https://example.com/scanned"));
        idle();
        assertEquals("https://example.com/scanned", shownResult());
        tap(R.id.iv_back);
        // Back removes the result page, so shownResult finds no view and returns null.
        assertNull(shownResult());
    }

    /** From the scanner's photo button through the system picker, which hands back [photo]. */
    private void pickPhoto(Bitmap photo) throws Exception {
        start(true);
        CustomScannerActivity scanner = Robolectric.buildActivity(CustomScannerActivity.class, openScanner()).setup().get();
        scanner.findViewById(R.id.openPhoto).performClick();
        idle();
        // The photo button finishes the scanner, and the picker below is started from the home
        // activity, which is where the request is read.
        assertTrue(scanner.isFinishing());

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // An ACTION_GET_CONTENT intent for any image type is the system picker request.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The picture is written as PNG, which is lossless and ignores the quality value, so the
        // decoder sees the exact pixels; its file URI is returned as the picked item.
        File file = new File(app().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    @Test
    public void photoOfAQrCodeShowsItsText() throws Exception {
        // The matrix is made at the bitmap's 240 by 240 size, so each cell maps to one pixel: true
        // cells are painted black and the rest white.
        BitMatrix matrix = new QRCodeWriter().encode("https://example.com/photo", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap photo = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                photo.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        pickPhoto(photo);
        assertEquals("https://example.com/photo", shownResult());
    }

    @Test
    public void photoWithoutACodeShowsNothingNew() throws Exception {
        // A plain white image holds no code to find.
        Bitmap photo = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        pickPhoto(photo);
        assertNull(shownResult());
        // Nothing was pushed onto the back stack, so no result page opened.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void deniedPermissionLeadsToTheSettings() throws Exception {
        start(false);
        tap(R.id.iv_scan);
        // Without the permission the tap shows PermissionDialog together with a system request
        // that includes the camera.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof PermissionDialog && tip.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Puts one PERMISSION_DENIED per requested permission, matching the request's length.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        // The denial closes the tip dialog and shows a toast asking for the permission.
        assertFalse(tip.isShowing());
        assertEquals("请打开权限", ShadowToast.getTextOfLatestToast());
        // Drains every start recorded for a result; none may name a component, so the scanner
        // never opened.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertNull("no scanner", started.intent.getComponent());
        }

        // Asked once already: the next tap offers the settings instead.
        tap(R.id.iv_magnify_glass);
        // Once asked, a tap on another tile shows PictureCustomDialog with the all-permissions
        // text instead of a new request.
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof PictureCustomDialog);
        assertEquals(activity.getString(R.string.tip_permission_all), ((TextView) settings.findViewById(R.id.tv_content)).getText().toString());
        settings.findViewById(R.id.btn_commit).performClick();
        // Commit opens this app's details settings; the data is the package scheme followed by the
        // application id.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.sy.suishos", intent.getDataString());
    }

    @Test
    public void magnifierOpens() throws Exception {
        start(true);
        tap(R.id.iv_magnify_glass);
        // The magnifier opens with startActivity, so it is recorded on the shadow application
        // rather than as a for-result start.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(CustomCameraActivity.class.getName(), intent.getComponent().getClassName());
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class, intent).setup().get();
        assertNotNull(camera.findViewById(R.id.seekbar));
        camera.findViewById(R.id.back).performClick();
        // The back button finishes the camera activity.
        assertTrue(camera.isFinishing());
    }

    @Test
    public void rulerOpensAndGoesBack() throws Exception {
        start(true);
        tap(R.id.iv_rule);
        // The ruler page puts flash_button into the activity; tapping it goes back, and the view
        // is gone from the hierarchy.
        assertNotNull(activity.findViewById(R.id.flash_button));
        tap(R.id.flash_button);
        assertNull(activity.findViewById(R.id.flash_button));
    }

    /**
     * Opens the colour dialog for one row, types a hex value into its field and confirms with OK.
     */
    private void chooseColour(int row, String colour) {
        tap(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.view_ed)).setText(colour);
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    @Test
    public void ledDetailShowsTheTypedTextInTheChosenColours() throws Exception {
        start(true);
        tap(R.id.iv_led);
        ((EditText) activity.findViewById(R.id.view_ed)).setText("HELLO");
        tap(R.id.tv_gun);
        // Six-digit hex gets full alpha, so #0000FF equals Color.BLUE and #FFFF00 equals
        // Color.YELLOW, as checked on the banner.
        chooseColour(R.id.tv_bg_color, "#0000FF");
        chooseColour(R.id.tv_txt_color, "#FFFF00");
        tap(R.id.tv_ok);

        // Confirming starts the detail activity, which is built from the recorded intent.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        SssLedDetailActivity detail = Robolectric.buildActivity(SssLedDetailActivity.class, intent).setup().get();
        MarqueeTextView banner = detail.findViewById(R.id.tv_speed);
        assertEquals("HELLO", banner.getText().toString());
        // The banner background is expected to be a plain ColorDrawable, so the cast holds.
        assertEquals(Color.BLUE, ((ColorDrawable) banner.getBackground()).getColor());
        assertEquals(Color.YELLOW, banner.getCurrentTextColor());
    }

    @Test
    public void colourFieldShowsOnlyHexColoursAndTheirRgb() throws Exception {
        start(true);
        tap(R.id.iv_led);
        tap(R.id.tv_bg_color);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.view_ed);
        field.setText("rgb(10,20,30)");
        idle();
        // Text in rgb() form stays as typed and is not rewritten to hex.
        assertEquals("a form the LED screen can't read is ignored", "rgb(10,20,30)", field.getText().toString());
        // Eight digits read as alpha, red, green, blue: 80, FF, 00, 00. The three bars therefore
        // show 255, 0, 0, and alpha has no bar.
        field.setText("#80FF0000");
        idle();
        int[] bars = {R.id.seekbar_speed_r, R.id.seekbar_speed_g, R.id.seekbar_speed_b};
        int[] rgb = {255, 0, 0};
        for (int i = 0; i < 3; i++) assertEquals(rgb[i], ((SeekBar) dialog.findViewById(bars[i])).getProgress());
    }

    @Test
    public void emptyLedTextIsRefused() throws Exception {
        start(true);
        tap(R.id.iv_led);
        tap(R.id.tv_ok);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Refused input starts no activity, so the shadow's queue is empty.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
