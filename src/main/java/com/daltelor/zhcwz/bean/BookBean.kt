/*
 * Holds one article's title, body text and drawable resource id, with a serializable
 * constructor-built nested variant.
 */
package com.daltelor.zhcwz.bean

import java.io.Serializable

class BookBean {

    /**
     * 标题
     */
    var title: String? = null

    /**
     * 内容
     */
    var text: String? = null

    /**
     * 图片
     */
    var image = 0

    class BookBean_2(
        var title: String,
        var text: String,
        var image: Int
    ) : Serializable
}
