/*
 * Wraps one Boolean flag, shouldUpload, and prints it with a label.
 */
package com.fenmetro.dust.e2ee

data class ShouldUploadKeys(
    val shouldUpload: Boolean
) {
    override fun toString(): String {
        return "shouldUpload: $shouldUpload"
    }
}
