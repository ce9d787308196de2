package wendu.webviewjavascriptbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WebViewJavascriptBridge library's WVJBWebView (wendu.webviewjavascriptbridge), which no
 * package registry serves. It keeps only what the app calls: a WebView whose page and Java code call each
 * other's named handlers. The page sends JSON messages to the JavaScript interface "WVJBInterface"
 * (notice); Java sends them with evaluateJavascript to window.WebViewJavascriptBridge, whose script is put
 * into each page when it finishes loading. A message is {handlerName, data, callbackId} for a call and
 * {responseId, responseData} for the answer to one.
 */
public class WVJBWebView extends WebView {

    /** A Java handler the page can call by name; it answers through the callback. */
    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    /** Receives the answer to a call. */
    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){WVJBInterface.notice(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){var id='js_cb_'+(++uid);callbacks[id]=cb;m.callbackId=id;}send(m);},"
            + "_handleMessageFromJava:function(m){"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var h=handlers[m.handlerName];if(!h)return;"
            + "h(m.data,function(r){if(m.callbackId)send({responseId:m.callbackId,responseData:r});});}};"
            + "})();";

    private final Map<String, WVJBHandler<Object, Object>> handlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback<Object>> pendingCallbacks = new HashMap<>();
    private int uniqueId;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new BridgeInterface(), "WVJBInterface");
        setWebViewClient(new WebViewClient());
    }

    @SuppressWarnings("unchecked")
    public <T, R> void registerHandler(String handlerName, WVJBHandler<T, R> handler) {
        handlers.put(handlerName, (WVJBHandler<Object, Object>) (WVJBHandler<?, ?>) handler);
    }

    @SuppressWarnings("unchecked")
    public <T> void callHandler(String handlerName, Object data, WVJBResponseCallback<T> responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data == null ? JSONObject.NULL : JSONObject.wrap(data));
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                pendingCallbacks.put(callbackId, (WVJBResponseCallback<Object>) (WVJBResponseCallback<?>) responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(message);
    }

    /** The page's bridge script is put in once the page has loaded; the app's client is told everything. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new BridgeClient(client));
    }

    private void send(JSONObject message) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + message + ");", null);
    }

    private void dispatch(String json) throws JSONException {
        JSONObject message = new JSONObject(json);
        if (message.has("responseId")) {
            WVJBResponseCallback<Object> callback = pendingCallbacks.remove(message.getString("responseId"));
            if (callback != null) callback.onResult(valueOf(message, "responseData"));
            return;
        }
        WVJBHandler<Object, Object> handler = handlers.get(message.optString("handlerName"));
        if (handler == null) return;
        String callbackId = message.has("callbackId") ? message.getString("callbackId") : null;
        handler.handler(valueOf(message, "data"), result -> {
            if (callbackId == null) return;
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", result == null ? JSONObject.NULL : JSONObject.wrap(result));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            send(response);
        });
    }

    private static Object valueOf(JSONObject message, String name) {
        Object value = message.opt(name);
        return value == JSONObject.NULL ? null : value;
    }

    /** What the page calls; the WebView calls it off the main thread, so the message is handled on it. */
    private final class BridgeInterface {
        @JavascriptInterface
        public void notice(String json) {
            post(() -> {
                try {
                    dispatch(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    private final class BridgeClient extends WebViewClient {
        private final WebViewClient client;

        BridgeClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            evaluateJavascript(BRIDGE_JS, null);
            client.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            client.onReceivedError(view, request, error);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
