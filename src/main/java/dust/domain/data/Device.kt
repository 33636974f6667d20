/*
 * Immutable, Java-serializable device record holding identity, OS, locale, push token, app version
 * and a login flag.
 */
package dust.domain.data

import java.io.Serializable

class Device(
    val id : Int,
    val uuid : String,
    val accountId : String,
    val osVersion : String,
    val osType : Int,
    val country : String,
    val language : String,
    val pushToken : String,
    val appVersion : String,
    val isLoggedIn : Boolean
) : Serializable {
    /**
     * Builds the text with single quotes around each string field, e.g. uuid='abc', and leaves the
     * numbers and the flag unquoted.
     */
    override fun toString(): String {
        return "Device{" +
                "id=" + id +
                ", uuid='" + uuid + '\'' +
                ", accountId='" + accountId + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", osType=" + osType +
                ", country='" + country + '\'' +
                ", language='" + language + '\'' +
                ", pushToken='" + pushToken + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", isLoggedIn=" + isLoggedIn +
                '}'
    }
}
