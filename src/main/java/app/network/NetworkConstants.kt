package app.network

/**
 * Constants of the backend the program talks to.
 */
object NetworkConstants {

    /**
     * The backend's public identity key (base64), which system messages are encrypted and signed
     * with. Like the backend's URLs it is a setting: the Java system property dust.server.key.
     */
    val systemKey: String
        get() = System.getProperty("dust.server.key", "")
}
