/*
 * Dagger module that maps domain interfaces to implementations. SocketPort and ServicePort are
 * bound to their adapters, and DustApiPort is taken from DustApiProvider.
 */
package dust.domain;

import dagger.Binds;
import dagger.Provides;

import dust.domain.crypto.D2DEApiProvider;
import dust.e2ee.service.ServicePort;

@dagger.Module
public abstract class DomainModule {
  @Binds
  abstract SocketPort bindsSocketPort(SocketPortAdapter adapter);

  @Provides
  static DustApiPort bindServerUrls(DustApiProvider adapter) {
    return adapter.getDustApi();
  }

  @Binds
  abstract ServicePort bindsServicePort(D2DEApiProvider d2deApiProvider);
}
