/*
 * Bridges an encryption service interface to two backends: remote key-bundle calls through the
 * injected API port, and local key-pair rows through a Room DAO. Each remote method subscribes on
 * the IO scheduler, switches to the Android main thread, and reports through a callback that takes
 * an error and a value, with the error null on success. Local reads return Singles that do not
 * query the database until the caller subscribes, except containsMessageKey. Writes and deletes
 * subscribe at once on the IO scheduler and report nothing back. Public keys go through e2eeEncode
 * before storage and e2eeDecode after loading, so a stored key reads back unchanged only if the
 * two functions invert each other.
 */
package dust.domain.crypto

import dust.domain.DustApiPort
import dust.domain.dao.D2DEKeyPairDao
import dust.domain.dao.RoomDb
import dust.domain.data.D2DEKeyPairModel
import dust.domain.data.DownloadBundleResponse
import dust.domain.data.ShouldGenerateMessageBundleResponse
import dust.domain.data.Success
import com.fenmetro.dust.model.UploadBundleResponse
import dust.e2ee.data.D2DEKeyPairIdentified
import dust.e2ee.data.DownloadBundle
import dust.e2ee.data.MessageKeyBundle
import dust.e2ee.data.UploadBundle
import dust.e2ee.e2eeDecode
import dust.e2ee.e2eeEncode
import dust.e2ee.service.ServicePort

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Both constructor arguments are injected, and the DAO is taken once from the database here and
 * shared by all local methods.
 */
class D2DEApiProvider @Inject constructor(roomDb: RoomDb, val dustApi: DustApiPort) : ServicePort {

    private val messageDao: D2DEKeyPairDao = roomDb.getD2DEKeyPairModelDao()

