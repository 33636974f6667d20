/*
 * Count of contacts, kept whole when code shrinking runs.
 */
package dust.domain.data

import androidx.annotation.Keep

@Keep
class ContactCount(
    var contactCount: Int,
)
