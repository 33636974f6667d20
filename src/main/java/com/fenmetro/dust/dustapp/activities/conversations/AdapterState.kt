/*
 * Closed hierarchy of message-list adapter states, split into loading states and data states, so a
 * `when` over it can cover every case.
 */
package com.fenmetro.dust.dustapp.activities.conversations

import dust.domain.data.Message

sealed class AdapterState {
    sealed class Loading : AdapterState() {
        object InitialLoading : Loading()
        object LoadingMore : Loading()
        object NoLoadingMore : Loading()
    }

    sealed class Data : AdapterState() {
        object NoData : Data()
        object Delete : Data()
        object NoDelete : Data()
        object UpdateAll : Data()
        data class UpdatePosition(val position: Int) : Data()
        /**
         * Both lists are nullable, so consumers must handle null apart from an empty list.
         */
        data class Default(val messageList: List<Message>?, val participantIds: List<String>?) : Data()
    }
}
