// Stand-in for OkGo's base Request (com.lzy.okgo.request.base): url, tag, params and the async execute.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected Map<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Adds the entries to the params; an entry without a value is left out. */
    public R params(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                this.params.put(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    /**
     * Sends the request. On the main looper the callback gets onStart, then onSuccess or onError,
     * then onFinish. A 404 or 5xx answer goes to onError with its body kept readable; any other
     * answer goes to onSuccess with the body as a string. A cancelled call reports nothing.
     */
    public void execute(final StringCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart((Request) Request.this);
            }
        });
        final Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        } catch (final Exception e) {
            deliver(handler, callback, Response.<String>error(null, null, e), false);
            return;
        }
        call.enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call failedCall, IOException e) {
                if (failedCall.isCanceled()) {
                    return;
                }
                // Any failure is sent again here while retries remain, unlike OkGo, which retries
                // only a SocketTimeoutException and reports other failures at once.
                if (retried < OkGo.getInstance().getRetryCount()) {
                    retried++;
                    failedCall.clone().enqueue(this);
                    return;
                }
                deliver(handler, callback, Response.<String>error(failedCall, null, e), false);
            }

            @Override
            public void onResponse(Call doneCall, okhttp3.Response rawResponse) {
                MediaType contentType = rawResponse.body().contentType();
                byte[] bytes;
                try (ResponseBody rawBody = rawResponse.body()) {
                    bytes = rawBody.bytes();
                } catch (IOException e) {
                    onFailure(doneCall, e);
                    return;
                }
                if (doneCall.isCanceled()) {
                    return;
                }
                okhttp3.Response response = rawResponse.newBuilder().body(ResponseBody.create(contentType, bytes)).build();
                int code = response.code();
                if (code == 404 || code >= 500) {
                    IOException e = new IOException("HTTP " + code + " " + response.message());
                    deliver(handler, callback, Response.<String>error(doneCall, response, e), false);
                    return;
                }
                String text;
                try {
                    text = ResponseBody.create(contentType, bytes).string();
                } catch (IOException e) {
                    onFailure(doneCall, e);
                    return;
                }
                deliver(handler, callback, Response.success(text, doneCall, response), true);
            }
        });
    }

    private static void deliver(Handler handler, final StringCallback callback, final Response<String> response, final boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
