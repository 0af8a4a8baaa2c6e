/*
 * Forwards a parameter map to the tracker with a default DpParameter.
 */
package com.velvadex.adlogic.report

internal object DpParameterReporter {
    fun reportDpParams(map: Map<String, String>) {
        ReportTracker.reportDpParameter(TrackBean.DpParameter(), map)
    }
}
