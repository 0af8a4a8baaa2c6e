/*
 * Dialog fragment whose confirm button runs the callback given to setOnClickButtonListener; with
 * none set, the tap does nothing, and nothing here dismisses the dialog.
 */
package com.daltelor.zhcwz.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.daltelor.zhcwz.databinding.DialogBinding

/**
 * 首次拨打电话前的提示弹窗
 */
class AgreementDialog : DialogFragment() {

    /**
     * Kept only in memory, so a fragment the system recreates has no callback until it is set
     * again.
     */
    private var onConfirm: (() -> Unit)? = null

    fun setOnClickButtonListener(onConfirm: () -> Unit) {
        this.onConfirm = onConfirm
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogBinding.inflate(inflater, container, false)
        binding.tvConfirm.setOnClickListener { onConfirm?.invoke() }
        return binding.root
    }

    companion object {
        fun newInstance(): AgreementDialog = AgreementDialog()
    }
}
