package happy.net;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The HTTP calls of the app; every call names its whole url.
 */
public interface ApiService {

    @GET
    Call<ResponseBody> downloadStream(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @GET
    Call<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url, @FieldMap Map<String, String> fields);

    @POST
    Call<ResponseBody> postBody(@Url String url, @Body RequestBody body);

    @Multipart
    @POST
    Call<ResponseBody> postParts(@Url String url, @PartMap Map<String, RequestBody> parts);
}
