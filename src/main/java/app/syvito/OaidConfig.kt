package app.syvito

object OaidConfig {

    /**
     * All-zero OAIDs mean the user limited ad tracking: there is no id.
     */
    fun blockedIds(): List<String> = listOf(
        "00000000-0000-0000-0000-000000000000",
        "00000000000000000000000000000000"
    )

    /**
     * The MMKV key of the raw id.
     */
    fun originOaidKey(): String = "sp_oaid_origin"
}
