/*
 * Ad error value: a numeric code and a message, defaulting to zero and empty.
 */
package ad.model

data class AdError(
    val code: Int = 0,
    val msg: String = "",
)
