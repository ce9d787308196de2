package app.network.sign;

import java.io.IOException;
import java.nio.charset.Charset;

import sss30O.ssshgx.ssspYO.sssfLAi;
import sss30O.ssslNl.sssp9nj;

import sss433.sssPuOo;
import sss433.sssSIcD;
import sss433.sssY1oV;
import sss433.sssdfbO;
import sss433.ssswTV4;

import com.sy.suishos.network.utils.Md5Utils;

import sssZGV.sssiyKc;

public final class SignInterceptor implements sssY1oV {
    @Override
    public ssswTV4 sss66Ky5(sssF7GK chain) throws IOException {
        String callText;
        ssswTV4 proceed;
        sssfLAi.sssWszPu(chain, "chain");
        sssdfbO request = chain.sss66Ky5();
        String path = request.sss77soV().sssNd8km();
        if (request.sss66Ky5() == null) {
            proceed = chain.sssF6qS9(request);
            callText = "chain.proceed(request)";
        } else {
            sssfLAi.sssF6qS9(path, "path");
            if (sssp9nj.sssOp5QA(path, "/common/send_code_check", false, 2, (Object) null) || sssp9nj.sssOp5QA(path, "/video/ai/text_recognition", false, 2, (Object) null) || sssp9nj.sssOp5QA(path, "/video/ai/text_network_recognition", false, 2, (Object) null) || sssp9nj.sssOp5QA(path, "/video/ai/office_word_recognition", false, 2, (Object) null) || sssp9nj.sssOp5QA(path, "/video/ai/handle_writing_recognition", false, 2, (Object) null)) {
                sssdfbO.sssF7GK builder = chain.sss66Ky5().sssOp5QA();
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                sssdfbO currentRequest = chain.sss66Ky5();
                sssfLAi.sssF6qS9(currentRequest, "chain.request()");
                String bodyText = "";
                try {
                    sssPuOo requestBody = currentRequest.sss66Ky5();
                    if (requestBody != null) {
                        sssiyKc buffer = new sssiyKc();
                        requestBody.sss77soV(buffer);
                        sssSIcD mediaType = requestBody.sss9HEgi();
                        bodyText = mediaType != null ? mediaType.sss9HEgi(Charset.forName("UTF-8")) != null ? buffer.sss2F8VJ(mediaType.sss9HEgi(Charset.forName("UTF-8"))) : "" : "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // sign = md5(md5(salt + body + timestamp) + timestamp)
                String md5Hex = Md5Utils.md5Hex(sssfLAi.ssscFAjS(Md5Utils.md5Hex("YOUR_SIGN_SALT" + bodyText + timestamp), timestamp));
                builder.sss66Ky5("sign", md5Hex);
                builder.sss66Ky5("timestamp", timestamp);
                sssdfbO signedRequest = builder.sss9HEgi();
                sssfLAi.sssF6qS9(signedRequest, "newBuilder.build()");
                proceed = chain.sssF6qS9(signedRequest);
                callText = "chain.proceed(makeData(chain))";
            } else {
                proceed = chain.sssF6qS9(request);
                callText = "chain.proceed(request)";
            }
        }
        sssfLAi.sssF6qS9(proceed, callText);
        return proceed;
    }
}
