/*
 * Connects shared app logic to the Android side: screens, sharing intents, Firebase Dynamic Links,
 * chat creation and contact sync. Outgoing invites and shares get their link from
 * createDynamicLink, which first checks a per-account cache in shared preferences and only then
 * asks Firebase for a short link, caching the result. Incoming links go through handleDynamicLink,
 * which either hands sign-in links to a callback or reports an accepted invite to the API.
 * Chat-creation errors reach the UI through showOnErrorDialog. Most UI actions work on
 * androidApp.currentActivity, so their effect depends on which activity is in front when they run.
 */
package com.fenmetro.dust.data.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.UrlQuerySanitizer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.component.DustAndroidApp
import com.fenmetro.dust.data.OpenChatNavEvent
import com.fenmetro.dust.data.manager.ContactManager
import com.fenmetro.dust.data.manager.UseCases
import com.fenmetro.dust.data.repository.ChatListRepository
import com.fenmetro.dust.data.repository.DustContactsRepository
import com.fenmetro.dust.data.repository.DustMessagesRepository
import com.fenmetro.dust.data.repository.MixpanelRepository
import com.fenmetro.dust.data.repository.NavigationRepository
import com.fenmetro.dust.data.store.AccountStorePort
import com.fenmetro.dust.model.AcceptedInviteRequest
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Conversation
import com.fenmetro.dust.model.ServerError
import com.fenmetro.dust.model.toChat
import com.fenmetro.dust.network.DustApiPort
import com.fenmetro.dust.ui.chat.GroupSettingsFragment
import com.fenmetro.dust.ui.main.MainActivity
import com.fenmetro.dust.ui.main.SearchFragment
import com.fenmetro.dust.ui.profile.ProfileFragment
import com.fenmetro.dust.utils.ActivityNavigationHelper
import com.fenmetro.dust.utils.AlertHelper
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.SharedPreferenceHelper
import com.fenmetro.dust.utils.ViewHelper
import com.fenmetro.dust.utils.constants.ServerConstants
import com.fenmetro.dust.utils.extensions.accept
import com.fenmetro.dust.utils.uiThread
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Dagger builds one instance and fills the lateinit fields after construction, so no member may be
 * used before injection finishes.
 */
@Singleton
class AndroidPortAdapter @Inject constructor() : AndroidPort {

    /**
     * Carries user-facing error text from startGroupConversation; observers receive the server
     * message, a localized deleted-user message or a fallback string.
     */
    override val showOnErrorDialog = MutableLiveData<String>()

    @Inject
    lateinit var messagesRepository: DustMessagesRepository
    @Inject
    lateinit var navigationRepository: NavigationRepository
    @Inject
    lateinit var chatListRepo: ChatListRepository
    @Inject
    lateinit var dustApiPort: DustApiPort
    @Inject
    lateinit var androidApp: DustAndroidApp
    @Inject
    lateinit var mixpanelRepository: MixpanelRepository
    @Inject
    lateinit var accountStore: AccountStorePort
    @Inject
    lateinit var remoteConfigPort: RemoteConfigPort
    @Inject
    lateinit var chatsRepository: ChatListRepository
    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferenceHelper
    @Inject
    lateinit var dustContactsRepo: DustContactsRepository
    @Inject
    lateinit var contactManager: ContactManager

    override val context: Context
        get() = androidApp

    override fun syncContacts() {
        // Once navigation to MainActivity emits, the current activity is cast to MainActivity, so
        // that screen must be in front by then.
        androidApp.navigateToScreen(MainActivity::class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    (androidApp.currentActivity as MainActivity).syncContacts()
                }
    }

    override fun parseContacts(useCases: UseCases, upload: Boolean) {
        contactManager.parseContacts(useCases, upload)
    }

    override fun invite(phoneNumber: String?) {
        // Uses the same "App Invite" source as shareInvite, so both share one cached link.
        createDynamicLink("App Invite")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { link, throwable ->
            val intent = Intent(Intent.ACTION_SENDTO)
            // A null number gives "smsto:" with no recipient, leaving the user to pick one.
            intent.data = Uri.parse("smsto:${phoneNumber ?: ""}")
            intent.putExtra("sms_body", getInviteText(link))
            // The intent is only opened when the link was created; on failure the error is only
            // logged.
            if (throwable != null) {
                Log.logException(throwable)
            } else {
                ActivityNavigationHelper.openInvite(androidApp, intent)
            }
        }
    }

    override fun shareWatchdog() {
        shareDynamicLink("Watchdog") { link -> getShareWatchdogText(link) }
    }

    override fun shareInvite() {
        shareDynamicLink("App Invite") { link -> getInviteText(link) }
    }

