package ad.model

/**
 * Display labels for ad event kinds; the text is the value used.
 */
val adKindOne = "广告填充"
val adKindTwo = "请求广告"
val adKindThree = "插屏广告_半屏"
val adKindFour = "广告请求错误"
val adKindFive = "广告展示失败"
val adKindSix = "广告展示"
val adKindSeven = "信息流广告"
val adKindEight = "插屏广告_全屏"
val adKindNine = "开屏广告"
val adKindTen = "点击广告"
val adKindEleven = "激励视频广告"
