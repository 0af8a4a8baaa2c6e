/*
 * Builds OkHttp clients and hands out one Retrofit per base URL, caching it after the first build.
 * Callers create a client with createHttpClient, then pass it with a base URL to
 * getOrCreateRetrofit, which builds with a Gson converter and CallAdapterFactory.
 */
package ixviBex

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * retrofit管理类
 *
 */
object RetrofitManager {

    val retrofitCache: HashMap<Int, Retrofit> by lazy {
        HashMap<Int, Retrofit>()
    }
    val objectCache: HashMap<Int, Any> by lazy {
        HashMap<Int, Any>()
    }

    fun getOrCreateRetrofit(
        baseUrl: String,
        okHttpClient: OkHttpClient
    ): Retrofit {
        // The cache key is the base URL's hash code; on a hit, the okHttpClient passed now is
        // ignored and the first client built for that key stays in use.
        var retrofit = retrofitCache[baseUrl.hashCode()]
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                //设置数据解析器
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CallAdapterFactory())
                .client(okHttpClient)
                .build()
            retrofitCache[baseUrl.hashCode()] = retrofit
        }
        return retrofit
    }

    fun createHttpClient(
        crtName: String? = null,
    ): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        // At level NONE the interceptor logs nothing.
        logging.level = HttpLoggingInterceptor.Level.NONE

        val builder = OkHttpClient.Builder()

        return builder.addInterceptor(logging)
            .build()
    }
}
