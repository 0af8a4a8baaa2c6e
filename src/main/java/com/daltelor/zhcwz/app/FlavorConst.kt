/*
 * Supplies the fixed app and ad placement identifiers that AdBridge reads through IFlavorConst.
 * Every value is set once in init, and each getter returns its field unchanged. Some fields are
 * filled by calling other getters during init. Those getters read fields that must already be
 * assigned, so the order of assignments in init matters.
 */
package com.daltelor.zhcwz.app

import com.velvadex.adbridge.IFlavorConst

class FlavorConst : IFlavorConst {
    private val gromoreIdValue: String
    private val splashPlacementIdValue: String
    private val splashPlacementIdFirst3TimesValue: String
    private val insertHalfPlacementIdValue: String
    private val insertHalfPlacementIdFirst3TimesValue: String
    private val rewardPlacementIdValue: String
    private val rewardPlacementIdFirst3TimesValue: String
    private val nativePlacementIdValue: String
    private val adSparkAppIdValue: String
    private val buglyAppIdValue: String
    private val splashPlacementIdDplinkValue: String

    /**
     * Order matters here: reading a field through its getter before it is assigned gives null
     * despite the String type. For example, the dplink splash id is assigned first. Only after
     * that is it copied into the first-three-times splash field and the regular splash field.
     */
    init {
        buglyAppIdValue = ""
        adSparkAppIdValue = "YOUR_AD_SPARK_APP_ID"
        gromoreIdValue = "YOUR_GROMORE_ID"
        splashPlacementIdDplinkValue = "YOUR_SPLASH_PLACEMENT_ID"
        splashPlacementIdFirst3TimesValue = getSplashPlacementId_dplink()
        insertHalfPlacementIdFirst3TimesValue = "YOUR_INSERT_HALF_PLACEMENT_ID"
        rewardPlacementIdFirst3TimesValue = ""
        splashPlacementIdValue = getSplashPlacementId_dplink()
        // The regular insert-half and reward ids copy their first-three-times counterparts, so
        // each pair holds the same value.
        insertHalfPlacementIdValue = getInsertHalfPlacementId_first3Times()
        rewardPlacementIdValue = getRewardPlacementId_first3Times()
        nativePlacementIdValue = ""
    }

    override fun getAdSparkAppId(): String {
        return adSparkAppIdValue
    }

    override fun getBuglyAppId(): String {
        return buglyAppIdValue
    }

    override fun getGromoreId(): String {
        return gromoreIdValue
    }

    override fun getInsertHalfPlacementId(): String {
        return insertHalfPlacementIdValue
    }

    override fun getInsertHalfPlacementId_first3Times(): String {
        return insertHalfPlacementIdFirst3TimesValue
    }

    override fun getNativePlacementId(): String {
        return nativePlacementIdValue
    }

    override fun getRewardPlacementId(): String {
        return rewardPlacementIdValue
    }

    override fun getRewardPlacementId_first3Times(): String {
        return rewardPlacementIdFirst3TimesValue
    }

    override fun getSplashPlacementId(): String {
        return splashPlacementIdValue
    }

    override fun getSplashPlacementId_dplink(): String {
        return splashPlacementIdDplinkValue
    }

    override fun getSplashPlacementId_first3Times(): String {
        return splashPlacementIdFirst3TimesValue
    }
}
