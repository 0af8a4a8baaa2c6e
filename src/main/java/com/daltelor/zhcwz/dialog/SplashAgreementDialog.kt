/*
 * Agreement dialog that forwards its four actions to one listener: the confirm and cancel buttons,
 * and two clickable phrases in the body text for the licence and the privacy policy. Taps outside
 * do not close it, and with no listener set every tap does nothing.
 */
package com.daltelor.zhcwz.dialog

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.daltelor.zhcwz.databinding.DialogSplashAgreementBinding

/**
 * 启动页用户协议与隐私政策弹窗
 */
class SplashAgreementDialog : DialogFragment() {

    interface onClickButtonListener {
        fun onClickConfirm()
        fun onClickCancel()
        fun onClickPrivacy()
        fun onClickLicence()
    }

    private var listener: onClickButtonListener? = null

    fun setOnClickButtonListener(listener: onClickButtonListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogSplashAgreementBinding.inflate(inflater, container, false)
        dialog?.setCanceledOnTouchOutside(false)
        binding.tvConfirm.setOnClickListener { listener?.onClickConfirm() }
        binding.tvCancel.setOnClickListener { listener?.onClickCancel() }
        // Copied into a SpannableString so that spans can be set on it.
        val content = SpannableString(binding.autoLinkTvSplashAgreementContent1.text)
        link(content, "《用户协议》") { listener?.onClickLicence() }
        link(content, "《隐私政策》") { listener?.onClickPrivacy() }
        binding.autoLinkTvSplashAgreementContent1.text = content
        // A ClickableSpan reacts to taps only when the TextView uses LinkMovementMethod.
        binding.autoLinkTvSplashAgreementContent1.movementMethod = LinkMovementMethod.getInstance()
        return binding.root
    }

    private fun link(content: SpannableString, word: String, onClick: () -> Unit) {
        // Only the first occurrence is linked: for the text 请阅读《用户协议》, start is 3 and the span
        // ends at 9, as the word has 6 chars. The text must contain the word, because indexOf
        // gives -1 otherwise and setSpan throws.
        val start = content.indexOf(word)
        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        fun newInstance(): SplashAgreementDialog = SplashAgreementDialog()
    }
}
