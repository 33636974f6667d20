/*
 * Backs a chat settings screen around one chat held in the conversation LiveData taken from the
 * messages repository. start publishes that chat and loads its participants into users, leave
 * reports LEAVE or ERROR through state, and update renames the chat everywhere it is held. Network
 * work runs on the io scheduler with results on the main thread, and every subscription goes into
 * disposables so onCleared can cancel it.
 */
package dust.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.fenmetro.dust.dustapp.activities.chatsettings.ParticipantWrapper
import dust.domain.data.Chat
import dust.domain.data.Success
import dust.domain.repositories.ChatListRepository
import dust.domain.repositories.DustInAppNotificationsRepository
import dust.domain.repositories.DustMessagesRepository
import dust.domain.viewmodel.accept
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ChatSettingsViewModel @Inject constructor(
	private val messageRepo: DustMessagesRepository,
	private val chatListRepo: ChatListRepository,
	notificationsRepository: DustInAppNotificationsRepository) : InAppNotificationsViewModel(notificationsRepository) {

	val disposables = CompositeDisposable()
	val conversation = messageRepo.getConversation()
	val users = MutableLiveData<List<ParticipantWrapper>>()
	val state = MutableLiveData<ChatSettingsViewModel.State>()
	val loading : MutableLiveData<Boolean> = MutableLiveData()

	fun start(conversation: Chat) {
		this.conversation.accept(conversation)

		refresh()
	}

	fun refresh() {
		// Does nothing until a chat with a conversationId has been published, so start must run
		// first; a failed lookup is ignored and users keeps its previous list.
		conversation.value?.conversationId?.let {
			disposables.add(messageRepo.getConversationInfo(it)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.subscribe({ info ->
						val list = ArrayList<ParticipantWrapper>()
						info.participants.forEach {
							list.add(ParticipantWrapper(it))
						}
						if (list.size > 1) {
							// Orders by username with null usernames first; e.g. participants bo
							// and al become al, bo, then the trailing empty wrapper.
							list.sortBy { it.user?.username }
						}

						// Trailing empty entry after the sorted participants
						list.add(ParticipantWrapper(null))

						users.accept(list)
					}, { }))
		}
	}

	fun leave() {
		// Read once here so the success handler deletes this chat even if conversation changes
		// while the request runs.
		val chat = conversation.value
		chat?.conversationId?.let {
			messageRepo.leave(conversationId = it)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(object : SingleObserver<Success> {
					override fun onSuccess(t: Success) {
						state.accept(State.LEAVE)

						// Runs after LEAVE is published and removes the chat captured when leaving
						// started.
						chatListRepo.deleteChat(chat)
					}

					override fun onError(e: Throwable) {
						state.accept(State.ERROR)
					}

					override fun onSubscribe(d: Disposable) {
						disposables.add(d)
					}
				})

		}
	}

	enum class State {
		LEAVE, ERROR
	}

	fun update(title: String) {
		// Edits the chat object in place, then pushes it to the chat list, the current chat and
		// both conversation holders.
		messageRepo.getConversation().value?.apply {
			this.title = title
			chatListRepo.updateChat(this)
			chatListRepo.setCurrentChat(this)
			conversation.accept(this)
			messageRepo.getConversation().accept(this)
		}
	}

	override fun onCleared() {
		super.onCleared()
		disposables.clear()
	}
}
