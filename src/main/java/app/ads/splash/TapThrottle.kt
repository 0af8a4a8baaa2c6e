package app.ads.splash

/**
 * The last tapped view (by hash) and when it was tapped; a repeat tap on it within defaultDelayMs
 * does nothing.
 */
object TapThrottle {
    /**
     * 0 and 0L mean nothing has been tapped yet, so the first tap always passes.
     */
    var lastTapViewHash = 0
    var lastTapTimeMs = 0L
    const val defaultDelayMs = 1000L
}
