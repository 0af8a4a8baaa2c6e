/*
 * Turns Retrofit calls into LiveData: get reads a LiveData<X<Body>> return type and picks a
 * converter for X. LiveDataCallAdapter then wraps each call in a LiveData that enqueues it once,
 * on its first active observer, and posts whatever the converter makes of the outcome.
 */
package ixviBex

import androidx.lifecycle.LiveData
import com.velvadex.adlogic.http.ApiResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Adapts a call to the LiveData a service returns: LiveData<ApiResponse<T>> or
 * LiveData<Response<T>>. The call starts when the LiveData first gets an active observer.
 */
class CallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null tells Retrofit this factory cannot adapt the type, so other factories get
        // a chance.
        if (getRawType(returnType) != LiveData::class.java) return null
        // The return type must be parameterized twice. For LiveData<ApiResponse<User>>, observed
        // is ApiResponse<User> and bodyType is User, the type the body converter must produce.
        val observed = getParameterUpperBound(0, returnType as ParameterizedType)
        val bodyType = getParameterUpperBound(0, observed as ParameterizedType)
        return when (getRawType(observed)) {
            // The error is dropped here, so a failed call converts to null and this LiveData never
            // gets a value.
            Response::class.java -> LiveDataCallAdapter<Any, Response<Any>>(bodyType) { response, _ -> response }
            ApiResponse::class.java -> LiveDataCallAdapter<Any, ApiResponse<Any>>(bodyType) { response, error ->
                when {
                    response == null -> ApiErrorResponse(-1, error?.message ?: "")
                    // A non-2xx response uses the error body text before the status message. A
                    // successful response with a null body becomes ApiEmptyResponse rather than a
                    // success.
                    !response.isSuccessful -> ApiErrorResponse(response.code(), response.errorBody()?.string() ?: response.message())
                    else -> response.body()?.let { ApiSuccessResponse(response.code(), response.message(), it) }
                        ?: ApiEmptyResponse(response.code(), response.message())
                }
            }
            else -> null
        }
    }

    /**
     * A failed call gives convert a null response and the error; a null result posts nothing.
     */
    private class LiveDataCallAdapter<R : Any, T>(
        private val bodyType: Type,
        private val convert: (Response<R>?, Throwable?) -> T?
    ) : CallAdapter<R, LiveData<T>> {

        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<R>): LiveData<T> = object : LiveData<T>() {
            private val started = AtomicBoolean(false)

            override fun onActive() {
                // Without this guard, every change from inactive to active would enqueue again,
                // and a Retrofit Call may be executed only once.
                if (!started.compareAndSet(false, true)) return
                call.enqueue(object : Callback<R> {
                    override fun onResponse(call: Call<R>, response: Response<R>) {
                        convert(response, null)?.let { postValue(it) }
                    }

                    override fun onFailure(call: Call<R>, t: Throwable) {
                        convert(null, t)?.let { postValue(it) }
                    }
                })
            }
        }
    }
}
