/*
 * Keeps one switch in step with the view model's tracking flag and sends only the user's own
 * toggles back to the view model. The observer is registered before readData is called, so the
 * loaded value reaches the switch, and updatingFromData keeps the switch's own listener from
 * echoing that value back.
 */
package com.fenmetro.dust.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.viewmodel.PrivacySettingsViewModel
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.utils.extensions.pressBackButton
import javax.inject.Inject

class PrivacySettingsFragment: RABaseFragment() {
	@Inject lateinit var viewModelFactory: ViewModelProvider.Factory
	private val viewModel: PrivacySettingsViewModel by lazy {
		ViewModelProvider(this, viewModelFactory).get(PrivacySettingsViewModel::class.java)
	}
	/**
	 * Set to true only while the trackData observer writes to the switch, then cleared again.
	 */
	private var updatingFromData = false

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = inflater.inflate(R.layout.fragment_privacy_settings, container, false).apply {
		viewModel.trackData.observe(viewLifecycleOwner) { sharedDataWithTracking ->
			updatingFromData = true
			// A null value is shown as off, so the switch is never left in a stale state.
			if (sharedDataWithTracking != null)
				findViewById<SwitchCompat>(R.id.share_insights_switch).isChecked = sharedDataWithTracking
			else
				findViewById<SwitchCompat>(R.id.share_insights_switch).isChecked = false
			updatingFromData = false
		}
		// Also fires when the observer sets isChecked; only the user's changes are passed on.
		findViewById<SwitchCompat>(R.id.share_insights_switch).setOnCheckedChangeListener { _, isChecked ->
			if (!updatingFromData) viewModel.switchTracking(isChecked, activity)
		}
		findViewById<ImageView>(R.id.back_button).setOnClickListener {
			pressBackButton(this@PrivacySettingsFragment)
		}
		// Called after the observer and listener are wired, so whatever it publishes reaches the
		// switch.
		viewModel.readData()
	}
}
