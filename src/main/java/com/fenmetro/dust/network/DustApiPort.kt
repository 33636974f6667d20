/*
 * Declares the HTTP endpoints the app calls, for Retrofit to turn into a client: search,
 * conversations and messages, relationships and blocking, blasts, contacts, media, accounts,
 * devices, presence, settings and key bundles. Each method maps its arguments onto a relative URL
 * through @Path and @Query, and serialises any @Body object with whatever converter the Retrofit
 * instance has. Every call returns an RxJava Single, so nothing is sent until it is subscribed,
 * and it then yields one decoded response or an error. The interface keeps no state and imposes no
 * order between calls.
 */
package com.fenmetro.dust.network

import com.fenmetro.dust.model.AcceptedInviteRequest
import com.fenmetro.dust.model.Account
import com.fenmetro.dust.model.AccountRelationship
import com.fenmetro.dust.model.AccountResponse
import com.fenmetro.dust.model.AddFriend
import com.fenmetro.dust.model.AddUsersToGroupRequest
import com.fenmetro.dust.model.Blast
import com.fenmetro.dust.model.BlastRequest
import com.fenmetro.dust.model.BlockUser
import com.fenmetro.dust.model.ContactCount
import com.fenmetro.dust.model.Conversation
import com.fenmetro.dust.model.ConversationInfo
import com.fenmetro.dust.model.CreateConversationRequest
import com.fenmetro.dust.model.Data
import com.fenmetro.dust.model.DeleteSelectedBody
import com.fenmetro.dust.model.Device
import com.fenmetro.dust.model.DownloadBundleResponse
import com.fenmetro.dust.model.DownloadMedia
import com.fenmetro.dust.model.EditTitleRequest
import com.fenmetro.dust.model.EndpointPresence
import com.fenmetro.dust.model.LeaveRequest
import com.fenmetro.dust.model.MatchedContacts
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.model.MessageKeyBundle
import com.fenmetro.dust.model.MessageRequest
import com.fenmetro.dust.model.Muted
import com.fenmetro.dust.model.ReactionRequest
import com.fenmetro.dust.model.RecipientKeyModel
import com.fenmetro.dust.model.RemoveFriend
import com.fenmetro.dust.model.RemoveRequest
import com.fenmetro.dust.model.SearchResult
import com.fenmetro.dust.model.SendBlastResponse
import com.fenmetro.dust.model.SendMessageResponse
import com.fenmetro.dust.model.SendReactionResponse
import com.fenmetro.dust.model.ShouldGenerateMessageBundleResponse
import com.fenmetro.dust.model.Success
import com.fenmetro.dust.model.UpdateAccountPhotoRequest
import com.fenmetro.dust.model.UpdateAccountRequest
import com.fenmetro.dust.model.UploadBundle
import com.fenmetro.dust.model.UploadBundleResponse
import com.fenmetro.dust.model.UploadMediaResponse
import com.fenmetro.dust.model.UsernameExistsResponse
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
    @GET("searches")
    fun search(@Query("query") query: String): Single<SearchResult>
    @GET("conversations")
    fun getConversations(
        @Query("pageSize") pageSize: Int,
        @Query("ts") ts: Long?,
        @Query("isNewer") isNewer: Boolean
    ): Single<List<Conversation>>
    /**
     * conversationId is URL-encoded into the path; ts defaults to null, so callers that leave it
     * out send no ts parameter at all, while deviceId and pageSize are always present.
     */
    @GET("messages/{conversationId}")
    fun getMessages(
        @Path("conversationId") conversationId: String,
        @Query("deviceId") deviceId: String,
        @Query("pageSize") pageSize: Int,
        @Query("ts") ts: Long? = null
    ): Single<List<Message>>
    @GET("conversations/{conversationId}/conversationInfo")
    fun getConversationInfo(@Path("conversationId") conversationId: String): Single<ConversationInfo>
    @POST("relationships/addFriend")
    fun addFriend(@Body friendRequest: AddFriend): Single<Success>
    @POST("relationships/RemoveFriend")
    fun removeFriend(@Body friendRequest: RemoveFriend): Single<Success>
    @POST("invite/dynamic")
    fun acceptedInvite(@Body acceptedInviteRequest: AcceptedInviteRequest): Single<Success>
    @GET("relationships")
    fun getRelationshipWithUser(
        @Query("accountId") accountId: String,
        @Query("otherAccountId") otherAccountId: String
    ): Single<AccountRelationship>
    @POST("conversations")
    fun createConversation(@Body createConversationParticipants: CreateConversationRequest): Single<Conversation>
    @POST("conversations/join/group")
    fun addUsersToGroup(@Body addUsersToGroupRequest: AddUsersToGroupRequest): Single<Success>
    @POST("conversations/leave/group")
    fun leaveConversation(@Body leaveRequest: LeaveRequest): Single<Success>
    @GET("conversations/{conversationId}/participants")
    fun getParticipantIds(@Path("conversationId") participantsId: String): Single<List<String>>
    /**
     * Retrofit binds parameters by annotation, not position, so having the body before the path id
     * is harmless; conversationId fills {id}.
     */
    @POST("conversations/{id}/conversationInfo")
    fun editConversation(
        @Body editTitleRequest: EditTitleRequest,
        @Path("id") conversationId: String
    ): Single<Success>
    /**
     * Uses PUT with a JSON body rather than DELETE, so the request object, not the URL, identifies
     * what is removed.
     */
    @PUT("conversations/remove")
    fun removeChat(@Body request: RemoveRequest): Single<Success>
    @POST("keys/messagekeys/upload")
    fun uploadBundle(@Body request: MessageKeyBundle): Single<Success>
    /**
     * Same GET path as shouldGenerateMoreMessageKeys, but decoded to Any, so the converter decides
     * the runtime shape and callers must inspect or cast it.
     */
    @GET("keys/messagekeys/should/upload/{accountId}")
    fun shouldUploadMoreKeys(@Path("accountId") accountId: String): Single<Any>
    @POST("messages")
    fun sendMessage(@Body request: MessageRequest): Single<SendMessageResponse>
    @POST("messages/reaction")
    fun sendReaction(@Body request: ReactionRequest): Single<SendReactionResponse>
    /**
     * Both ids are path segments, so the reaction is identified by the URL alone and no body is
     * sent.
     */
    @DELETE("messages/reaction/{conversationId}/{messageId}")
    fun deleteReaction(
        @Path("conversationId") conversationId: String,
        @Path("messageId") messageId: String
    ): Single<Success>
    @HTTP(method = "DELETE", path = "messages/selected", hasBody = true)
    fun deleteSelectedMessages(@Body deleteSelectedBody: DeleteSelectedBody): Single<Success>
    @DELETE("messages/all/{conversationId}")
    fun deleteAllMessages(@Path("conversationId") conversationId: String): Single<Success>
    @POST("keys/keybundle/upload")
    fun uploadKeyBundle(@Body request: UploadBundle): Single<UploadBundleResponse>
    @GET("keys/keybundles")
    fun getKeysForConversation(@Query("conversationId") conversationId: String): Single<List<RecipientKeyModel>>
    @Multipart
    @POST("blasts")
    fun sendImageBlast(@Part picture: MultipartBody.Part): Single<SendBlastResponse>
    /**
     * Same path as sendImageBlast but sends a converter-serialised BlastRequest instead of a
     * multipart form.
     */
    @POST("blasts")
    fun sendBlast(@Body blastRequest: BlastRequest): Single<SendBlastResponse>
    @PUT("blasts/expire")
    fun deleteBlast(@Query("id") id: String): Single<Success>
    /**
     * Results arrive wrapped in Data<Blast>; calling with only pageSize sends no ts parameter.
     */
    @GET("blasts")
    fun getBlasts(
        @Query("pageSize") pageSize: Int,
        @Query("ts") ts: Long? = null
    ): Single<Data<Blast>>
    @GET("blasts/profile")
    fun getBlastsForUser(
        @Query("userId") userId: String,
        @Query("pageSize") pageSize: Int,
        @Query("ts") ts: Long? = null
    ): Single<Data<Blast>>
    /**
     * contactsList is a raw RequestBody, so it bypasses the converter and the caller must already
     * have built its bytes and media type.
     */
    @POST("contacts/{account_id}")
    fun uploadContactsInternal(
        @Path("account_id") accountId: String,
        @Body contactsList: RequestBody
    ): Single<Success>
    /**
     * username is nullable and is dropped from the query string when null.
     */
    @GET("contacts")
    fun getContacts(
        @Query("pageSize") pageSize: Int,
        @Query("username") username: String?
    ): Single<MatchedContacts>
    /**
     * cursor is typed Any? and becomes a query string through Retrofit's string conversion, which
     * falls back to toString(); a null cursor is omitted. getFollowers uses the same scheme.
     */
    @GET("contacts/blocked")
    fun getBlocked(
        @Query("pageSize") pageSize: Int,
        @Query("cursor") cursor: Any?
    ): Single<MatchedContacts>
    @GET("contacts/followers")
    fun getFollowers(
        @Query("pageSize") pageSize: Int,
        @Query("cursor") cursor: Any?
    ): Single<MatchedContacts>
    /**
     * Like uploadContactsInternal, the body is a prebuilt RequestBody sent as is, with no
     * converter involved.
     */
    @POST("messages/media")
    fun uploadMedia(@Body body: RequestBody): Single<UploadMediaResponse>
    /**
     * Both segments are URL-encoded path values; type is free text here, so which values are
     * accepted is up to the server.
     */
    @GET("messages/media/{media_id}/{type}")
    fun downloadMedia(
        @Path("media_id") mediaId: String,
        @Path("type") type: String
    ): Single<DownloadMedia>
    /**
     * Blocking and unblocking share one path and body type; only the HTTP method, POST versus PUT,
     * tells them apart.
     */
    @POST("relationships/block")
    fun blockUser(@Body block: BlockUser): Single<Success>
    @PUT("relationships/block")
    fun unblockUser(@Body block: BlockUser): Single<Success>
    @GET("contacts/count")
    fun getContactsCount(): Single<ContactCount>
    @GET("contacts/blocked/count")
    fun getBlockedCount(): Single<ContactCount>
    @GET("contacts/followers/count")
    fun getFollowersCount(): Single<ContactCount>
    /**
     * The username is URL-encoded into the path, so characters such as '/' or spaces cannot alter
     * the route.
     */
    @GET("accounts/username/{username}")
    fun usernameExists(@Path("username") username: String): Single<UsernameExistsResponse>
    @POST("accounts/{accountId}")
    fun createAccount(
        @Path("accountId") accountId: String,
        @Body account: Account
    ): Single<Success>
    @GET("accounts/{accountId}")
    fun getAccount(@Path("accountId") accountId: String): Single<AccountResponse>
    @POST("accounts/profile/{accountId}")
    fun updateAccount(
        @Body updateAccountRequest: UpdateAccountRequest,
        @Path("accountId") accountId: String
    ): Single<Success>
    @POST("accounts/photo/{accountId}")
    fun updateAccountPhoto(
        @Body updateAccountPhotoRequest: UpdateAccountPhotoRequest,
        @Path("accountId") accountId: String
    ): Single<Success>
    @DELETE("accounts/{accountId}")
    fun deleteAccount(@Path("accountId") accountId: String): Single<Success>
    /**
     * PUT without a body: Retrofit sends an empty body, and both ids are carried in the path.
     */
    @PUT("accounts/{accountId}/logout/{deviceId}")
    fun logout(
        @Path("accountId") accountId: String,
        @Path("deviceId") deviceId: String
    ): Single<Success>
    /**
     * Both ids fill path segments and the Device object is the body; the order of parameters in
     * the signature does not matter to Retrofit.
     */
    @POST("devices/{deviceId}/{accountId}")
    fun uploadDevice(
        @Path("deviceId") deviceId: String,
        @Path("accountId") accountId: String,
        @Body device: Device
    ): Single<Success>
    @GET("presence/{accountId}")
    fun getPresence(@Path("accountId") accountId: String): Single<EndpointPresence>
    /**
     * As with deleteBlast, this PUT and sendReblast below carry the id in the query string with an
     * empty body.
     */
    @PUT("blasts/report")
    fun reportBlast(@Query("id") id: String): Single<Success>
    @PUT("blasts/reblast")
    fun sendReblast(@Query("id") id: String): Single<SendBlastResponse>
    @GET("keys/{accountId}/keybundles")
    fun getBundles(@Path("accountId") accountId: String): Single<DownloadBundleResponse>
    /**
     * Shares its path with shouldUploadMoreKeys but decodes into a typed
     * ShouldGenerateMessageBundleResponse.
     */
    @GET("keys/messagekeys/should/upload/{accountId}")
    fun shouldGenerateMoreMessageKeys(@Path("accountId") accountId: String): Single<ShouldGenerateMessageBundleResponse>
    @POST("settings/update/muted")
    fun setMutedNotifications(@Body request: Muted): Single<Success>
    /**
     * Both ids are required path segments and no body is sent.
     */
    @DELETE("keys/admin/messageKeys/{accountId}/{deviceId}")
    fun deleteMessageKeys(
        @Path("accountId") accountId: String,
        @Path("deviceId") deviceId: String
    ): Single<Success>
    @DELETE("keys/admin/all/{accountId}")
    fun deleteBundle(@Path("accountId") accountId: String): Single<Success>
}
