/*
 * Models a serializable code-and-message response whose body lists package names.
 */
package com.velvadex.adlogic.bean

import java.io.Serializable

data class AttriBlackBean(
    val body: Body,
    val code: Int,
    val message: String
) : Serializable {
    data class Body(
        val black_pkgs: List<String>
    ) : Serializable
}
