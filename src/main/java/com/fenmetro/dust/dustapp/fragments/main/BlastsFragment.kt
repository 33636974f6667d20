/*
 * Hosts the blasts list and a compose button. onAttach injects the dependencies, onCreateView
 * hides the keyboard and inflates the layout, and onViewCreated initialises the list with the
 * activity and wires pull-to-refresh.
 */
package com.fenmetro.dust.dustapp.fragments.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustcore.utils.helpers.ViewHelper

import dagger.android.support.AndroidSupportInjection

import dust.domain.AccountStorePort

import kotlinx.android.synthetic.main.fragment_blasts.*

import javax.inject.Inject

class BlastsFragment : RABaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var accountStorePort: AccountStorePort

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        ViewHelper.hideSoftKeyboard(requireActivity())

        return inflater.inflate(R.layout.fragment_blasts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens ComposeBlastFragment through the host activity, which must be an RABaseActivity.
        compose.setOnClickListener {
            (activity as RABaseActivity).openFragment(ComposeBlastFragment(), true, false)
        }
        blasts_list.initiate(requireActivity())
        blasts_list.setOnRefreshListener {
            blasts_list.refreshBlasts()
            // The refresh indicator is cleared right after refreshBlasts is called.
            blasts_list.setRefreshing(false)
        }
    }
}
