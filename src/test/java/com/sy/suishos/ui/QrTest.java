/*
 * Robolectric tests with native graphics on a fixed 360 by 640 dp screen route to the QR maker,
 * type text and tap create, then work on the editor page that comes on top. Rendered and saved
 * bitmaps are decoded with ZXing's QRCodeReader to check the text they carry. Saved pictures are
 * read back from the app's external Pictures dir. start() destroys any live controller before
 * launching again, so a second call acts as a restart while stored favourites remain. The
 * favourites tab is found as the visible SssQRCollectFragment among the tab host's child
 * fragments.
 */
package com.sy.suishos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mm.pp.vv.ui.utils.RouterUtils;
import com.sy.suishos.AppStartTest;
import com.sy.suishos.R;
import com.sy.suishos.SssIndexAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

/**
 * Making a QR code (/module_flavors/createqr, opened through the router as home's tile and the
 * favourites' button do), editing and saving it, and the favourites tab (tab 2). Needs the
 * module_flavors route group registered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class QrTest {
    private ActivityController<SssIndexAct> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private SssIndexAct start() {
        // Only one activity is live at a time; the restart test relies on calling start twice.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = AppStartTest.launch();
        return controller.get();
    }

    private static void idle() {
        // idleFor advances the paused clock by 100 ms and runs whatever falls due, so short
        // delayed posts run too, unlike a plain idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The view of the screen on top: the last fragment shown over the tabs. */
    private static View top(SssIndexAct activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Fragments are listed in the order they were added, so the last one is the screen on top.
        Fragment fragment = manager.getFragments().get(manager.getFragments().size() - 1);
        return fragment.requireView();
    }

    private static View openCreateAndGoOn(SssIndexAct activity, String text) {
        new RouterUtils(activity).navigate("/module_flavors/createqr", null, null, false, false);
        idle();
        // goOn is kept separate for when the create screen is already on top, as after the
        // favourites' button.
        return goOn(activity, text);
    }

    private static View goOn(SssIndexAct activity, String text) {
        View create = top(activity);
        ((EditText) create.findViewById(R.id.et_content)).setText(text);
        create.findViewById(R.id.tv_create).performClick();
        idle();
        // Returns the new top: the editor when the text is accepted, the create screen when it is
        // refused.
        return top(activity);
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Row-major ARGB pixels with the bitmap width as stride, the layout RGBLuminanceSource
        // reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells the reader the image holds only an upright code with its margin, and
        // the UTF-8 character set lets non-ASCII text decode as typed.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Map.of(DecodeHintType.PURE_BARCODE, true, DecodeHintType.CHARACTER_SET, "UTF-8")).getText();
    }

    private static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Opens the favourites tab and returns its screen. */
    private static View favourites(SssIndexAct activity) {
        ((RadioGroup) activity.findViewById(app.king.king.R.id.rg_tab)).getChildAt(2).performClick();
        idle();
        // The first fragment is the tab host, and the selected tab is its child fragment that is
        // not hidden.
        Fragment tabs = activity.getSupportFragmentManager().getFragments().get(0);
        for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
            if (tab instanceof SssQRCollectFragment && !tab.isHidden()) {
                return tab.requireView();
            }
        }
        // Fails if no visible collect fragment was found.
        throw new AssertionError("the favourites tab is not shown");
    }

    private static File[] savedPictures() {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles();
        // listFiles returns null when the dir does not exist, which is read here as no saved
        // pictures.
        return files == null ? new File[0] : files;
    }

    @Test
    public void eachTypedTextIsShownEncoded() throws Exception {
        SssIndexAct activity = start();
        View editor = openCreateAndGoOn(activity, "first text");
        assertEquals("编辑二维码", ((TextView) editor.findViewById(R.id.title)).getText().toString());
        assertEquals("first text", decode(shown(editor.findViewById(R.id.iv_qr))));

        // Back leaves the editor for the create screen, where the second text is typed.
        editor.findViewById(R.id.back).performClick();
        idle();
        editor = goOn(activity, "第二个 second");
        // Mixed Chinese and ASCII text survives the round trip through the UTF-8 hint.
        assertEquals("第二个 second", decode(shown(editor.findViewById(R.id.iv_qr))));
    }

    @Test
    public void emptyTextIsRefused() {
        SssIndexAct activity = start();
        View create = openCreateAndGoOn(activity, "");
        assertEquals("请输入二维码内容", ShadowToast.getTextOfLatestToast());
        // The returned view still holds the content field, so the create screen stayed on top.
        assertTrue("still on the create screen", create.findViewById(R.id.et_content) != null);
    }

    @Test
    public void savingWritesThePicture() throws Exception {
        SssIndexAct activity = start();
        View editor = openCreateAndGoOn(activity, "save me");
        editor.findViewById(R.id.tv_save).performClick();
        idle();
        // without the storage permission the app asks first
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        // Nothing is written before the permission is granted.
        assertEquals(0, savedPictures().length);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The grant goes to the shadow application first so later checks pass, then the result is
        // reported to the activity.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Zero is PERMISSION_GRANTED; the array holds three entries.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});
        idle();

        // The second tap, now with permission, writes one picture.
        editor.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("二维码保存相册成功", ShadowToast.getTextOfLatestToast());
        File[] saved = savedPictures();
        assertEquals(1, saved.length);
        // The saved file decodes back to the typed text.
        assertEquals("save me", decode(BitmapFactory.decodeFile(saved[0].getPath())));
    }

    @Test
    public void styleAndCaptionChangeThePicture() {
        // Storage is granted before launch, so the save below writes at once without a dialog.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SssIndexAct activity = start();
        View editor = openCreateAndGoOn(activity, "styled");
        RecyclerView styles = editor.findViewById(R.id.rv_style);
        // Position 3 is the fourth style, and its icon becomes selected.
        styles.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        assertTrue(styles.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_icon).isSelected());
        // Opens the caption field; the typed text is mirrored into the caption under the code.
        editor.findViewById(R.id.tv_bottom_text).performClick();
        ((EditText) editor.findViewById(R.id.edit_qr_title)).setText("Hi QR cap");
        idle();
        assertEquals("Hi QR cap", ((TextView) editor.findViewById(R.id.tv_qr_text)).getText().toString());

        editor.findViewById(R.id.tv_save).performClick();
        idle();
        Bitmap saved = BitmapFactory.decodeFile(savedPictures()[0].getPath());
        ImageView style = editor.findViewById(R.id.iv_style);
        // The saved picture matches the style view's size, so it is the framed composite and not
        // the code alone.
        assertEquals(style.getWidth(), saved.getWidth());
        assertEquals(style.getHeight(), saved.getHeight());
        // style 3's frame colour at the corner, and the caption's dark text in the band under the code
        assertEquals(Color.rgb(0x43, 0xA0, 0x47), saved.getPixel(1, 1));
        ImageView qr = editor.findViewById(R.id.iv_qr);
        int dark = 0;
        // qr.getBottom() - style.getTop() maps the code's lower edge into picture rows, treating
        // both as coordinates in one parent: a code ending at 300 in a style view starting at 40
        // starts the scan at row 260.
        for (int y = qr.getBottom() - style.getTop(); y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int pixel = saved.getPixel(x, y);
                // A pixel counts as dark when all three channels are under 0x70, that is below
                // 112.
                if (Color.red(pixel) < 0x70 && Color.green(pixel) < 0x70 && Color.blue(pixel) < 0x70) {
                    dark++;
                }
            }
        }
        // More than 20 dark pixels below the code count as the caption being drawn.
        assertTrue("caption drawn", dark > 20);
    }

    @Test
    public void favouriteIsInTheFavouritesTabAfterARestart() throws Exception {
        SssIndexAct activity = start();
        View editor = openCreateAndGoOn(activity, "keep me");
        editor.findViewById(R.id.iv_collect).performClick();
        idle();
        assertEquals("收藏成功，可在收藏页查看", ShadowToast.getTextOfLatestToast());

        // Relaunching rebuilds the activity, so the favourite must come back from storage.
        activity = start();
        View favourites = favourites(activity);
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("keep me", decode(shown(row.findViewById(R.id.iv_qr))));
        // The time text ends with a fixed suffix.
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().endsWith("制作"));
        // With a row present the empty layout is hidden.
        assertEquals(View.GONE, favourites.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void unfavouritingRemovesIt() {
        SssIndexAct activity = start();
        View favourites = favourites(activity);
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        // There are no favourites yet, so the empty layout shows.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.empty_layout).getVisibility());
        // The favourites' button opens the create screen directly, so goOn is used without
        // routing.
        favourites.findViewById(R.id.create_qr_button).performClick();
        idle();
        View editor = goOn(activity, "drop me");
        editor.findViewById(R.id.iv_collect).performClick();
        // Back from the editor and then from the create screen returns to the favourites tab.
        editor.findViewById(R.id.back).performClick();
        idle();
        top(activity).findViewById(R.id.back).performClick();
        idle();
        // The list captured earlier shows the new favourite without the tab being reselected.
        assertEquals(1, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_uncollect).performClick();
        idle();
        // Uncollecting the only row empties the list and brings back the empty layout.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.empty_layout).getVisibility());
    }
}
