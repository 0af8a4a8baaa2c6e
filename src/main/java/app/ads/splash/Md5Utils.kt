/*
 * Hashes the string's UTF-8 bytes with MD5 and returns 32 lowercase, zero-padded hex characters.
 */
package app.ads.splash

import java.security.MessageDigest
import kotlin.jvm.JvmStatic

object Md5Utils {

    @JvmStatic
    fun md5(input: String): String {
        val md = MessageDigest.getInstance("MD5")

        val bytes = md.digest(input.toByteArray())

        return bytes.joinToString("") {
            "%02x".format(it)
        }
    }
}
