/*
 * Adds a "sign" and "timestamp" header pair to requests that carry a body and whose encoded path
 * contains one of five fixed fragments; every other request passes through unchanged. The
 * signature is built from the request body text and the current time in seconds, so the body is
 * first copied into a buffer and then a signed copy of the request is sent on.
 */
package app.network.sign;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.sy.suishos.network.utils.Md5Utils;

import okio.Buffer;

public final class SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String callText;
        Response proceed;
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        String path = request.url().encodedPath();
        if (request.body() == null) {
            proceed = chain.proceed(request);
            callText = "chain.proceed(request)";
        } else {
            Intrinsics.checkNotNullExpressionValue(path, "path");
            // The match is a case-sensitive substring test, so any path containing one of the
            // fragments, including longer paths, is signed.
            if (StringsKt.contains(path, "/common/send_code_check", false) || StringsKt.contains(path, "/video/ai/text_recognition", false) || StringsKt.contains(path, "/video/ai/text_network_recognition", false) || StringsKt.contains(path, "/video/ai/office_word_recognition", false) || StringsKt.contains(path, "/video/ai/handle_writing_recognition", false)) {
                Request.Builder builder = chain.request().newBuilder();
                // Whole seconds, not milliseconds: 12345678 ms becomes "12345".
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                Request currentRequest = chain.request();
                Intrinsics.checkNotNullExpressionValue(currentRequest, "chain.request()");
                String bodyText = "";
                try {
                    RequestBody requestBody = currentRequest.body();
                    if (requestBody != null) {
                        Buffer buffer = new Buffer();
                        requestBody.writeTo(buffer);
                        MediaType mediaType = requestBody.contentType();
                        // Decodes the buffered body with the content type's charset, or UTF-8 when
                        // none is declared; a body with no content type is signed as if it were
                        // empty.
                        bodyText = mediaType != null ? mediaType.charset(Charset.forName("UTF-8")) != null ? buffer.readString(mediaType.charset(Charset.forName("UTF-8"))) : "" : "";
                    }
                } catch (Exception e) {
                    // A failure while reading the body is only printed; the request is still
                    // signed, using the body text read so far, which stays empty.
                    e.printStackTrace();
                }
                // sign = md5(md5(salt + body + timestamp) + timestamp)
                String md5Hex = Md5Utils.md5Hex(Intrinsics.stringPlus(Md5Utils.md5Hex("YOUR_SIGN_SALT" + bodyText + timestamp), timestamp));
                // addHeader appends, so a request that already has these headers ends up with two
                // values for each.
                builder.addHeader("sign", md5Hex);
                builder.addHeader("timestamp", timestamp);
                Request signedRequest = builder.build();
                Intrinsics.checkNotNullExpressionValue(signedRequest, "newBuilder.build()");
                proceed = chain.proceed(signedRequest);
                callText = "chain.proceed(makeData(chain))";
            } else {
                proceed = chain.proceed(request);
                callText = "chain.proceed(request)";
            }
        }
        // callText only names the call in the null-check message.
        Intrinsics.checkNotNullExpressionValue(proceed, callText);
        return proceed;
    }
}
