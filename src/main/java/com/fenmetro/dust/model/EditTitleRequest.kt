/*
 * Pairs an account ID with a title string; both fields are required and non-null.
 */
package com.fenmetro.dust.model

data class EditTitleRequest(
    val accountId: String,
    val title: String
)
