package com.fenmetro.dust.model

/**
 * Gives search results a photo URL and a username to show.
 */
interface Searchable {
    val photoURL_: String?

    val username_: String
}
