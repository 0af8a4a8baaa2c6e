/*
 * Models a response whose body is a list of string key-value entries with descriptions; the
 * constants name two known keys.
 */
package com.velvadex.adlogic.bean

data class OnlineConfigBean(
    val body: List<Param>,
    val code: Int,
    val message: String
) {
    data class Param(
    val key: String,
    val value: String,
    val desc: String
    ) {
        companion object {
            const val KEY_INSERT_RATIO = "insert_ratio"
            const val KEY_SPLASH_RATIO = "splash_ratio"
        }
    }
}
