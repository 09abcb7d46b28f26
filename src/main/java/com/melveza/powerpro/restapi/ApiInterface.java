/*
 * Declares the app's API calls for Retrofit, which builds their implementation. Every call is a
 * POST to the same index.php, and the server tells them apart by the action field, so the action
 * passed must be the one whose reply matches the method's return type.
 */
package com.melveza.powerpro.restapi;

import com.google.gson.JsonObject;
import com.melveza.powerpro.model.BannerDetails;
import com.melveza.powerpro.model.CourseDetails;
import com.melveza.powerpro.model.OrdersDetails;
import com.melveza.powerpro.model.VideosDetails;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Every call is a form POST to the API with the user's id and token and the action's name. */
public interface ApiInterface {
    @FormUrlEncoded
    @POST("index.php")
    Call<BannerDetails> getBanners(@Field("userid") String userid, @Field("token") String token, @Field("action") String action);

    @FormUrlEncoded
    @POST("index.php")
    Call<CourseDetails> getCourses(@Field("userid") String userid, @Field("token") String token, @Field("action") String action);

    @FormUrlEncoded
    @POST("index.php")
    Call<OrdersDetails> MyOrders(@Field("userid") String userid, @Field("token") String token, @Field("action") String action, @Field("course_id") String courseid);

    @FormUrlEncoded
    @POST("index.php")
    Call<VideosDetails> getVideos(@Field("userid") String userid, @Field("token") String token, @Field("action") String action, @Field("course_id") String courseid);

    /**
     * The reply is parsed as a plain JsonObject, so callers read its keys by name.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<JsonObject> paymentmode(@Field("userid") String userid, @Field("token") String token, @Field("action") String action);
}
