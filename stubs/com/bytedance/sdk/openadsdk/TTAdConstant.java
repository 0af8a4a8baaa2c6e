/*
 * Stand-in for the ad SDK, which no registry here serves: a plain local ad service with only the
 * members this project calls. It holds no auction and fetches nothing.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
}
