/*
 * Retrofit endpoints: config/online as a GET with package name, app name and version code as query
 * parameters, and test/verify as a form POST of the password. Both return LiveData, which needs a
 * LiveData call adapter on the Retrofit instance.
 */
package com.velvadex.adlogic.http

import androidx.lifecycle.LiveData
import com.velvadex.adlogic.bean.OnlineConfigBean
import com.velvadex.adlogic.bean.VerifyBean
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @GET("config/online")
    fun getOnlineConfig(
        @Query("packageName") packageName: String,
        @Query("appName") appName: String,
        @Query("versionCode") versionCode: Long
    ): LiveData<Response<OnlineConfigBean>>

    @FormUrlEncoded
    @POST("test/verify")
    fun verifyPassword(@Field("password") password: String): LiveData<ApiResponse<VerifyBean>>
}
