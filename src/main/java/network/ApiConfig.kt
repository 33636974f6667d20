package network

/**
 * Where the backend is and how this build is set up. The REST and socket URLs are settings: the
 * Java system properties dust.api.url and dust.socket.url.
 */
object ApiConfig {

    private var type = "prod"

    /**
     * "prod" for the shipped app; "dev", "qa" and "roboclicker" turn on internal behaviour.
     */
    val buildType: String
        get() = type

    fun setBuildType(buildType: String) {
        type = buildType
    }

    val flavor: String
        get() = type

    /**
     * The REST base URL, ending in "/".
     */
    val apiUrl: String
        get() = System.getProperty("dust.api.url", "")

    /**
     * The Socket.IO URL.
     */
    val webUrl: String
        get() = System.getProperty("dust.socket.url", "")

    /**
     * The host whose certificates are pinned; none is configured, so no pins apply.
     */
    val host: String = ""

    val packageName = "com.fenmetro.cyberdust"

    val dynamicLinkDomain = "chatapp.example"

    /**
     * The lowest app version an invite link opens in.
     */
    const val androidLinkParameter = 23
}
