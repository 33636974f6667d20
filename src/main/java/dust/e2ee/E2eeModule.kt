/*
 * Dagger bindings that make injected ConfigPort and RemoteConfigPort, as in E2eeCoordinator's
 * constructor, resolve to DefaultConfigPortAdapter and RemoteConfigAdapter.
 */
package dust.e2ee

import dagger.Binds
import dagger.Module

import dust.e2ee.config.ConfigPort
import dust.e2ee.config.DefaultConfigPortAdapter
import dust.e2ee.config.RemoteConfigAdapter
import dust.e2ee.config.RemoteConfigPort

@Module
abstract class E2eeModule {

    @Binds
    abstract fun bindConfigPort(configPortAdapter: DefaultConfigPortAdapter): ConfigPort

    @Binds
    abstract fun bindRemoteConfigPort(remoteConfigPortAdapter: RemoteConfigAdapter): RemoteConfigPort
}
