/*
 * Shares invite links, handles incoming dynamic links, creates chats and opens screens on whatever
 * activity the app currently shows. Outgoing invites go through createInviteLinkSingle. It first
 * looks for a short link cached per account in preferences. If none is found, it builds a Firebase
 * short dynamic link, caches it and emits it. sendInviteSms and fetchDynamicLink then put the text
 * from formatInviteText into an SMS or share intent. Incoming links are checked for inviterId and
 * source and reported to the API, after which contacts and the chat list refresh. Failed chat
 * creation posts a readable message to viewModelStore, which getViewModelStore exposes.
 */
package app.main

import io.reactivex.schedulers.Schedulers
import android.content.Intent
import android.net.Uri
import android.net.UrlQuerySanitizer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.analytics.ActivityNavigator
import app.analytics.DialogHelper
import app.analytics.Logger
import app.analytics.PreferenceStore
import app.analytics.ThreadUtils
import app.blast.SearchFragment
import app.chat.AnalyticsTracker
import app.chat.ChatListRepository
import app.chat.ChatRepository
import app.chat.ContactsViewModel
import app.chat.NavigationController
import app.profile.ProfileFragment2
import app.res.StringValueIds
import app.session.ChatViewModel
import app.session.ContactsSyncManager
import app.ui.LiveDataUtils
import account.AccountProvider
import network.ApiConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.fenmetro.dust.component.DustAndroidApp
import com.fenmetro.dust.model.AcceptedInviteRequest
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Conversation
import com.fenmetro.dust.model.ServerError
import com.fenmetro.dust.model.Success
import com.fenmetro.dust.model.ConversationKt
import com.fenmetro.dust.network.DustApiPort
import com.fenmetro.dust.ui.chat.GroupSettingsFragment
import com.fenmetro.dust.ui.main.MainActivity
import io.reactivex.Single
import javax.inject.Inject
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink

class InviteManager : AppNavigator {
    @Inject
    lateinit var sharedPreferencesHelper: PreferenceStore

    @Inject
    lateinit var chatListRepo: ChatListRepository

    @Inject
    lateinit var dustContactsRepo: ContactsViewModel

    @Inject
    lateinit var messagesRepository: ChatRepository

    @Inject
    lateinit var navigationRepository: NavigationController

    @Inject
    lateinit var dustApiPort: DustApiPort

    @Inject
    lateinit var androidApp: DustAndroidApp

    @Inject
    lateinit var contactManager: ContactsSyncManager

    @Inject
    lateinit var chatSessionRepo: AnalyticsTracker

    @Inject
    lateinit var chatsRepository: ChatListRepository

    @Inject
    lateinit var accountStore: AccountProvider

    @Inject
    lateinit var remoteConfigPort: RemoteConfig

    /**
     * Receives error messages from createChatWithParticipants. Writes go through
     * LiveDataUtils.postValue from observer callbacks.
     */
    private val viewModelStore: MutableLiveData<String> = MutableLiveData()
    override fun getViewModelStore() = viewModelStore

    override fun navigateToMain() {
        // The navigation call subscribes on the io scheduler. When it completes, showMainScreen
        // runs on the main thread and casts the current activity to MainActivity, so that activity
        // must be current by then.
        androidApp.navigateToActivity(
            MainActivity::class
        )
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { showMainScreen() }
    }

    override fun handleIncomingIntent(intent: Intent) {
        // The success callback can receive null when the intent carries no dynamic link. The
        // safe-call chains below then do nothing.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnFailureListener(::logDynamicLinkError)
            .addOnSuccessListener { pendingDynamicLinkData ->
                pendingDynamicLinkData?.run {
                    link?.run {
                        // getValue returns null for a parameter missing from the link's query
                        // string.
                        val sanitizer = UrlQuerySanitizer(toString())
                        val inviterId = sanitizer.getValue("inviterId")
                        val source = sanitizer.getValue("source")
                        // Either parameter is enough to continue. With only source present,
                        // inviterId is null and is passed on as null to the request.
                        if (source != null || inviterId != null) {
                            // A link shared by the current account itself is not counted as an accepted invite
                            if (inviterId != accountStore.accountId) {
                                // The result, success or error, is handed to onInviteAccepted.
                                dustApiPort.acceptedInvite(
                                    AcceptedInviteRequest(
                                        inviterId,
                                        "app_invite"
                                    )
                                )
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(::onInviteAccepted)
                            }
                        }
                    }
                }
            }
    }

