/*
 * Wraps one nested Error; its nullable message, code and status print as "null" when absent.
 */
package com.fenmetro.dust.model

data class ServerError(
    val error: Error
) {
    override fun toString(): String {
        return "message: ${error.message}, code: ${error.code}, status: ${error.status}"
    }

    inner class Error(
        val message: String?,
        val code: String?,
        val status: Int?
    )
}
