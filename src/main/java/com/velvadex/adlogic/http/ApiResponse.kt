package com.velvadex.adlogic.http

/**
 * Base of ApiSuccessResponse, ApiEmptyResponse and ApiErrorResponse; each subclass keeps its own
 * message.
 */
abstract class ApiResponse<T>(
    open val code: Int,
    message: String,
    open val data: T?,
    val total: Int?
)