    override fun openChat(chat: Chat) {
        // The chat is stored as the repository's current state before any screen opens. Types
        // other than Default and Group only update that state.
        messagesRepository.getChatStateLive().value = chat

        when (chat.type) {
            Conversation.Type.Default -> {
                // The current activity is cast to FragmentActivity, so a null or non-fragment
                // activity throws here.
                ProfileFragment2.launcher.launch(androidApp.currentActivity as FragmentActivity, null)
            }
            Conversation.Type.Group -> {
                GroupSettingsFragment.Companion.show(androidApp.currentActivity as FragmentActivity)
            }
            else -> {}
        }
    }

    override fun sendInviteSms(phone: String?) {
        // A cached link for "App Invite" is reused, so progress UI and link creation happen only
        // on a cache miss.
        val dynamicLink = createInviteLinkSingle(source = "App Invite")
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        // The recipient is the given number, or empty when phone is null. The body is set only
        // when a link arrived. On error the exception is logged and no SMS screen opens.
        dynamicLink.subscribe { link, err ->
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("smsto:" + phone.orEmpty())
            link?.let { intent.putExtra("sms_body", formatInviteText(it)) }
            if (err != null) {
                Logger.recordException(err)
            } else {
                androidApp.currentActivity?.let {
                    ActivityNavigator.startActivity(
                        it,
                        intent
                    )
                }
            }
        }
    }

