/*
 * Wraps start type, step and splash count in one AppStart record for ReportTracker. is_openadshow
 * is true only for a count above zero, so the default 0 reports no splash shown.
 */
package com.velvadex.adlogic.report

/**
 * 启动事件上报：启动类型（冷启动/热启动）、所处步骤、开屏广告展示次数
 */
internal object AdReporter {

    fun track(startType: String, step: String, openAdCount: Int = 0) {
        ReportTracker.reportAppStart(
            TrackBean.AppStart(
                start_type = startType,
                activity_state = step,
                openad_count = openAdCount,
                is_openadshow = openAdCount > 0
            )
        )
    }
}
