/*
 * Serializable holder of a nullable title and phone, with a nested serializable url-and-phone
 * variant.
 */
package com.daltelor.zhcwz.bean

import java.io.Serializable

class PhoneBean : Serializable {

    /**
     * 标题
     */
    var title: String? = null

    /**
     * 电话
     */
    var phone: String? = null

    class PhoneBean_2(var url: String, var phone: String) :
        Serializable
}
