/*
 * States for a chat message list: loading phases, and data events such as a full message list with
 * participant IDs, one changed position, a full refresh, or the result of a delete.
 */
package com.fenmetro.dust.ui.chat

import com.fenmetro.dust.model.Message

internal sealed class AdapterState {

    sealed class Loading : AdapterState() {
        object InitialLoading : Loading()
        object LoadingMore : Loading()
        object NoLoadingMore : Loading()
    }

    sealed class Data : AdapterState() {
        object NoData : Data()
        data class Default(
            val messageList: List<Message>?,
            val participantIds: List<String>?
        ) : Data()
        data class UpdatePosition(val position: Int) : Data()
        object UpdateAll : Data()
        object Delete : Data()
        object NoDelete : Data()
    }
}
