/*
 * Implements the domain's Android port as a singleton that turns use-case requests into Android
 * actions: opening fragments and screens on the app's current activity, showing snackbars and
 * progress dialogs, sharing invite links and starting conversations. The invite and share flows go
 * through createDynamicLink, which takes a short link already cached in shared preferences for the
 * account and source, or else builds one with Firebase Dynamic Links and caches it.
 * handleDynamicLink is the inbound side: it reads the inviter and source from an opened link and
 * reports the accepted invite. The Rx chains here subscribe on the io scheduler and deliver on the
 * main thread. Conversation-creation errors reach the UI through showOnErrorDialog, and most UI
 * calls rely on androidApp.currentActivity being set.
 */
package dust.app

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
import com.fenmetro.dust.dustapp.activities.main.MessengerActivity
import com.fenmetro.dust.dustapp.utils.helpers.ActivityNavigationHelper
import com.fenmetro.dust.dustcore.components.DustAndroidApp
import com.fenmetro.dust.dustcore.service.ContactService
import com.fenmetro.dust.dustcore.utils.helpers.AlertHelper
import com.fenmetro.dust.dustcore.utils.helpers.ViewHelper
import dust.app.ui.activities.StealthBrowserFragment
import dust.app.ui.fragments.GroupProfileFragment
import dust.app.ui.fragments.ProfileFragment
import dust.app.ui.fragments.SearchFragment
import dust.domain.AccountStorePort
import dust.domain.AndroidPort
import dust.domain.DustApiPort
import dust.domain.RemoteConfigPort
import dust.domain.SharedPreferenceHelper
import dust.domain.UseCases
import dust.domain.constants.AppConstants
import dust.domain.constants.ServerConstants
import dust.domain.data.AcceptedInviteRequest
import dust.domain.data.Chat
import dust.domain.data.Conversation
import dust.domain.data.ServerError
import dust.domain.data.toChat
import dust.domain.navigation.OpenChatNavEvent
import dust.domain.repositories.ChatListRepository
import dust.domain.repositories.DustContactsRepository
import dust.domain.repositories.MixpanelRepository
import dust.domain.repositories.NavigationRepository
import dust.domain.utils.uiThread
import dust.domain.viewmodel.accept
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import com.fenmetro.dust.utils.Log

/**
 * Injected as a singleton, so the single showOnErrorDialog LiveData is what observers of this port
 * watch.
 */
@Singleton
class AndroidPortAdapter @Inject constructor() : AndroidPort {

    @Inject
    lateinit var accountStore: AccountStorePort

    @Inject
    lateinit var androidApp: DustAndroidApp

    /**
     * Only used to raise the fromDynamicLink flag after an accepted invite. Conversation and
     * typing calls go through chatsRepository, which is injected separately with the same type.
     */
    @Inject
    lateinit var chatListRepo: ChatListRepository

    @Inject
    lateinit var chatsRepository: ChatListRepository

    @Inject
    lateinit var contactService: ContactService

    @Inject
    lateinit var navigationRepository: NavigationRepository

    @Inject
    lateinit var remoteConfigPort: RemoteConfigPort

    @Inject
    lateinit var dustApiPort: DustApiPort

    @Inject
    lateinit var dustContactsRepo: DustContactsRepository

    @Inject
    lateinit var mixpanelRepository: MixpanelRepository

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferenceHelper

    override val context: Context
        get() = androidApp

    /**
     * Written with postValue from the Rx error callback, so it can be fed from any thread. It
     * carries the text that the error dialog shows.
     */
    override val showOnErrorDialog: MutableLiveData<String> = MutableLiveData()

    override fun syncContacts() {
        // Navigates to the messenger screen first. The cast below assumes the current activity is
        // a MessengerActivity once navigation completes.
        androidApp.navigateToScreen(MessengerActivity::class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val currentActivity = androidApp.currentActivity as MessengerActivity
                    currentActivity.syncContacts()
                }
    }

    override fun parseContacts(useCases: UseCases, upload: Boolean) {
        contactService.parseContacts(useCases, upload)
    }

    override fun invite(phoneNumber: String?) {
        // The subscriber receives either a link or an error. When there is an error, the link is
        // null and no SMS screen is opened.
        createDynamicLink(AppConstants.INVITE_SOURCE_APP_INVITE).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { link, e ->
                    val intent = Intent(Intent.ACTION_SENDTO)
                    // A null phone number gives a bare "smsto:" URI, so the user chooses the
                    // recipient in the SMS app.
                    intent.data = Uri.parse("smsto:${phoneNumber ?: ""}")
                    link?.let { intent.putExtra("sms_body", getInviteText(it)) }
                    when {
                        e != null -> Log.logException(e)
                        else -> ActivityNavigationHelper.openInvite(androidApp, intent)
                    }
                }
    }

    override fun shareWatchdog() {
        shareDynamicLink(AppConstants.INVITE_SOURCE_WATCHDOG) {
            getShareWatchdogText(it)
        }
    }

