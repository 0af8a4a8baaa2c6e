/*
 * Models a serializable response carrying only a numeric code and a message.
 */
package com.velvadex.adlogic.bean

import java.io.Serializable

data class VerifyBean(
    val code: Int,
    val msg: String
) : Serializable
