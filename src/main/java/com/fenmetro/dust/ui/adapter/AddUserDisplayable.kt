/*
 * Pairs a displayable with a flag marking it as newly picked.
 */
package com.fenmetro.dust.ui.adapter

import com.fenmetro.dust.model.Displayable

data class AddUserDisplayable(val displayable: Displayable, val isNewUser: Boolean = false)