    /**
     * Sends the bundle and hands the response's deviceId to the callback. The Disposable given to
     * onSubscribe is not kept, so nothing here can cancel the request.
     */
    override fun uploadBundle(bundle: UploadBundle, callback: (Throwable?, String?) -> Unit) {
        dustApi.uploadKeyBundle(bundle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<UploadBundleResponse> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(t: UploadBundleResponse) { callback?.invoke(null, t.deviceId) }
                    override fun onError(e: Throwable) { callback?.invoke(e, null) }
                })
    }

    /**
     * Passes the response's preKeyBundleArray to the callback. The array may be null if the
     * response field allows it.
     */
    override fun getBundles(uniqueIdentifier: String, callback: (Throwable?, Array<DownloadBundle>?) -> Unit) {
        dustApi.getBundles(uniqueIdentifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<DownloadBundleResponse> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(t: DownloadBundleResponse) { callback?.invoke(null, t.preKeyBundleArray) }
                    override fun onError(e: Throwable) { callback?.invoke(e, null) }
                })
    }

    /**
     * On failure the callback gets false rather than null as its value, so a caller that checks
     * only the Boolean reads an error as "no upload needed".
     */
    override fun shouldGenerateMoreMessageKeys(uniqueIdentifier: String, callback: (Throwable?, Boolean?) -> Unit) {
        dustApi.shouldGenerateMoreMessageKeys(uniqueIdentifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ShouldGenerateMessageBundleResponse> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(t: ShouldGenerateMessageBundleResponse) { callback?.invoke(null, t.shouldUpload) }
                    override fun onError(e: Throwable) { callback?.invoke(e, false) }
                })
    }

    /**
     * This overload wraps the two identifiers and the message keys into a MessageKeyBundle and
     * reports the response's success flag.
     */
    override fun uploadBundle(uniqueIdentifier: String, deviceIdentifier: String, messageKeys: Array<String>, callback: (Throwable?, Boolean?) -> Unit) {
        val messageKeysBundle = MessageKeyBundle(uniqueIdentifier, deviceIdentifier, messageKeys)
        dustApi.uploadBundle(messageKeysBundle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Success> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(t: Success) { callback?.invoke(null, t.success) }
                    override fun onError(e: Throwable) { callback?.invoke(e, null) }
                })
    }

    /**
     * Follows the same callback pattern as the uploads and reports the success flag of the delete
     * response.
     */
    fun delete(uniqueIdentifier: String, callback: (Throwable?, Boolean?) -> Unit) {
        dustApi.deleteBundle(uniqueIdentifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Success> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(t: Success) { callback?.invoke(null, t.success) }
                    override fun onError(e: Throwable) { callback?.invoke(e, null) }
                })
    }

    /**
     * Deletes by both the unique identifier and the device identifier, then reports the response's
     * success flag.
     */
    fun deleteKeys(uniqueIdentifier: String, deviceIdentifier: String, callback: (Throwable?, Boolean?) -> Unit) {
        dustApi.deleteMessageKeys(uniqueIdentifier, deviceIdentifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Success> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(t: Success) { callback?.invoke(null, t.success) }
                    override fun onError(e: Throwable) { callback?.invoke(e, null) }
                })
    }

    /**
     * The empty string given to Single.just is ignored and only gives map a value to run on. The
     * DAO query with false therefore runs when the caller subscribes, on whatever scheduler the
     * caller chooses.
     */
    override fun loadMessageKeys(): Single<List<D2DEKeyPairIdentified>> {
        return Single.just("")
                .map { messageDao.getMessageKeyPairs(false) }
                .map { list -> list.map { D2DEKeyPairIdentified(it.id, it.publicKey.e2eeDecode(), it.publicKey.e2eeDecode(), it.isBackup) } }
    }

    /**
     * Uses the same lazy pattern keyed by identifier, so the lookup happens only at subscription.
     */
    override fun loadMessageKey(identifier: String): Single<D2DEKeyPairIdentified> {
        return Single.just(identifier)
                .map { messageDao.getKeyPair(it) }
                .map { D2DEKeyPairIdentified(it.id, it.publicKey.e2eeDecode(), it.publicKey.e2eeDecode(), it.isBackup) }
    }

    /**
     * Passes true to getBackupKey at subscription time and decodes the row's public key.
     */
    override fun loadBackupKey(): Single<D2DEKeyPairIdentified> {
        return Single.just(true)
                .map { messageDao.getBackupKey(it) }
                .map { D2DEKeyPairIdentified(it.id, it.publicKey.e2eeDecode(), it.publicKey.e2eeDecode(), it.isBackup) }
    }

    /**
     * Builds the list with plus, one encoded model per element. An empty array still leads to an
     * insert call with an empty list.
     */
    override fun storeMessageKeys(keyPairs: Array<D2DEKeyPairIdentified>) {
        var encodedKeyPairs: List<D2DEKeyPairModel> = listOf()
        keyPairs.forEach {
            encodedKeyPairs = encodedKeyPairs.plus(D2DEKeyPairModel(it.identifier, it.publicKey.e2eeEncode(), it.isBackup))
        }
        Single.just(encodedKeyPairs)
                .map { messageDao.insert(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    override fun storeMessageKey(keyPair: D2DEKeyPairIdentified) {
        Single.just(D2DEKeyPairModel(keyPair.identifier, keyPair.publicKey.e2eeEncode(), keyPair.isBackup))
                .map { messageDao.insert(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()

    }

    /**
     * Unlike the other reads, the DAO lookup runs immediately on the calling thread when this
     * method is invoked. The returned Single only carries that result.
     */
    override fun containsMessageKey(identifier: String): Single<Boolean> {
        return Single.just(messageDao.getKeyPair(identifier) != null)
    }

    /**
     * The delete runs on the IO scheduler, and its completion or error is not passed back to the
     * caller.
     */
    override fun removeMessageKey(identifier: String) {
        Single.just(identifier)
                .map { messageDao.delete(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    /**
     * deleteAll sits in doOnSubscribe, so it runs on the IO thread as soon as subscribe is called,
     * and the emitted empty string is unused.
     */
    override fun removeAllMessageKeys() {
        Single.just("")
                .doOnSubscribe { messageDao.deleteAll() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

}
