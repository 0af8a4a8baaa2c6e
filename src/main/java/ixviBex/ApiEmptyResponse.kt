/*
 * Holds an API response that carries only a code and a message, passing null data and total to the
 * base class; equality and hashing look at code and message alone.
 */
package ixviBex

import com.velvadex.adlogic.http.ApiResponse

class ApiEmptyResponse<T>(override val code: Int, val message: String) :
    ApiResponse<T>(
        code = code,
        message = message,
        data = null,
        total = null
    ) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiEmptyResponse<*>) return false

        if (code != other.code) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        // With code 0, the result is 31 * 0 + message.hashCode(), which is simply the message's
        // hash.
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApiEmptyResponse(code=$code, message=$message)"
    }
}
