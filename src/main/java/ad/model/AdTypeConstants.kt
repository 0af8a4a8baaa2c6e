package ad.model

/**
 * The labels reports carry for ad events (adEvent…) and ad types (adType…); the text is the value sent.
 */
val adEventFill = "广告填充"
val adEventRequest = "请求广告"
val adTypeHalfInsert = "插屏广告_半屏"
val adEventRequestError = "广告请求错误"
val adEventShowFail = "广告展示失败"
val adEventShow = "广告展示"
val adTypeNative = "信息流广告"
val adTypeFullInsert = "插屏广告_全屏"
val adTypeSplash = "开屏广告"
val adEventClick = "点击广告"
val adTypeReward = "激励视频广告"
