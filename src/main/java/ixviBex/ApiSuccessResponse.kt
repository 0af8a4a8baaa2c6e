/*
 * Holds a successful API response with a code, a message and typed data, with total left null;
 * data takes part in equals, hashCode and toString.
 */
package ixviBex

import com.velvadex.adlogic.http.ApiResponse

class ApiSuccessResponse<T>(override val code: Int, val message: String, override val data: T) :
    ApiResponse<T>(
        code = code,
        message = message,
        data = data,
        total = null
    ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiSuccessResponse<*>) return false

        if (code != other.code) return false
        if (message != other.message) return false
        // Uses the data's own equals; two null data values count as equal.
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + message.hashCode()
        // Null data adds 0, so with code 0 and null data the hash is 31 * message.hashCode().
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiSuccessResponse(" +
                "code=$code, " +
                "message=$message, " +
                "data=$data)"
    }
}
