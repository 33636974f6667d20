/*
 * Chat error cases that carry either raw text or a string resource ID, plus blocked-user,
 * deleted-user and payload-free variants.
 */
package com.fenmetro.dust.ui.chat

import androidx.annotation.StringRes

sealed class ChatErrorState {

    data class StringError(val errorMessage: String) : ChatErrorState()

    data class ResError(@StringRes val errorMessage: Int) : ChatErrorState()

    data class BlockedUser(val errorMessage: String) : ChatErrorState()

    object DeletedUser : ChatErrorState()

    object Res : ChatErrorState()

}
