/*
 * Injection contract covering the application and two view types, with a Builder that receives the
 * application before build() returns the injector.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.view.BlastListView;
import com.fenmetro.dust.ui.view.DustContactsView;

public interface DustAppInjector {
    void inject(DustAndroidApp app);
    interface Builder {
        Builder setApplication(DustAndroidApp app);
        DustAppInjector build();
    }


    void inject(BlastListView view);

    void inject(DustContactsView view);
}
