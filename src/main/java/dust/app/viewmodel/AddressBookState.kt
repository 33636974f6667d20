/*
 * Lists the four outcomes that AddressBookViewModel.refresh chooses between.
 */
package dust.app.viewmodel

enum class AddressBookState {
    NEED_PERMISSION,
    NEED_SYNC,
    CONTACTS_FOUND,
    NO_CONTACTS_FOUND
}