    /**
     * linkFunction turns the short link into the share text; a link-creation failure is only
     * logged and no chooser appears.
     */
    private fun shareDynamicLink(source: String, linkFunction: (String) -> String) {
        createDynamicLink(source)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ link ->
                    val text = linkFunction.invoke(link)
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                    intent.type = "text/plain"
                    ActivityNavigationHelper.openIntent(androidApp, Intent.createChooser(intent, "Share Invite"))
                }, { Log.logException(it) })
    }

    /**
     * Example: template "Join %@ at %q", username "sam" and link L give "Join sam at L"; with no
     * logged-in account or username the bare link is returned.
     */
    private fun getInviteText(link: String): String {
        accountStore.getLoggedInAccount()?.username?.let {
            return remoteConfigPort.getMessageInviteText()
                    .replace("%@", it)
                    .replace("%q", link)
        }
        return link
    }

    /**
     * Here %@ is filled with the link, unlike the invite text, where %@ is the username.
     */
    private fun getShareWatchdogText(link: String): String {
        return remoteConfigPort.getWatchdogShareText()
                .replace("%@", link)
    }

    override fun startConversation(id: String, callback: ((Chat) -> Unit)?) {
        // A one-to-one chat is created as a group request with a single participant id.
        startGroupConversation(arrayOf(id), callback)
    }

    override fun startGroupConversation(participantIds: Array<String>, callback: ((Chat) -> Unit)?) {
        chatsRepository.createConversation(participantIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Conversation> {
                    override fun onError(error: Throwable) {
                        // Only HTTP errors with a parseable ServerError body produce a message;
                        // other errors show nothing.
                        if (error is HttpException) {
                            val gson = Gson()
                            // A null or non-JSON error body gives null, which the let below skips.
                            val adapter = try { gson.fromJson(error.response().errorBody()?.string(),
                                    ServerError::class.java) } catch (e: JsonParseException) { null }
                            adapter?.let {
                                // This server code maps to a localized deleted-user string; any
                                // other code shows the server message, or "Failed to create chat"
                                // when it is null.
                                if (it.error.code == "accounts/user-not-found") {
                                    showOnErrorDialog.accept(androidApp.getString(R.string.error_user_deleted))
                                } else {
                                    showOnErrorDialog.accept(it.error.message ?: "Failed to create chat")
                                }
                            }
                        }
                    }

                    override fun onSubscribe(disposable: Disposable) {

                    }

                    override fun onSuccess(conversation: Conversation) {
                        val newChat = conversation.toChat()
                        // The callback gets the new chat before the app navigates to it.
                        callback?.invoke(newChat)
                        navigationRepository.navigateTo(OpenChatNavEvent(newChat))
                    }
                })
    }

    override fun sendTypingEvent(chat: Chat, typing: Boolean) {
        chatsRepository.sendTypingEvent(chat, typing)
    }

    override fun showProfile(username: String, photoUrl: String?, id: String) {
        androidApp.currentActivity?.let {
            ProfileFragment.openProfileForUser(username, photoUrl, id, it as FragmentActivity)
        }
    }

    override fun showProfile(chat: Chat) {
        // The chat is published to currentChat before either screen opens.
        messagesRepository.currentChat.value = chat
        // Default chats open the profile and Group chats open group settings, both on the current
        // activity cast to FragmentActivity.
        when(chat.type) {
            Conversation.Type.Default -> ProfileFragment.openProfile(androidApp.currentActivity as FragmentActivity)
            Conversation.Type.Group -> GroupSettingsFragment.openGroupSettings(androidApp.currentActivity as FragmentActivity)
        }
    }

    override fun hideSoftKeyboard() {
        ViewHelper.hideSoftKeyboard(androidApp.currentActivity)
    }

    override fun showToast(message: String) {
        androidApp.currentActivity?.let {
            // Despite the method name, the message is shown as a snackbar; with no current
            // activity a NavigationError is logged.
            AlertHelper.showSnackbar(it, message)
        } ?: run {
            Log.logException(NavigationError("showToast: Can't find currentActivity"))
        }
    }

    override fun startSearch(includeChats: Boolean) {
        (androidApp.currentActivity as? MainActivity)?.let {
            // The safe cast means search only opens when MainActivity is in front; otherwise the
            // failure is logged.
            SearchFragment.showSearchFragment(it, includeChats)
        } ?: run {
            Log.logException(NavigationError("startSearch: Can't find MessengerActivity"))
        }
    }

    private fun createDynamicLink(source: String): Single<String> {
        // A cached link for this source is emitted at once with no network call or progress
        // dialog.
        return Single.create { emitter ->
            getDynamicLinkFromPref(source)?.let {
                emitter.onSuccess(it)
            } ?: run {
                // Because the subscribers run this on an io thread, showProgressDialog switches to
                // the UI thread itself.
                showProgressDialog()
                FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLink(Uri.parse("https://www.invite-app.example?source=$source&inviterId=${accountStore.getLoggedInAccountId()}"))
                        .setDomainUriPrefix("https://" + ServerConstants.DYNAMIC_LINK_DOMAIN)
                        .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())
                        .setIosParameters(DynamicLink.IosParameters.Builder(ServerConstants.IOS_BUNDLE_ID)
                                .setAppStoreId(ServerConstants.IOS_APP_STORE_ID).build())
                        .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                        .addOnFailureListener {
                            // Both listeners hide the progress dialog, so it is dismissed on
                            // success and on failure.
                            hideProgressDialog()
                            emitter.onError(it)
                        }
                        .addOnSuccessListener { result ->
                            hideProgressDialog()
                            val link = result.shortLink.toString()
                            // Cached before emitting, so later calls for the same source reuse
                            // this link.
                            saveDynamicLinkToPref(source, link)
                            emitter.onSuccess(link)
                        }
            }
        }
    }

    override fun handleDynamicLink(intent: Intent, callback: ((String) -> Unit)?) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnFailureListener { e -> Log.e("handleDynamicLink error", e) }
                .addOnSuccessListener { dynamicLink ->
                    dynamicLink?.link?.let {
                        val sanitizer = UrlQuerySanitizer(it.toString())
                        val mode = sanitizer.getValue("mode")
                        // Sign-in links skip invite handling and pass the full link to the
                        // callback.
                        if (mode == "signIn") {
                            callback?.invoke(dynamicLink.link.toString())
                        } else {
                            val inviterId = sanitizer.getValue("inviterId")
                            val rawSource = sanitizer.getValue("source")
                            // An invite counts only if it has a source or an inviter, and links
                            // whose inviterId equals the logged-in account's own id are ignored.
                            if ((rawSource != null || inviterId != null) && inviterId != accountStore.getLoggedInAccountId()) {
                                // Example: "App_Invite" becomes "App Invite" for tracking and
                                // "app_invite" for the API; "Watchdog" stays the same in both; a
                                // missing source defaults to "App Invite".
                                val source = (rawSource ?: "App Invite").replace("_", " ")
                                val sourceEvent = source.replace("App Invite", "app_invite")
                                dustApiPort.acceptedInvite(AcceptedInviteRequest(inviterId, sourceEvent))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe { _, _ ->
                                            dustContactsRepo.refreshContacts()
                                            // Flags that the chat list was reached through a
                                            // dynamic link.
                                            chatListRepo.fromDynamicLink.accept(true)
                                            mixpanelRepository.trackDynamicLinkInvite(inviterId, source)
                                        }
                            }
                        }
                    }
                }
    }

    override fun showProgressDialog() {
        androidApp.currentActivity?.let {
            // Posted to the UI thread because createDynamicLink can call this from an io thread.
            uiThread {
                AlertHelper.showProgressDialog(it)
            }
        }
    }

    override fun hideProgressDialog() {
        androidApp.currentActivity?.let {
            // Dismisses without a thread switch; the Firebase listeners that call it run without
            // an executor, so they run on the main thread.
            AlertHelper.dismissProgressDialog()
        }
    }

    override fun showWatchdogInfo() {
        ActivityNavigationHelper.openWebViewActivity(androidApp.currentActivity, remoteConfigPort.getWatchdogInfoLink())
    }

    // Links are stored per account as "<link>.<source>"
    private fun saveDynamicLinkToPref(source: String, link: String) {
        // The key is "<accountId>.dynamicLink", so each account keeps its own set of links.
        val dynamicLinks = sharedPreferencesHelper.getStringSet("${accountStore.getLoggedInAccountId()}.dynamicLink")
        val linkAndSource = "$link.$source"
        if (dynamicLinks == null) {
            sharedPreferencesHelper.setPreference("${accountStore.getLoggedInAccountId()}.dynamicLink", setOf(linkAndSource))
        } else if (!dynamicLinks.contains(linkAndSource)) {
            val updatedLinks = dynamicLinks.plus(linkAndSource)
            sharedPreferencesHelper.setPreference("${accountStore.getLoggedInAccountId()}.dynamicLink", updatedLinks)
        }
    }

    private fun getDynamicLinkFromPref(source: String): String? {
        // Takes the first stored entry containing the source text and removes ".<source>", so
        // "L.Watchdog" yields "L"; no match returns null, which makes createDynamicLink request a
        // new link.
        return sharedPreferencesHelper.getStringSet("${accountStore.getLoggedInAccountId()}.dynamicLink")?.find { it.contains(source) }?.replace(".$source", "")
    }
}
