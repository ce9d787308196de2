/*
 * Opens the module_king web routes through RouterUtils on the launched SssIndexAct and inspects
 * the fragment on top of the support fragment manager: its loaded URL, error page, progress bar
 * and JavaScript bridge. Load errors and progress are injected through the WebViewClient and
 * WebChromeClient held by Robolectric's WebView shadow. pageSends plays the page's side of the
 * bridge by invoking notice on the "WVJBInterface" object. sentToPage parses what the app last
 * evaluated in the page. Within one test, opens share one activity, so a later route stacks on top
 * of an earlier one.
 */
package com.sy.suishos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.android.ui.common.CMWeb1Fragment;
import com.android.ui.common.CMWeb2Fragment;
import com.mm.pp.vv.ui.utils.RouterUtils;
import com.mm.sdk.CMProgressView;
import com.sy.suishos.AppStartTest;
import com.sy.suishos.R;
import com.sy.suishos.SssIndexAct;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

/** The web pages /module_king/webview1 and /module_king/webview2, opened from the launched app. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    /**
     * Launched by the first open in a test and reused by later opens in that test.
     */
    private SssIndexAct activity;

    private WebView open(String path, Map<String, Object> params) {
        if (activity == null) activity = AppStartTest.launch().get();
        new RouterUtils(activity).navigate(path, params, null, false, false);
        // Lets the navigation's fragment transaction commit, so top() is the new fragment when its
        // view is read.
        idle();
        return top().requireView().findViewById(R.id.webview);
    }

    private Fragment top() {
        // The last fragment in the manager's list is taken to be the one most recently opened.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private View view(int id) {
        return top().requireView().findViewById(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page calls the bridge's JavaScript interface as its script would. */
    private static void pageSends(WebView web, String json) throws Exception {
        // Fetches the object registered under "WVJBInterface" and calls notice(String) on it
        // reflectively; setAccessible lets the call through even if the class is not public. The
        // idle lets handlers it posts run.
        Object bridge = shadowOf(web).getJavascriptInterface("WVJBInterface");
        Method notice = bridge.getClass().getMethod("notice", String.class);
        notice.setAccessible(true);
        notice.invoke(bridge, json);
        idle();
    }

    /** The message the app last handed to the page's script. */
    private static JSONObject sentToPage(WebView web) throws Exception {
        // Takes the text between the first '(' and the last ')' of the last evaluated script as
        // JSON. For example, `cb({"a":"(x)"})` yields {"a":"(x)"}.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    private static void network(boolean up) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Up means a connected Wi-Fi network is active. Down clears the active network info, which
        // the error page's tap must treat as offline.
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void eachRouteLoadsItsOwnPage() {
        WebView web1 = open("/module_king/webview1", null);
        assertTrue(top() instanceof CMWeb1Fragment);
        assertEquals("https://h5.webapp.example/webview1", shadowOf(web1).getLastLoadedUrl());

        // Params are appended to the URL as a query string, so from=me becomes "?from=me".
        WebView web2 = open("/module_king/webview2", Map.of("from", "me"));
        assertTrue(top() instanceof CMWeb2Fragment);
        assertEquals("https://h5.webapp.example/webview2?from=me", shadowOf(web2).getLastLoadedUrl());
    }

    @Test
    public void loadErrorShowsTheErrorPageWhoseTapRetries() {
        WebView web = open("/module_king/webview1", null);
        // Uses the older error callback with code -2 and a host-lookup message. The page swaps the
        // web view for the error layout.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", web.getUrl());
        View error = view(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // While offline, a tap only shows a toast: no reload happens and the error page stays.
        network(false);
        error.performClick();
        assertEquals("网络已断开，请检查网络设置后重试~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(web).getReloadInvocations());
        assertEquals(View.VISIBLE, error.getVisibility());

        // Once online, a tap reloads once, hides the error page and shows the progress bar.
        network(true);
        error.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.progress_view).getVisibility());
    }

    /** A request as the web view reports it with an error: the page itself, or one of its images or scripts. */
    private static WebResourceRequest request(boolean mainFrame) {
        // A dynamic proxy answers isForMainFrame with mainFrame and returns null for every other
        // method, so the client only learns whether the failed request was the page itself.
        return (WebResourceRequest) Proxy.newProxyInstance(WebTest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? mainFrame : null);
    }

    @Test
    public void aFailedImageKeepsThePageAndAFailedPageDoesNot() {
        // Both web fragments must behave the same, and the path is given as the assert message so
        // a failure names the route.
        for (String path : new String[]{"/module_king/webview1", "/module_king/webview2"}) {
            WebView web = open(path, null);
            // A failed sub-resource leaves the page shown. The main-frame failure after it brings
            // up the error page.
            shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
            assertEquals(path, View.VISIBLE, web.getVisibility());
            assertEquals(path, View.GONE, view(R.id.error_layout).getVisibility());
            shadowOf(web).getWebViewClient().onReceivedError(web, request(true), null);
            assertEquals(path, View.VISIBLE, view(R.id.error_layout).getVisibility());
        }
    }

    @Test
    public void progressHundredHidesTheBarAndBringsThePageBack() {
        WebView web = open("/module_king/webview2", null);
        CMProgressView bar = (CMProgressView) view(R.id.progress_view);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());

        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_TIMED_OUT", web.getUrl());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // Reaching 100 after a failed load does not bring the page back.
        assertEquals("a failed load keeps the error page", View.GONE, web.getVisibility());

        // The retry tap clears the error state, so the next 100 hides the bar and shows the page
        // again.
        view(R.id.error_layout).performClick();
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void bigDataOnEventIsTrackedAndBadDataAnswersZero() throws Exception {
        WebView web = open("/module_king/webview1", null);
        // The first event has en and en_sub and is logged under "EventTracker". The second lacks
        // en_sub and leaves no log line. Neither gets an answer evaluated in the page.
        pageSends(web, "{\"handlerName\":\"bigDataOnEvent\",\"data\":{\"en\":\"open\",\"en_sub\":\"banner\"},\"callbackId\":\"js_cb_1\"}");
        pageSends(web, "{\"handlerName\":\"bigDataOnEvent\",\"data\":{\"en\":\"no_sub\"},\"callbackId\":\"js_cb_2\"}");
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("EventTracker");
        assertEquals(1, events.size());
        assertTrue(events.get(0).msg, events.get(0).msg.contains("en=open sub=banner"));
        assertNull("a handled event gets no answer", shadowOf(web).getLastEvaluatedJavascript());

        // Data that is not a JSON object gets an answer keyed by its callbackId with responseData
        // "0".
        pageSends(web, "{\"handlerName\":\"bigDataOnEvent\",\"data\":\"not json\",\"callbackId\":\"js_cb_3\"}");
        JSONObject answer = sentToPage(web);
        assertEquals("js_cb_3", answer.getString("responseId"));
        assertEquals("0", answer.getString("responseData"));
    }

    @Test
    public void backOnTheH5HostAsksThePageAndLeavesOnZero() throws Exception {
        WebView web = open("/module_king/webview1", null);
        // Back asks the page through a clickBack message. A reply of "1" keeps the screen, and a
        // reply of "0" removes the web fragment.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        JSONObject ask = sentToPage(web);
        assertEquals("clickBack", ask.getString("handlerName"));
        pageSends(web, "{\"responseId\":\"" + ask.getString("callbackId") + "\",\"responseData\":\"1\"}");
        assertTrue("the page keeps the screen", top() instanceof CMWeb1Fragment);

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        pageSends(web, "{\"responseId\":\"" + sentToPage(web).getString("callbackId") + "\",\"responseData\":\"0\"}");
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof CMWeb1Fragment));
    }
}
