/*
 * Reports a named key action, with the value defaulting to empty.
 */
package com.velvadex.adlogic.report

internal object KeyActionReporter {
    fun reportKeyAction(action: String, value: String = "") {
        ReportTracker.reportKeyAction(TrackBean.KeyAction(activity_state = action, value = value))
    }
}
