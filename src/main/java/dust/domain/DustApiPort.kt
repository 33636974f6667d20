/*
 * Declares the Retrofit endpoints of the server API. Each endpoint returns an RxJava Single that
 * either emits one decoded response or fails. Paths are relative, so they resolve against the base
 * URL from ApiProviderPort. @Path values fill the braces in the path and are URL-encoded. @Query
 * values become URL parameters and are left out when null. @Body objects are serialised by the
 * configured converter, except RequestBody values, which are sent as they are. Listing endpoints
 * take a pageSize together with an optional ts or cursor value.
 */
package dust.domain

import dust.domain.data.AcceptedInviteRequest
import com.fenmetro.dust.model.Account
import dust.domain.data.AccountRelationship
import dust.domain.data.AccountWrapper
import dust.domain.data.AddFriend
import dust.domain.data.AddUsersToGroupRequest
import dust.domain.data.Blast
import dust.domain.data.BlastRequest
import dust.domain.data.BlockUser
import dust.domain.data.BreachAlert
import dust.domain.data.BreachedWebsiteCountResult
import dust.domain.data.BreachedWebsiteResult
import dust.domain.data.ContactCount
import dust.domain.data.Conversation
import dust.domain.data.ConversationInfo
import dust.domain.data.CreateConversationRequest
import dust.domain.data.Data
import dust.domain.data.DeleteSelectedBody
import dust.domain.data.Device
import dust.domain.data.DownloadBundleResponse
import dust.domain.data.DownloadMedia
import dust.domain.data.EditTitleRequest
import dust.domain.data.EndpointPresence
import com.fenmetro.dust.model.LeaveRequest
import dust.domain.data.MatchedContacts
import dust.domain.data.Message
import dust.domain.data.MessageRequest
import dust.domain.data.Muted
import dust.domain.data.RegisterForWatchdogBody
import dust.domain.data.RemoveFriend
import com.fenmetro.dust.model.RemoveRequest
import dust.domain.data.SearchResult
import com.fenmetro.dust.model.SendBlastResponse
import com.fenmetro.dust.model.SendMessageResponse
import dust.domain.data.Settings
import dust.domain.data.ShouldGenerateMessageBundleResponse
import dust.domain.data.Success
import dust.domain.data.UpdateAccountPhotoRequest
import dust.domain.data.UpdateAccountRequest
import dust.domain.data.UpdateWatchdogEmailBody
import com.fenmetro.dust.model.UploadBundleResponse
import dust.domain.data.UploadMediaResponse
import dust.domain.data.UsernameExistsResponse
import dust.domain.data.WatchdogRegistration
import dust.domain.data.keyBundles.RecipientKeyModel
import dust.domain.data.keyBundles.ShouldUploadKeys
import dust.e2ee.data.MessageKeyBundle
import dust.e2ee.data.UploadBundle
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface DustApiPort {
    @POST("blasts")
    fun sendBlast(@Body request: BlastRequest): Single<SendBlastResponse>

    /**
     * Multipart variant on the same blasts path; Retrofit skips a null image part, so the request
     * is then sent without it.
     */
    @POST("blasts")
    @Multipart
    fun sendImageBlast(@Part image: MultipartBody.Part?): Single<SendBlastResponse>

    @PUT("blasts/reblast")
    fun sendReblast(@Query("id") id: String): Single<SendBlastResponse>

    /**
     * ts defaults to null, which drops it from the query; for example, getBlasts(20) requests
     * blasts?pageSize=20.
     */
    @GET("blasts")
    fun getBlasts(
        @Query("pageSize") pageSize: Int,
        @Query("ts") ts: Long? = null,
    ): Single<Data<Blast>>

    /**
     * Same paging as getBlasts, narrowed by userId; for example, userId u1, pageSize 10 and ts 5
     * give blasts/profile?userId=u1&pageSize=10&ts=5.
     */
    @GET("blasts/profile")
    fun getBlastsForUser(
        @Query("userId") userId: String,
        @Query("pageSize") pageSize: Int,
        @Query("ts") ts: Long? = null,
    ): Single<Data<Blast>>

    /**
     * Uses PUT with the id as a query parameter rather than a path segment.
     */
    @PUT("blasts/expire")
    fun deleteBlast(@Query("id") id: String): Single<Success>

    @PUT("blasts/report")
    fun reportBlast(@Query("id") id: String): Single<Success>

    /**
     * ts is nullable but has no default, so every caller must pass it, even as null; isNewer is
     * always sent as true or false.
     */
    @GET("conversations")
    fun getConversations(
        @Query("pageSize") pageSize: Int,
        @Query("ts") ts: Long?,
        @Query("isNewer") isNewer: Boolean,
    ): Single<List<Conversation>>

    @POST("conversations")
    fun createConversation(
        @Body body: CreateConversationRequest,
    ): Single<Conversation>

    /**
     * The RemoveRequest body is sent with PUT rather than DELETE.
     */
    @PUT("conversations/remove")
    fun removeChat(
        @Body id: RemoveRequest,
    ): Single<Success>

    /**
     * The id fills the {id} segment; for example, id c1 posts to
     * conversations/c1/conversationInfo.
     */
    @POST("conversations/{id}/conversationInfo")
    fun editConversation(
        @Body request: EditTitleRequest,
        @Path("id") id: String,
    ): Single<Success>

    @GET("conversations/{conversationId}/conversationInfo")
    fun getConversationInfo(
        @Path("conversationId") conversationId: String,
    ): Single<ConversationInfo>

    @POST("conversations/join/group")
    fun addUsersToGroup(
        @Body addUsersToGroupRequest: AddUsersToGroupRequest,
    ): Single<Success>

    @POST("conversations/leave/group")
    fun leaveConversation(
        @Body id: LeaveRequest,
    ): Single<Success>

    @GET("conversations/{conversationId}/participants")
    fun getParticipantIds(
        @Path("conversationId") conversationId: String,
    ): Single<List<String>>

    /**
     * deviceId and pageSize are required query parameters; ts is optional and dropped when null.
     */
    @GET("messages/{conversationId}")
    fun getMessages(
        @Path("conversationId") conversationId: String,
        @Query("deviceId") deviceId: String,
        @Query("pageSize") pageSize: Int,
        @Query("ts") ts: Long? = null,
    ): Single<List<Message>>

    /**
     * Both segments are path values; for example, id m1 and type t give messages/media/m1/t.
     */
    @GET("messages/media/{media_id}/{type}")
    fun downloadMedia(
        @Path("media_id") id: String,
        @Path("type") type: String,
    ): Single<DownloadMedia>

    /**
     * Takes a raw RequestBody, so the caller sets the content type and bytes, and no converter is
     * applied.
     */
    @POST("messages/media")
    fun uploadMedia(
        @Body body: RequestBody,
    ): Single<UploadMediaResponse>

    /**
     * The username is URL-encoded into the path segment.
     */
    @GET("accounts/username/{username}")
    fun usernameExists(
        @Path("username") username: String,
    ): Single<UsernameExistsResponse>

    @POST("accounts/profile/{accountId}")
    fun updateAccount(
        @Body request: UpdateAccountRequest,
        @Path("accountId") accountId: String,
    ): Single<Success>

    @POST("accounts/photo/{accountId}")
    fun updateAccountPhoto(
        @Body request: UpdateAccountPhotoRequest,
        @Path("accountId") accountId: String,
    ): Single<Success>

    /**
     * The path id is declared before the body here, unlike updateAccount; Retrofit binds
     * parameters by annotation, not by position.
     */
    @POST("accounts/{accountId}")
    fun createAccount(
        @Path("accountId") accountId: String,
        @Body account: Account,
    ): Single<Success>

    @GET("accounts/{accountId}")
    fun getAccount(
        @Path("accountId") accountId: String,
    ): Single<AccountWrapper>

    @DELETE("accounts/{accountId}")
    fun deleteAccount(
        @Path("accountId") accountId: String,
    ): Single<Success>

    /**
     * Both accountId and deviceId go in the path, and the call uses PUT.
     */
    @PUT("accounts/{accountId}/logout/{deviceId}")
    fun logout(
        @Path("accountId") accountId: String,
        @Path("deviceId") deviceId: String,
    ): Single<Success>

    @POST("invite/dynamic")
    fun acceptedInvite(
        @Body request: AcceptedInviteRequest,
    ): Single<Success>

    /**
     * deviceId comes before accountId in the path; for example, d1 and a1 give devices/d1/a1.
     */
    @POST("devices/{deviceId}/{accountId}")
    fun uploadDevice(
        @Path("deviceId") deviceId: String,
        @Path("accountId") accountId: String,
        @Body device: Device,
    ): Single<Success>

    @GET("keys/{accountId}/keybundles")
    fun getBundles(
        @Path("accountId") loggedInAccountId: String,
    ): Single<DownloadBundleResponse>

    /**
     * Shares its path with shouldUploadMoreKeys below; the two differ only in the response type
     * they decode.
     */
    @GET("keys/messagekeys/should/upload/{accountId}")
    fun shouldGenerateMoreMessageKeys(
        @Path("accountId") loggedInAccountId: String,
    ): Single<ShouldGenerateMessageBundleResponse>

    @GET("keys/messagekeys/should/upload/{accountId}")
    fun shouldUploadMoreKeys(
        @Path("accountId") accountId: String,
    ): Single<ShouldUploadKeys>

    /**
     * The placeholders are named accountId and deviceId while the Kotlin parameters have other
     * names; Retrofit substitutes by the annotation value.
     */
    @DELETE("keys/admin/messageKeys/{accountId}/{deviceId}")
    fun deleteMessageKeys(
        @Path("accountId") loggedInAccountId: String,
        @Path("deviceId") deviceIdentifier: String,
    ): Single<Success>

    @DELETE("keys/admin/all/{accountId}")
    fun deleteBundle(
        @Path("accountId") loggedInAccountId: String,
    ): Single<Success>

    @POST("keys/messagekeys/upload")
    fun uploadBundle(
        @Body bundle: MessageKeyBundle,
    ): Single<Success>

    @GET("keys/keybundles")
    fun getKeysForConversation(
        @Query("conversationId") conversationId: String,
    ): Single<List<RecipientKeyModel>>

    @POST("messages")
    fun sendMessage(
        @Body body: MessageRequest,
    ): Single<SendMessageResponse>

    /**
     * contacts is a prebuilt RequestBody sent without conversion.
     */
    @POST("contacts/{account_id}")
    fun uploadContactsInternal(
        @Path("account_id") accountId: String,
        @Body contacts: RequestBody,
    ): Single<Success>

    @GET("contacts/count")
    fun getContactsCount(): Single<ContactCount>

    @GET("contacts")
    fun getContacts(
        @Query("pageSize") pageSize: Int,
        @Query("username") username: String?,
    ): Single<MatchedContacts>

    /**
     * Both ids go in the query string, e.g. relationships?accountId=a&otherAccountId=b.
     */
    @GET("relationships")
    fun getRelationshipWithUser(
        @Query("accountId") accountId: String,
        @Query("otherAccountId") otherAccountId: String,
    ): Single<AccountRelationship>

    @POST("relationships/addFriend")
    fun addFriend(
        @Body addFriend: AddFriend,
    ): Single<Success>

    @POST("relationships/RemoveFriend")
    fun removeFriend(
        @Body removeFriend: RemoveFriend,
    ): Single<Success>

    /**
     * Blocking uses POST and unblockUser uses PUT on the same relationships/block path, both with
     * a BlockUser body.
     */
    @POST("relationships/block")
    fun blockUser(
        @Body blockUser: BlockUser,
    ): Single<Success>

    @PUT("relationships/block")
    fun unblockUser(
        @Body blockUser: BlockUser,
    ): Single<Success>

    @GET("contacts/followers/count")
    fun getFollowersCount(): Single<ContactCount>

    /**
     * cursor is typed Any?, so Retrofit's default string conversion calls toString on whatever is
     * passed, and null leaves it out.
     */
    @GET("contacts/followers")
    fun getFollowers(
        @Query("pageSize") pageSize: Int,
        @Query("cursor") timestamp: Any?,
    ): Single<MatchedContacts>

    @GET("contacts/blocked/count")
    fun getBlockedCount(): Single<ContactCount>

    @GET("contacts/blocked")
    fun getBlocked(
        @Query("pageSize") pageSize: Int,
        @Query("cursor") timestamp: Any?,
    ): Single<MatchedContacts>

    @GET("searches")
    fun search(
        @Query("query") query: String,
    ): Single<SearchResult>

    @GET("settings")
    fun settings(): Single<Settings>

    @POST("settings/update/muted")
    fun setMutedNotifications(
        @Body muted: Muted,
    ): Single<Success>

    /**
     * pageSize is nullable and can be omitted, while ts is a required String here rather than the
     * optional Long used by other listings.
     */
    @GET("watchdog/alerts")
    fun getWatchdogAlerts(
        @Query("pageSize") pageSize: Int?,
        @Query("ts") ts: String,
        @Query("isNewer") isNewer: Boolean,
    ): Single<List<BreachAlert>>

    @GET("watchdog/isRegistered")
    fun getWatchdogRegistration(): Single<WatchdogRegistration>

    /**
     * Registration uses POST, and updateWatchdogEmail uses PUT on the same path with a different
     * body type.
     */
    @POST("watchdog/registration")
    fun registerForWatchdog(
        @Body body: RegisterForWatchdogBody,
    ): Single<Success>

    @PUT("watchdog/registration")
    fun updateWatchdogEmail(
        @Body body: UpdateWatchdogEmailBody,
    ): Single<Success>

    @GET("watchdog/breachedWebsites/count")
    fun getWatchdogBreachedWebsitesCount(): Single<BreachedWebsiteCountResult>

    /**
     * The email is sent as a URL-encoded query parameter.
     */
    @GET("watchdog/breaches")
    fun getWatchdogBreaches(
        @Query("email") email: String,
    ): Single<BreachedWebsiteResult>

    @GET("presence/{accountId}")
    fun getPresence(
        @Path("accountId") accountId: String,
    ): Single<EndpointPresence>

    @HTTP(method = "DELETE", path = "messages/selected", hasBody = true)
    fun deleteSelectedMessages(
        @Body body: DeleteSelectedBody,
    ): Single<Success>

    /**
     * Clears one conversation's messages by path id, with no body.
     */
    @DELETE("messages/all/{conversationId}")
    fun deleteAllMessages(
        @Path("conversationId") conversationId: String,
    ): Single<Success>

    /**
     * Unlike uploadBundle, which decodes a Success, this call decodes an UploadBundleResponse.
     */
    @POST("keys/keybundle/upload")
    fun uploadKeyBundle(
        @Body bundle: UploadBundle,
    ): Single<UploadBundleResponse>
}
