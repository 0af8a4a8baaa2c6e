/*
 * Holds an error API response built from a code and a message, with null data and total; two
 * instances are equal when code and message both match.
 */
package ixviBex

import com.velvadex.adlogic.http.ApiResponse

class ApiErrorResponse<T>(override val code: Int, val message: String) :
    ApiResponse<T>(
        code = code,
        message = message,
        data = null,
        total = null
    ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiErrorResponse<*>) return false

        if (code != other.code) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        // Same 31-based combination as the other response types, so equal code and message give
        // equal hashes.
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApiErrorResponse(code=$code, message=$message)"
    }
}
