/*
 * Three states of a contact list: empty, non-empty, or loading.
 */
package dust.app.viewmodel

enum class DustContactsState {
    Empty, NotEmpty, Loading
}
