/*
 * Sends ad lifecycle events (request, fill, show, click, request error and show failure) to
 * ReportTracker as TrackBean.AdData records. The fill, show and click reporters share one build:
 * they read slot, SDK name and bidding type from an AdMediationEcpm and format its ecpm as a
 * two-decimal string. Request and error events carry no price data, only placement fields and, for
 * errors, a message and code. resolvePriceType turns the bidding type and ecpm into a price label.
 */
package com.velvadex.adlogic.report

import ad.model.AdError
import ad.model.AdMediationEcpm
import ad.model.adEventClick
import ad.model.adEventFill
import ad.model.adEventRequest
import ad.model.adEventRequestError
import ad.model.adEventShow
import ad.model.adEventShowFail
import android.text.TextUtils
import java.util.Locale

internal object AdEventReporter {

    /**
     * Missing slot or SDK names become empty strings. The ecpm string is divided by 100, so "1234"
     * gives "12.34" and null gives "-1.00". A non-numeric ecpm makes toFloat throw.
     */
    fun reportShowEvent(
        adName: String, placementId: String, adType: String,
        showEcpm: AdMediationEcpm
    ) {
        val eventType = adEventShow
        val bidTopId = showEcpm.slotId ?: ""
        val priceType = resolvePriceType(showEcpm.reqBiddingType, showEcpm.ecpm)
        val priceSource = showEcpm.sdkName ?: ""
        // Locale.CHINA makes the decimal separator a dot whatever the device locale is.
        val ecpmValue = String.format(Locale.CHINA, "%.2f",
            if (showEcpm.ecpm != null) showEcpm.ecpm!!.toFloat() / 100 else -1f)

        ReportTracker.reportAdData(TrackBean.AdData(
            activity_state = eventType, ad_placement_type = adType, ad_placement_name = adName,
            ad_placement_id = placementId, ad_source_id = bidTopId, ad_bidding_type = priceType,
            ad_source_type = adType, ad_ecpm_number = ecpmValue, ad_source = priceSource,
        ))
    }

    fun reportRequestEvent(adName: String, placementId: String, adType: String) {
        ReportTracker.reportAdData(TrackBean.AdData(
            activity_state = adEventRequest,
            ad_placement_type = adType, ad_placement_name = adName, ad_placement_id = placementId,
            ad_source_type = adType,
        ))
    }

    fun reportEmptyEvent(adName: String, placementId: String, adType: String) {
        // No report is sent for this event
    }

    /**
     * Builds the same fields as reportShowEvent and differs only in the event type.
     */
    fun reportFillEvent(
        adName: String, placementId: String, adType: String,
        showEcpm: AdMediationEcpm
    ) {
        val eventType = adEventFill
        val bidTopId = showEcpm.slotId ?: ""
        val priceType = resolvePriceType(showEcpm.reqBiddingType, showEcpm.ecpm)
        val priceSource = showEcpm.sdkName ?: ""
        val ecpmValue = String.format(Locale.CHINA, "%.2f",
            if (showEcpm.ecpm != null) showEcpm.ecpm!!.toFloat() / 100 else -1f)

        ReportTracker.reportAdData(TrackBean.AdData(
            activity_state = eventType, ad_placement_type = adType, ad_placement_name = adName,
            ad_placement_id = placementId, ad_source_id = bidTopId, ad_bidding_type = priceType,
            ad_source_type = adType, ad_ecpm_number = ecpmValue, ad_source = priceSource,
        ))
    }

    /**
     * The error's message and code are passed through unchanged.
     */
    fun reportRequestErrorEvent(
        adName: String, placementId: String, adType: String,
        error: AdError
    ) {
        ReportTracker.reportAdData(TrackBean.AdData(
            activity_state = adEventRequestError,
            ad_placement_type = adType, ad_placement_name = adName, ad_placement_id = placementId,
            ad_source_type = adType, error_detail = error.msg, error_code = error.code,
        ))
    }

    /**
     * The error is optional: with null, the detail is an empty string and the code is 0.
     */
    fun reportShowFailEvent(
        adName: String, placementId: String, adType: String,
        error: AdError? = null
    ) {
        ReportTracker.reportAdData(TrackBean.AdData(
            activity_state = adEventShowFail,
            ad_placement_type = adType, ad_placement_name = adName, ad_placement_id = placementId,
            ad_source_type = adType,
            error_detail = error?.msg ?: "", error_code = error?.code ?: 0,
        ))
    }

    /**
     * Builds the same fields as reportShowEvent but tags the record as a click.
     */
    fun reportClickEvent(
        adName: String, placementId: String, adType: String,
        showEcpm: AdMediationEcpm
    ) {
        val eventType = adEventClick
        val bidTopId = showEcpm.slotId ?: ""
        val priceType = resolvePriceType(showEcpm.reqBiddingType, showEcpm.ecpm)
        val priceSource = showEcpm.sdkName ?: ""
        val ecpmValue = String.format(Locale.CHINA, "%.2f",
            if (showEcpm.ecpm != null) showEcpm.ecpm!!.toFloat() / 100 else -1f)

        ReportTracker.reportAdData(TrackBean.AdData(
            activity_state = eventType, ad_placement_type = adType, ad_placement_name = adName,
            ad_placement_id = placementId, ad_source_id = bidTopId, ad_bidding_type = priceType,
            ad_source_type = adType, ad_ecpm_number = ecpmValue, ad_source = priceSource,
        ))
    }

    /**
     * Any non-zero reqBidding gives "Bidding". With 0, an ecpm that is non-empty and parses to a
     * non-zero value gives the standard-price label, while null, "" or "0" give the fallback
     * label. A non-numeric ecpm throws.
     */
    private fun resolvePriceType(reqBidding: Int, ecpm: String?): String {
        return if (reqBidding == 0) {
            if (!TextUtils.isEmpty(ecpm) && ecpm!!.toFloat() != 0f) "标准价格" else "兜底"
        } else {
            "Bidding"
        }
    }
}
