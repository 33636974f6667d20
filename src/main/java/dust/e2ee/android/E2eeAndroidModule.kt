/*
 * Dagger module that binds each storage interface to its Android implementation, so injecting the
 * interface yields that class.
 */
package dust.e2ee.android

import dagger.Binds
import dagger.Module

import dust.e2ee.storage.IdentityStoragePort
import dust.e2ee.storage.MessageKeyRepository
import dust.e2ee.storage.ReceiptStoragePort

@Module
abstract class E2eeAndroidModule {

    @Binds
    abstract fun bindsMessageKeyStorage(storage: MessageKeyRepositoryImpl): MessageKeyRepository

    /**
     * Receipts go through the SharedPreferences-backed adapter.
     */
    @Binds
    abstract fun bindsKVStoragePort(adapter: ReceiptStoragePortAdapter): ReceiptStoragePort

    @Binds
    abstract fun bindsIdentityStoragePort(port: SecureIdentityStoragePortAdapter): IdentityStoragePort
}
