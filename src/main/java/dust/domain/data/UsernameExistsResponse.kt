/*
 * Wraps a nullable exists flag, so callers must handle null separately from true and false.
 */
package dust.domain.data

class UsernameExistsResponse(
    var exists: Boolean?
)
