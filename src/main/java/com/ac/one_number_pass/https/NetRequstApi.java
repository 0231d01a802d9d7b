/*
 * Declares the three Retrofit calls the request tasks use, each sent to a path taken at call time
 * instead of a fixed one. GET sends its map as query parameters, form POST sends it as URL-encoded
 * fields, and multipart POST sends each entry as a separate part. encoded = true keeps the slashes
 * in paths such as "WebAPIAccount/GetAd" literal rather than escaping them.
 */
package com.ac.one_number_pass.https;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface NetRequstApi {
    @GET("{path}")
    Call<ResponseBody> getData(@Path(value = "path", encoded = true) String path, @QueryMap Map<String,String> params);

    @FormUrlEncoded
    @POST("{path}")
    Call<ResponseBody> postData(@Path(value = "path", encoded = true)String path, @FieldMap Map<String,String> params);

    /**
     * Each map key becomes a part name and its RequestBody the content of that part.
     */
    @Multipart //注意@Multipart不能和@FormUrlEncoded共存,否则会报异常
    @POST("{path}")
    Call<ResponseBody> upLoad(@Path(value = "path", encoded = true)String path, @PartMap Map<String,RequestBody> params);

}
