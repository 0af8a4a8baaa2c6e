/*
 * Shows a cancelable waiting dialog that closes itself after ten seconds, and a short toast for
 * when nothing is available. Whether the dialog closes by timeout, by the user or by code, the
 * dismiss listener stops the countdown and runs the caller's callback.
 */
package com.velvadex.lib_gromore

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.CountDownTimer
import android.widget.Toast
import com.velvadex.adlogic.ui.BridgeBaseDialog

fun showWaitingDialog(activity: Activity, dismiss: () -> Unit): Dialog {
    val dialog = BridgeBaseDialog(activity, R.layout.dialog_waiting_redpack)
    // Closes the dialog on its own after ten seconds
    val timer = object : CountDownTimer(10 * 1000L, 500L) {
        override fun onTick(millisUntilFinished: Long) {
        }

        // Dismissing here fires the dismiss listener, so a timeout also reaches the caller's
        // callback.
        override fun onFinish() {
            dialog.dismiss()
        }
    }.start()

    dialog.setOnDismissListener { di ->
        cancelTimerAndDismiss(timer, dismiss, di)
    }
    dialog.setCancelable(true)
    dialog.show()
    return dialog

}

fun cancelTimerAndDismiss(
    timer: CountDownTimer,
    dismiss: () -> Unit,
    di: DialogInterface
) {
    // Cancelling stops a dialog that was closed early from being dismissed again by the timer.
    timer.cancel()
    dismiss.invoke()
}

fun showNoResourceToast(context: Context) {
    Toast.makeText(context, "当前无资源", Toast.LENGTH_SHORT).show()
}
