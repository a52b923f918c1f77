/*
 * Builds the OkHttp client that OkGo uses for all SDK requests and installs it with retries turned
 * off. setApplication must be called before init, because init passes the stored application to
 * OkGo's init. Body-level logging under the tag SdkHttp is added only when SdkConfig.isDebug is
 * set.
 */
package jalvero.sdk.lib.net;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import jalvero.sdk.lib.SdkConfig;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class OkGoConfig {


    public static OkGoConfig instance;
    public Application application;

    public static OkGoConfig getInstance() {
        if (instance == null) {
            instance = new OkGoConfig();
        }
        return instance;
    }

    public OkGoConfig setApplication(Application application) {
        this.application = application;
        return this;
    }

    public OkGoConfig init() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        if (SdkConfig.isDebug){
            //log相关
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("SdkHttp");
            //log打印级别，决定了log显示的详细程度
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            //log颜色级别，决定了log在控制台显示的颜色
            loggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);
        }

        //配置超时时间相关
        builder.readTimeout(60000, TimeUnit.MILLISECONDS); //读取超时
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS); //写入超时
        // Reads and writes may wait 60 seconds, but connecting gives up after 5 seconds, and that
        // timeout reaches ResultCallback as code 2008.
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS); //连接超时

        //okgo相关初始化
        OkGo.getInstance().init(application)
                .setOkHttpClient(builder.build())
                .setRetryCount(0);
        // Returns this for chaining; with the retry count of 0 set above, each failure reaches the
        // callback once and is not resent.
        return this;
    }
}
