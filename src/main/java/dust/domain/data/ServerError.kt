/*
 * Wraps an error whose fields are all nullable, and toString prints "null" for any field that is
 * absent.
 */
package dust.domain.data

data class ServerError(
    val error: Error
) {

    override fun toString(): String {
        return "message: " + error.message + ", code: " + error.code + ", status: " + error.status
    }

    inner class Error(
        val message: String?,
        val code: String?,
        val status: Int?
    )
}
