package com.velvadex.adbridge;

/**
 * The ids one app flavor hands to the ad library.
 */
public interface IFlavorConst {
    /**
     * An empty value makes AdSparkInitializer.init do nothing.
     */
    String getAdSparkAppId();

    String getBuglyAppId();

    String getGromoreId();

    String getInsertHalfPlacementId();

    /**
     * The first3Times ids are used while the new-user show limit has not been reached.
     */
    String getInsertHalfPlacementId_first3Times();

    String getNativePlacementId();

    String getRewardPlacementId();

    String getRewardPlacementId_first3Times();

    String getSplashPlacementId();

    String getSplashPlacementId_dplink();

    String getSplashPlacementId_first3Times();
}
