/*
 * Declares two Retrofit calls whose path is given on each call. post sends the map as form fields
 * and expects a JSON object back; get sends the map as query parameters and expects a JSON array.
 */
package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The backend's API. Paths are relative to the base URL; POST bodies are form fields.
 */
public interface ApiClient {

    @FormUrlEncoded
    @POST
    Call<JsonObject> post(@Url String url, @FieldMap HashMap<String, String> data);

    @GET
    Call<JsonArray> get(@Url String url, @QueryMap HashMap<String, String> params);
}
