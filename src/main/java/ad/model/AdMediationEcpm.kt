package ad.model

/*
    * 主动竞价时，代码单独出价成功返回的价格
 */
data class AdMediationEcpm(val slotId: String? = "", val sdkName: String? = "", val reqBiddingType: Int = -1, val ecpm: String? = "")
