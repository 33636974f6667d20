/*
 * Declares a settings screen built on RABaseActivity, overriding only the content id it must
 * supply.
 */
package com.fenmetro.dust.dustapp.activities.settings

import com.fenmetro.dust.dustcore.components.RABaseActivity

@Deprecated("remove")
class SettingsActivity : RABaseActivity() {
    override val contentId: Int
        get() = TODO("not implemented")
}
