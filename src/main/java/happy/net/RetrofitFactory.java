package happy.net;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import happy.application.AppStatus;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

/**
 * The one Retrofit client of the app. Each request carries the login key of the logged-in user
 * (header LoginKey) so the server knows who asks.
 */
public class RetrofitFactory {
    /** Only a placeholder: every call of ApiService names its whole url. */
    private static final String BASE_URL = "http://localhost/";

    private static ApiService apiService;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(11000, TimeUnit.MILLISECONDS)
                    .readTimeout(20000, TimeUnit.MILLISECONDS)
                    .writeTimeout(20000, TimeUnit.MILLISECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            if (!TextUtils.isEmpty(AppStatus.videoPlayKey) && request.header("LoginKey") == null) {
                                request = request.newBuilder().header("LoginKey", AppStatus.videoPlayKey).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
