/*
 * Builds a Device record for the logged-in account, caches it and uploads it to the backend.
 * Reading deviceId builds the record from the stored Firebase token on first use and caches it.
 * updateDevice rebuilds the record from a new token and uploads it on an RxJava IO thread, so
 * later deviceId reads return that newer record.
 */
package com.fenmetro.dust.dustcore.coordinators

import android.os.Build
import com.fenmetro.dust.dustcore.datastore.AccountStore
import com.fenmetro.dust.dustcore.datastore.TokenStore
import com.fenmetro.dust.dustcore.utils.helpers.AuxiliaryHelper
import dust.domain.DustApiPort
import dust.domain.data.Device
import dust.domain.data.Success
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import com.fenmetro.dust.utils.Log

/**
 * Abstracts away [Device] instantiation and provides [Device.uuid].
 */
@Singleton
class DeviceCoordinator @Inject constructor() {
    @Inject
    lateinit var tokenStore: TokenStore
    @Inject
    lateinit var accountStore: AccountStore
    @Inject
    lateinit var auxiliaryHelper: AuxiliaryHelper
    @Inject
    lateinit var apiPort: DustApiPort
    /**
     * Stays null until deviceId is first read or updateDevice gets a non-null token.
     */
    private var device: Device? = null

    /**
     * On a cache miss this throws if the stored Firebase token is null. The built record is
     * cached, so later reads skip createDevice.
     */
    val deviceId: String?
        get() = device?.uuid ?: createDevice(tokenStore.firebaseToken!!).also { device = it }.uuid

    /**
     * Throws a NullPointerException if the unique ID, the logged-in account ID or the app version
     * is null.
     */
    private fun createDevice(token: String): Device {
        return Device(
                uuid = auxiliaryHelper.deviceUniqueID!!,
                accountId = accountStore.loggedInAccountId!!,
                deviceModel =  Build.VERSION.SDK_INT.toString(),
                deviceType = 2,
                countryCode = auxiliaryHelper.countryCode,
                countryRegion = auxiliaryHelper.language,
                firebaseToken = token,
                appVersion = auxiliaryHelper.appVersion!!
        )
    }

    /**
     * A null token is ignored, and both the cached device and the server are left unchanged.
     * Upload errors are only logged, wrapped in DeviceUploadException.
     */
    fun updateDevice(token: String?) {
         if (token != null) {
             device = createDevice(token)
             apiPort.uploadDevice(device!!.uuid, device!!.accountId, device!!)
                     .subscribeOn(Schedulers.io())
                     .subscribe(object : SingleObserver<Success> {
                         override fun onSuccess(success: Success) {
                             Log.i("Successfully uploaded device info")
                         }
                         override fun onError(e: Throwable) {
                             Log.logException(DeviceUploadException("Error uploading device info " + e.message))
                         }
                         override fun onSubscribe(d: Disposable) {}
                     })
         }
    }

    inner class DeviceUploadException(message: String) : RuntimeException(message)
}
