/*
 * Retrofit definition that posts one TrackReqLog to tracklog as the request body. The request
 * batches TrackLog entries, each a flat map of string properties, and the reply arrives as
 * LiveData.
 */
package com.velvadex.adlogic.report

import androidx.lifecycle.LiveData
import com.velvadex.adlogic.http.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 日志服务
 */
interface TrackApiService {

    @POST("tracklog")
    fun sendLog(@Body body: TrackReqLog): LiveData<ApiResponse<Any>>
}

/**
 * 一条日志：属性名到属性值
 */
data class TrackLog(val contents: Map<String, String>)

/**
 * 一次上报的日志列表
 */
data class TrackReqLog(val logs: List<TrackLog>)
