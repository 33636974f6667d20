/*
 * States of the contacts list: empty, has entries, or loading.
 */
package com.fenmetro.dust.data.viewmodel

enum class DustContactsState {
    Empty,

    NotEmpty,

    Loading,
}
