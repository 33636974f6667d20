/*
 * Value pair of an account id and the new title.
 */
package dust.domain.data

data class EditTitleRequest(val accountId: String, val title: String)
