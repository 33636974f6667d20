/*
 * Lists the four top-level screens: people, chat list, blasts and profile.
 */
package com.fenmetro.dust.ui

enum class Fragments {

    PEOPLE,
    CHAT_LIST,
    BLASTS,
    PROFILE;

}
