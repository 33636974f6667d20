/*
 * Holds the onboarding text as one shared, mutable Onboarder, null until something sets it.
 */
package com.fenmetro.dust.dustcore.coordinators

import com.fenmetro.dust.model.Onboarder
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OnboardingCoordinator @Inject constructor() {
    /**
     * The onboarding text data.
     */
    var onboarder: Onboarder? = null
}