    override fun createChatWithParticipants(
        participantIds: Array<String>,
        onChatResult: ((Chat) -> Unit)?
    ) {
        chatsRepository.createConversation(participantIds)
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.SingleObserver<Conversation> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}
                override fun onSuccess(t: Conversation) {
                    // The caller's callback runs before navigation, and both receive the same
                    // converted Chat.
                    val dialog = ConversationKt.toChat(t)
                    onChatResult?.invoke(dialog)
                    navigationRepository.openChat(dialog)
                }
                // A message is posted only for an HttpException whose body parses as ServerError.
                // Other throwables, bodies that fail to parse, and null bodies (Gson returns null
                // for null input) post nothing.
                override fun onError(e: Throwable) {
                    (e as? HttpException)?.let { httpException ->
                        val gson = Gson()
                        try {
                            gson.fromJson(
                                httpException.response().errorBody()?.string(),
                                ServerError::class.java
                            )
                        } catch (ex: JsonParseException) {
                            null
                        }?.let {
                            // This one server code maps to a localized string. Any other code uses
                            // the server's message, or the fixed fallback text when that message
                            // is null.
                            if (it.error.code == "accounts/user-not-found") {
                                LiveDataUtils.postValue(viewModelStore, androidApp.getString(StringValueIds.user_not_found))
                            } else {
                                LiveDataUtils.postValue(viewModelStore, it.error.message ?: "Failed to create chat")
                            }
                        }
                    }
                }
            })
    }

    override fun createChatWithUser(id: String, onChatResult: ((Chat) -> Unit)?) {
        // A one-person chat is simply a participant array of length one.
        createChatWithParticipants(arrayOf(id), onChatResult)
    }

    override fun shareInviteLink() {
        // The invite text is the remote-config template filled with the username and link, or the
        // bare link when there is no username.
        fetchDynamicLink(
            source = "App Invite",
            transformToString = { dynamicLink -> formatInviteText(dynamicLink) }
        )
    }

    override fun hideLoading() {
        androidApp.currentActivity?.run {
            // Hiding happens only when some activity is current. The helper is not given that
            // activity.
            DialogHelper.hideProgress()
        }
    }

    override fun startSearch(start: Boolean) {
        (androidApp.currentActivity as? MainActivity).let { activity ->
            if (activity != null) {
                // Search opens only when MainActivity is in front. In every other case an
                // exception is logged instead.
                SearchFragment.Companion.launch(activity, start)
            } else {
                Logger.recordException(AppException("startSearch: Can't find MessengerActivity"))
            }
        }
    }

    override fun showInviteDialog() {
        androidApp.currentActivity?.let { activity ->
            ThreadUtils.runOnMainThread {
                DialogHelper.showProgress(activity)
            }
        }
    }

    override fun openChatWithUser(username: String, name: String?, id: String) {
        androidApp.currentActivity?.let {
            // As in openChat, a current activity that is not a FragmentActivity makes this cast
            // throw.
            ProfileFragment2.launcher.launchByUsername(
                username,
                name,
                id,
                it as FragmentActivity
            )
        }
    }

    override fun syncUseCases(useCases: ChatViewModel, withPermission: Boolean) {
        // The two trailing arguments are always passed as null from here.
        contactManager.startContactSync(useCases, withPermission, null, null)
    }

    override fun showToast(message: String) {
        androidApp.currentActivity?.let {
            // Shows a snackbar rather than a toast. When no activity is current, only an exception
            // is logged.
            DialogHelper.showSnackbar(it, message)
        } ?: Logger.recordException(AppException("showToast: Can't find currentActivity"))
    }

    /**
     * The block runs on each subscription. A cache hit emits at once with no progress dialog. A
     * miss builds a link whose query holds source and the current account id, the same two
     * parameters handleIncomingIntent reads back.
     */
    private fun createInviteLinkSingle(source: String): Single<String> = Single.create { emitter ->
        findDynamicLink(source)
            ?.run {
                emitter.onSuccess(this)
            }
            ?: run {
                showInviteDialog()
                FirebaseDynamicLinks
                    .getInstance()
                    .createDynamicLink()
                    .setLink(Uri.parse("https://www.messenger.example?source=$source&inviterId=${accountStore.accountId}"))
                    .setDomainUriPrefix("https://" + ApiConfig.dynamicLinkDomain)
                    .setSocialMetaTagParameters(DynamicLink.SocialMetaTagParameters.Builder().build())
                    .setAndroidParameters(DynamicLink.AndroidParameters.Builder(ApiConfig.packageName).setMinimumVersion(ApiConfig.androidLinkParameter).build())
                    .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                    .addOnFailureListener { e ->
                        hideLoadingOnError(e)
                        // Progress is hidden on both outcomes before the emitter is completed.
                        emitter.onError(e)
                    }
                    .addOnSuccessListener { dynamicLink ->
                        hideLoading()
                        val invitationLink = dynamicLink.shortLink.toString()
                        // Only a successful link is cached, so the next request with the same
                        // source skips the Firebase round trip.
                        storeDynamicLink(source, invitationLink)
                        emitter.onSuccess(invitationLink)
                    }
            }
    }

    private fun fetchDynamicLink(
        source: String,
        transformToString: (dynamicLink: String) -> String
    ) {
        createInviteLinkSingle(source = source)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ it ->
                val text = transformToString(it!!)
                // The formatted text goes into a plain-text ACTION_SEND intent shown through a
                // chooser. Errors from link creation are only logged.
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, text)
                sendIntent.type = "text/plain"
                androidApp.currentActivity?.let {
                    ActivityNavigator.startActivity(it, Intent.createChooser(sendIntent, "Share Invite"))
                }
            }, { Logger.recordException(it) })
    }

    private fun hideLoadingOnError(err: Exception) {
        hideLoading()
    }

    /**
     * The refresh runs the same whatever the outcome: contacts reload, and true is posted to the
     * chat list's refreshState.
     */
    private fun onInviteAccepted(success: Success?, err: Throwable?) {
        dustContactsRepo.refreshContacts()
        LiveDataUtils.postValue(chatListRepo.refreshState, true)
    }

    private fun logDynamicLinkError(e: Exception) {
        Logger.logError("handleDynamicLink error", e)
    }

    private fun showMainScreen() {
        (androidApp.currentActivity as MainActivity).showConfirmDialog()
    }

    // Cached links are stored per account as "<link>.<source>"
    private fun storeDynamicLink(source: String, link: String) {
        // Links are kept in a string set under the key "<accountId>.dynamicLink", so each account
        // has its own cache.
        val urlLinks = sharedPreferencesHelper.getStringSet("${accountStore.accountId}.dynamicLink")

        // For example, link L with source "App Invite" is stored as "L.App Invite".
        val urlLink = "$link.$source"
        if (urlLinks != null) {
            if (!urlLinks.contains(urlLink)) {
                // The set plus one element gives a new set, which is written back under the same
                // key. An entry that is already present is not written again.
                sharedPreferencesHelper.putStringSet("${accountStore.accountId}.dynamicLink", urlLinks + urlLink)
            }
        } else {
            sharedPreferencesHelper.putStringSet("${accountStore.accountId}.dynamicLink", setOf(urlLink))
        }
    }

    private fun findDynamicLink(source: String): String? {
        val urlLinks = sharedPreferencesHelper.getStringSet("${accountStore.accountId}.dynamicLink")
        if (urlLinks != null) {
            for (link in urlLinks) {
                if (link.contains(source)) {
                    // The first entry containing source anywhere wins, and set iteration order
                    // decides between several matches. Removing ".App Invite" from "L.App Invite"
                    // gives back L.
                    return link.replace(".$source", "")
                }
            }
        }
        return null
    }

    private fun formatInviteText(link: String): String {
        // With no account or no username, the bare link is returned.
        var text = link
        accountStore.account?.let { account ->
            account.username?.let { username ->
                val dynamicInviteText = remoteConfigPort.getDynamicInviteText()
                // "%@" becomes the username and "%q" the link. For example, the template "Join %@
                // at %q" with username u1 and link L gives "Join u1 at L".
                text = dynamicInviteText
                    .replace("%@", username)
                    .replace("%q", link)
            }
        }
        return text
    }
}
