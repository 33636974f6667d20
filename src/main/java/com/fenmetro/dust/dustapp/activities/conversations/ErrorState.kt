/*
 * Error states: text carried as a String, or as an Int in ResError; Res and DeletedUser carry no
 * data.
 */
package com.fenmetro.dust.dustapp.activities.conversations

sealed class ErrorState {
    data class StringError(val errorMessage: String) : ErrorState()
    object Res : ErrorState()
    data class ResError(val errorMessage: Int) : ErrorState()
    data class BlockedUser(val errorMessage: String) : ErrorState()
    object DeletedUser : ErrorState()
}
