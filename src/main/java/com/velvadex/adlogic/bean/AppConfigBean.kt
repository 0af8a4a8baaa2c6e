/*
 * Models a serializable response with a code, message and body reporting attribution status and
 * method.
 */
package com.velvadex.adlogic.bean

import java.io.Serializable

data class AppConfigBean(
    val body: Body,
    val code: Int,
    val message: String
) : Serializable {
    data class Body(
        val has_attribution: Boolean,
        val attribution_method: String?
    ) : Serializable
}
