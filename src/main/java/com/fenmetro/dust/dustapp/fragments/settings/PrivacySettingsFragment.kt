/*
 * Shows the privacy setting for sharing insights as a switch that mirrors the view model's
 * trackData and passes the user's changes to switchTracking. The view model is built lazily on
 * first use, so viewModelFactory must be injected before onCreateView runs. onCreateView starts
 * observing trackData, attaches the switch listener and then asks the view model to read the data.
 */
package com.fenmetro.dust.dustapp.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.ViewModelProvider

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustapp.fragments.pressBackButton

import dust.app.viewmodel.PrivacySettingsViewModel

import javax.inject.Inject

class PrivacySettingsFragment : RABaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: PrivacySettingsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(PrivacySettingsViewModel::class.java)
    }
    /**
     * True only while the observer is setting the switch from data, so the listener can skip those
     * changes.
     */
    private var updatingFromData = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_privacy_settings, container, false)

        viewModel.trackData.observe(viewLifecycleOwner, Observer {
            updatingFromData = true
            // A null value shows the switch as off.
            if (it != null) {
                view.findViewById<SwitchCompat>(R.id.share_insights_switch).isChecked = it
            } else {
                view.findViewById<SwitchCompat>(R.id.share_insights_switch).isChecked = false
            }
            updatingFromData = false
        })

        // Setting isChecked to a new value also fires this listener; only the user's changes are
        // passed on.
        view.findViewById<SwitchCompat>(R.id.share_insights_switch).setOnCheckedChangeListener { _, isChecked ->
            if (!updatingFromData) viewModel.switchTracking(isChecked, activity)
        }

        view.findViewById<ImageView>(R.id.back_button).setOnClickListener {
            pressBackButton()
        }

        // The loaded value arrives through the trackData observer above, which is already attached
        // at this point.
        viewModel.readData()

        return view
    }
}
