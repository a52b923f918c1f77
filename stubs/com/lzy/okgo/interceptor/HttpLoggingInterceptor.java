// Stand-in for OkGo's HttpLoggingInterceptor (com.lzy.okgo.interceptor): logs each request and response.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    private volatile Level printLevel;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;
    private Logger logger;

    /** BODY prints the request line, headers and body, then the response status, headers and body. */
    public enum Level {
        /**
         * Only BODY exists in this stub, unlike OkGo, whose Level also has NONE, BASIC and
         * HEADERS; any print level but BODY, including one never set, logs nothing here.
         */
        BODY
    }

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    /** The java.util.logging level the lines are logged at. */
    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel != Level.BODY) {
            return chain.proceed(request);
        }
        StringBuilder sent = new StringBuilder();
        sent.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        sent.append(request.headers());
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            sent.append(buffer.readUtf8()).append('\n');
        }
        sent.append("--> END ").append(request.method());
        logger.log(colorLevel, sent.toString());

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - startNs) / 1000000;
        StringBuilder received = new StringBuilder();
        received.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)").append('\n');
        received.append(response.headers());
        received.append(response.peekBody(Long.MAX_VALUE).string()).append('\n');
        received.append("<-- END HTTP");
        logger.log(colorLevel, received.toString());
        return response;
    }
}
