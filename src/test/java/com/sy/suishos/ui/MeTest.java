/*
 * Robolectric tests open the Me tab, or route straight to a page, then tap entries and check the
 * dialogs, pages and activities they lead to. Pages shown over the tabs are read through top(),
 * the view of the last fragment. Started activities are taken from the shadow activity and built
 * from their intent to check what they show. texts() flattens a view tree into its shown strings,
 * so a whole screen can be compared as one list.
 */
package com.sy.suishos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.pp.vv.ui.utils.RouterUtils;
import com.sy.suishos.AppStartTest;
import com.sy.suishos.R;
import com.sy.suishos.SssAboutUsAct;
import com.sy.suishos.SssIndexAct;
import com.sy.suishos.SssPolicyWebAct;

import base.common.web.config.agreement.AgreementConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Me tab's entries, the pages they open, and the user centre. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    private SssIndexAct activity;

    /** Starts the app and selects the Me tab (tab 3). */
    private void openMe() {
        // Launches, then clicks the fourth child of the tab group, whose id comes from another
        // module's R class.
        activity = AppStartTest.launch().get();
        ((RadioGroup) activity.findViewById(app.king.king.R.id.rg_tab)).getChildAt(3).performClick();
        idle();
    }

    /** Starts the app and opens a route over it that no entry of the app opens. */
    private void open(String path) {
        activity = AppStartTest.launch().get();
        // Routes by path alone, with no extras and both flags false.
        new RouterUtils(activity).navigate(path, null, null, false, false);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page on top. */
    private View top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The fragment added last is the page on top; requireView throws if it has no view.
        return fragments.get(fragments.size() - 1).requireView();
    }

    private void tap(int id) {
        top().findViewById(id).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown under root, in order. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Only TextViews currently shown count, so GONE or hidden labels drop out; buttons and
        // edit fields are TextViews too and are included.
        if (root instanceof TextView && root.isShown()) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            // Depth first: a parent's own text comes before its children's, and children come in
            // index order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    private Intent nextStarted(Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Takes the next recorded start and fails unless it targets the expected class; the intent
        // is returned so that activity can be built.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void contactShowsTheAddressAndCloses() {
        openMe();
        tap(R.id.item_contact);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content is searched from its window's decor view, the root holding all of
        // its views.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("contact@mail.example"));
        dialog.findViewById(R.id.tv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        openMe();
        tap(R.id.item_about);
        // Built from the captured intent so it gets the same extras the Me tab sent.
        SssAboutUsAct about = Robolectric.buildActivity(SssAboutUsAct.class, nextStarted(SssAboutUsAct.class)).setup().get();
        View root = about.getWindow().getDecorView();
        assertEquals("随手扫", text(root, R.id.tv_app_name));
        assertEquals("版本 1.0.0", text(root, R.id.tv_version));
        root.findViewById(R.id.ivBack).performClick();
        // Back finishes the about page.
        assertTrue(about.isFinishing());
    }

    @Test
    public void privacyEntriesLoadTheirUrls() {
        openMe();
        tap(R.id.item_privacy);
        // The shadow WebView records the last URL passed to it.
        String privacy = shadowOf((WebView) top().findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(AgreementConfig.Urls.INSTANCE.getPrivacyUrl(), privacy);
        // Back returns to the Me tab before the second entry is tapped.
        tap(R.id.ivBack);
        tap(R.id.item_privacy_terms);
        String terms = shadowOf((WebView) top().findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(AgreementConfig.Urls.INSTANCE.getPrivacyTermsUrl(), terms);
        // The two entries must load different addresses, both taken from AgreementConfig.
        assertNotEquals(privacy, terms);
        assertTrue(terms.startsWith("https://h5.webapp.example/"));
    }

    @Test
    public void policyActivityLoadsTheUrlItIsGiven() {
        openMe();
        String url = AgreementConfig.Urls.INSTANCE.getPrivacyTermsUrl();
        // Routing with a url extra starts the policy activity, which must load exactly that
        // address.
        new RouterUtils(activity).navigate("/module_mine/index/secrets_hw", Map.of("url", url), null, false, false);
        SssPolicyWebAct page = Robolectric.buildActivity(SssPolicyWebAct.class, nextStarted(SssPolicyWebAct.class)).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void informationListShowsTheGroupsAndThisDevice() {
        openMe();
        tap(R.id.item_information_collection);
        RecyclerView list = top().findViewById(R.id.rvList);
        assertEquals(List.of("个人资料", "当前设备信息", "应用信息"), texts(list));

        // Child 1 is the second row, the device group.
        list.getChildAt(1).performClick();
        idle();
        assertEquals("当前设备信息", text(top(), R.id.tvTitle));
        List<String> shown = texts(top().findViewById(R.id.rvList));
        for (String value : new String[] {Build.DISPLAY, Build.VERSION.INCREMENTAL, "" + Build.VERSION.SDK_INT, Build.BRAND, Build.MODEL}) {
            // Each row's text is a fixed label, then the value, then a newline, so each Build
            // value of the Robolectric device must begin one row.
            assertTrue(value, shown.stream().anyMatch(s -> s.startsWith("信息内容：" + value + "\n")));
        }

        tap(R.id.ivBack);
        ((RecyclerView) top().findViewById(R.id.rvList)).getChildAt(0).performClick();
        idle();
        // Only the first three strings are compared: back, the title and the personal group's
        // empty text.
        assertEquals(List.of("返回", "个人资料", "未获取个人信息~"), texts(top()).subList(0, 3));
    }

    @Test
    public void feedbackEntryScrollsIntoViewAndOpens() {
        openMe();
        View entry = top().findViewById(R.id.item_feedback);
        // getGlobalVisibleRect is false while no part of the entry is on screen; the entry's
        // grandparent is the ScrollView, which is then scrolled by the entry's bottom edge.
        assertFalse("below the tab bar at first", entry.getGlobalVisibleRect(new Rect()));
        ((ScrollView) entry.getParent().getParent()).scrollTo(0, entry.getBottom());
        idle();
        Rect shown = new Rect();
        assertTrue(entry.getGlobalVisibleRect(shown));
        // Full visibility means the visible rect is as tall as the entry itself.
        assertEquals("the whole entry shows", entry.getHeight(), shown.height());
        tap(R.id.item_feedback);
        assertTrue("the feedback page opens", top().findViewById(R.id.edit_suggest).isShown());
    }

    @Test
    public void sharedListShowsItsEmptyText() {
        openMe();
        tap(R.id.item_shared_info_list);
        // The whole screen reads back, title and empty text, with no rows.
        assertEquals(List.of("返回", "第三方信息共享清单", "未与第三方共享个人信息~"), texts(top()));
    }

    @Test
    public void userCentreCopiesTheContactAndConfirmsBeforeClearing() throws Exception {
        // The user centre is reached here by its route.
        open("/module_king/mine");
        assertEquals("随手扫", text(top(), R.id.tv_app_name));
        assertEquals(activity.getString(R.string.splash_logo_txt), text(top(), R.id.tv_slogan));

        tap(R.id.cl_qq);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the contact row puts the address on the clipboard as its first item.
        assertEquals("contact@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A file made in the cache dir shows whether clearing really deletes.
        File cached = new File(activity.getCacheDir(), "picked.jpg");
        assertTrue(cached.createNewFile());
        tap(R.id.cl_clear_cache);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The latest toast is still the copy toast, so opening the dialog raised no toast of its
        // own.
        assertEquals("复制QQ号成功", ShadowToast.getTextOfLatestToast());
        // The negative button closes the dialog and keeps the file.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue("取消 keeps the cache", cached.exists());
        tap(R.id.cl_clear_cache);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button clears the cache dir, this file included, and confirms with a toast.
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse("确认 empties the cache dir", cached.exists());

        tap(R.id.cl_about);
        // The about row starts the same activity as the Me tab's about entry.
        nextStarted(SssAboutUsAct.class);
    }
}
