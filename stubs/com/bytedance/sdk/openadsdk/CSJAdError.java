/*
 * Stand-in for the ad SDK, which no registry here serves: a plain local ad service with only the
 * members this project calls. It holds no auction and fetches nothing.
 */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