    override fun shareInvite() {
        shareDynamicLink(AppConstants.INVITE_SOURCE_APP_INVITE) {
            getInviteText(it)
        }
    }

    /**
     * The linkFunction wraps the short link in the text that is shared. Failures are only logged,
     * so the user sees no chooser.
     */
    private fun shareDynamicLink(source: String, linkFunction: (link: String) -> String) {
        createDynamicLink(source).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ link ->
                    val text = linkFunction(link)
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text)
                    shareIntent.type = "text/plain"
                    ActivityNavigationHelper.openIntent(androidApp, Intent.createChooser(shareIntent, "Share Invite"))
                }, { Log.logException(it) })
    }

    private fun getInviteText(link: String): String {
        return accountStore.loggedInAccount?.username?.let {
            // "%@" becomes the username and "%q" becomes the link. For example, "Add %@ %q" with
            // username "user1" and link "L" gives "Add user1 L". With no logged-in account or no
            // username, the bare link is returned.
            remoteConfigPort.messageInviteText.replace("%@", it).replace("%q",link)
        } ?: link
    }

    private fun getShareWatchdogText(link: String): String {
        // In this template "%@" holds the link, not the username.
        return remoteConfigPort.watchdogShareText.replace("%@", link)
    }

    override fun startConversation(id: String, callback: ((chat: Chat) -> Unit)?) {
        // A one-to-one chat is created as a group request with a single participant.
        startGroupConversation(arrayOf(id), callback)
    }

    override fun startGroupConversation(participantIds: Array<String>, callback: ((chat: Chat) -> Unit)?) {
        chatsRepository.createConversation(participantIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Conversation> {
                    // The caller's callback runs before the open-chat navigation event is sent.
                    override fun onSuccess(t: Conversation) {
                        val conversation = t.toChat()
                        callback?.invoke(conversation)
                        navigationRepository.navigateTo(OpenChatNavEvent(conversation))
                    }

                    // The Disposable is not kept, so this request cannot be cancelled once
                    // started.
                    override fun onSubscribe(d: Disposable) {}

                    override fun onError(e: Throwable) {
                        // Errors that are not HTTP errors, and error bodies that fail to parse,
                        // end here with no dialog and no log.
                        if (e is HttpException) {
                            val gson = Gson()
                            val message = try { gson.fromJson(e.response().errorBody()?.string(),
                                    ServerError::class.java) } catch (ex: JsonParseException) { null }
                            message?.let {
                                // This server code is replaced by a localized message. Any other
                                // code shows the server's own message text.
                                if (message.error.code == "accounts/user-not-found") {
                                    showOnErrorDialog.postValue(androidApp.getString(R.string.error_user_deleted))
                                } else {
                                    showOnErrorDialog.postValue(message.error.message)
                                }
                            }
                        }
                    }
                })
    }

    override fun sendTypingEvent(chat: Chat, typing: Boolean) {
        chatsRepository.sendTypingEvent(chat, typing)
    }

    override fun showProfile(username: String, photoUrl: String?, id: String) {
        // If there is no current activity, nothing happens. A current activity that is not a
        // FragmentActivity throws on the cast.
        androidApp.currentActivity?.let {
            ProfileFragment.openProfileForUser(username, photoUrl, id, it as FragmentActivity)
        }
    }

    override fun showProfile(chat: Chat) {
        // Only default and group chats open a profile. Any other type is ignored.
        when (chat.type) {
            Conversation.Type.Default -> {
                ProfileFragment.openProfileForConversation(chat, androidApp.currentActivity as FragmentActivity)
            }
            Conversation.Type.Group -> {
                GroupProfileFragment.openGroupProfile(chat, androidApp.currentActivity as FragmentActivity)
            }
            else -> { }
        }
    }

    override fun hideSoftKeyboard() {
        ViewHelper.hideSoftKeyboard(androidApp.currentActivity)
    }

    override fun showToast(message: String) {
        // Shows a snackbar rather than a toast. Without a current activity, only a NavigationError
        // is logged.
        androidApp.currentActivity?.run {
            AlertHelper.showSnackbar(this, message)
        } ?: run {
            Log.logException(NavigationError("showToast: Can't find currentActivity"))
        }
    }

    override fun startSearch(includeChats: Boolean) {
        var activity = androidApp.currentActivity
        // Search can only open on top of MessengerActivity.
        if (activity is MessengerActivity) {
            activity.let {
                SearchFragment.showSearchFragment(it, includeChats)
            }
        } else {
            Log.logException(NavigationError("startSearch: Can't find MessengerActivity"))
        }
    }

    /**
     * On a cache hit, emits without a network call or a progress dialog. On a miss, builds a short
     * link to an invite URL that carries the source and the logged-in account id as inviterId,
     * which handleDynamicLink later reads back.
     */
    private fun createDynamicLink(source: String): Single<String> {
        return Single.create<String> {
            getDynamicLinkFromPref(source)?.let { link ->
                it.onSuccess(link)
            } ?: kotlin.run {
                showProgressDialog()
                FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse("https://www.app-invite.example?source=$source" +
                        "&inviterId=${accountStore.loggedInAccountId}"))
                        .setDomainUriPrefix("https://" + ServerConstants.DYNAMIC_LINK_DOMAIN)
                        .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())
                        .setIosParameters(
                                DynamicLink.IosParameters.Builder(ServerConstants.IOS_BUNDLE_ID)
                                        .setAppStoreId(ServerConstants.IOS_APP_STORE_ID)
                                        .build())
                        .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT).addOnFailureListener { e ->
                            // On failure the dialog is hidden and subscribers receive the error.
                            hideProgressDialog()
                            it.onError(e)
                        }.addOnSuccessListener { link ->
                            hideProgressDialog()
                            // Caching before emitting means the next request for the same source
                            // and account is served from preferences.
                            val stringLink = link.shortLink.toString()
                            saveDynamicLinkToPref(source, stringLink)
                            it.onSuccess(stringLink)
                        }
            }
        }

    }

    /**
     * Reads the deep link from an incoming intent and records an accepted invite for the inviter
     * it names.
     */
    override fun handleDynamicLink(intent: Intent) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener {
            val link = "${it?.link}"
            if(link.isNotBlank()) {
                val queries = UrlQuerySanitizer(link)
                val inviterId = queries.getValue("inviterId")
                var source = queries.getValue("source")
                // Continues when either query value is present, so inviterId can be null in the
                // request sent below.
                if (source != null || inviterId != null) {
                    // Links created by the logged-in account itself are ignored.
                    if(inviterId != accountStore.loggedInAccountId) {
                        if (source == null) {
                            source = "App Invite"
                        }
                        // A missing source becomes "App Invite". That value is sent to the API as
                        // "app_invite" but tracked in Mixpanel as "App Invite". Any other source
                        // has only its underscores turned into spaces.
                        source = source.replace("_", " ")
                        dustApiPort.acceptedInvite(AcceptedInviteRequest(inviterId,
                                source.replace("App Invite", "app_invite")))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe { _, _ ->
                                    dustContactsRepo.refreshContacts()
                                    // The success value and the error are both ignored, so the
                                    // contacts refresh, this flag and the tracking run whether or
                                    // not the API call succeeded.
                                    chatListRepo.fromDynamicLink.accept(true)
                                    mixpanelRepository.trackDynamicLinkInvite(inviterId, source)
                                }
                    }
                }
            }
        }
    }

    override fun showProgressDialog() {
        androidApp.currentActivity?.apply {
            // Showing is moved onto the UI thread because createDynamicLink calls this from inside
            // Single.create.
            uiThread {
                AlertHelper.showProgressDialog(this)
            }
        }
    }

    override fun hideProgressDialog() {
        androidApp.currentActivity?.apply {
            // Runs only when a current activity exists, although dismissing does not use that
            // activity.
            AlertHelper.dismissProgressDialog()
        }
    }

    override fun showWatchdogInfo() {
        // Opens the remote-config info link in a web view over the current activity.
        ActivityNavigationHelper.openWebViewActivity(androidApp.currentActivity, remoteConfigPort.watchdogInfoLink)
    }

    override fun openStealthBrowser(url: String) {
        StealthBrowserFragment.openStealthBrowser(androidApp.currentActivity as FragmentActivity, url)
    }

    /**
     * Links are kept per account under "<accountId>.dynamicLink" as a set of "<link>.<source>"
     * entries. For example, link "L" with source "S" is stored as "L.S".
     */
    private fun saveDynamicLinkToPref(source: String, link: String) {
        val dynamicLinkSet =
                sharedPreferencesHelper.getStringSet("${accountStore.loggedInAccountId}.dynamicLink")
        val newValue = "$link.$source"
        dynamicLinkSet?.let {
            if (!it.contains(newValue)) {
                // Adds the new entry by writing a new set made from the old one plus that entry.
                // Entries already present are left as they are.
                sharedPreferencesHelper.setPreference("${accountStore.loggedInAccountId}.dynamicLink", it + newValue)
            }
        } ?: kotlin.run {
            sharedPreferencesHelper.setPreference(
                    "${accountStore.loggedInAccountId}.dynamicLink",
                    setOf(newValue)
            )
        }
    }

    private fun getDynamicLinkFromPref(source: String): String? {
        val dynamicLinkSet =
                sharedPreferencesHelper.getStringSet("${accountStore.loggedInAccountId}.dynamicLink")
        dynamicLinkSet?.let {
            it.forEach {
                if (it.contains(source)) {
                    // Returns the first entry, in set iteration order, whose text contains the
                    // source anywhere, with ".<source>" removed. For example, "L.S" returns "L".
                    return it.replace(".$source","")
                }
            }
        }
        return null
    }
}
