/*
 * Carries one photo URL string in a plain class, so it has no data-class equality, copy or
 * toString.
 */
package dust.domain.data

class UpdateAccountPhotoRequest(val photoURL: String)
