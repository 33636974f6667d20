/*
 * Shows the watchdog breach alerts screen. Dagger injects the view model factory and use cases on
 * attach, and the view model is then built lazily from that factory. onViewCreated wires the
 * buttons, two LiveData observers and the list. The state observer switches between the alert
 * results and no-alerts scroll views, while the alerts observer pushes each non-null list into the
 * adapter that the recycler view shows.
 */
package com.fenmetro.dust.dustapp.fragments.watchdog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.ui.RABaseFragment

import dagger.android.support.AndroidSupportInjection

import dust.app.viewmodel.WatchdogAlertsViewModel
import dust.domain.UseCases

import kotlinx.android.synthetic.main.fragment_watchdog_alerts.*

import javax.inject.Inject

class WatchdogAlertsFragment : RABaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var useCases: UseCases

    /**
     * Lazy so that the factory, which is only set by injection in onAttach, is first read in
     * onViewCreated rather than when the fragment is constructed.
     */
    private val viewModel: WatchdogAlertsViewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(WatchdogAlertsViewModel::class.java) }

    /**
     * Created with the fragment rather than with its view, so the same adapter is reattached if
     * the view is recreated.
     */
    private val alertsAdapter = WatchdogAlertsRecyclerAdapter()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_watchdog_alerts, container, false)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields are set before any base
        // class code can reach them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //onclick listeners
        home_button.setOnClickListener {
            super.onBackPressed()
        }

        what_can_you_do.setOnClickListener {
            // Both info buttons trigger the same use case.
            useCases.showWatchdogInfo()
        }
        what_can_you_do_2.setOnClickListener {
            useCases.showWatchdogInfo()
        }

        //observe registration state
        viewModel.state.observe(viewLifecycleOwner, Observer {
            when(it){
                // Before registration, neither scroll view is shown.
                WatchdogAlertsViewModel.AlertState.NOT_REGISTERED -> {
                    //hide both scroll views
                    alert_results_scroll_view.visibility = View.GONE
                    no_alerts_scroll_view.visibility = View.GONE
                }
                WatchdogAlertsViewModel.AlertState.NO_RESULTS -> {
                    //display no results view
                    no_alerts_scroll_view.visibility = View.VISIBLE
                    alert_results_scroll_view.visibility = View.GONE
                    // The email is read from the registration LiveData's current value, not from
                    // the state.
                    no_results.text = "No results found for ${viewModel.registration.value?.email}"
                }
                WatchdogAlertsViewModel.AlertState.EXISTING_ALERTS -> {
                    //display alerts
                    alert_results_scroll_view.visibility = View.VISIBLE
                    no_alerts_scroll_view.visibility = View.GONE
                }
                // New alerts get the same layout as existing ones.
                WatchdogAlertsViewModel.AlertState.NEW_ALERTS -> {
                    //display new alerts
                    alert_results_scroll_view.visibility = View.VISIBLE
                    no_alerts_scroll_view.visibility = View.GONE
                }
                // A null state changes nothing.
                null -> {}
                else -> {}
            }
        })

        //observe alerts
        viewModel.alerts.observe(viewLifecycleOwner, Observer {
            // A null list is skipped, so the adapter keeps showing the last list it received.
            it?.let{
                alertsAdapter.updateList(it)
            }
        })

        //attach adapter to recycler view
        watchdog_alerts_recycler_view.adapter = alertsAdapter

        //set layout manager
        watchdog_alerts_recycler_view.layoutManager = object : LinearLayoutManager(context){
            // Vertical scrolling is turned off on the list itself, so any scrolling of the rows
            // has to come from an enclosing view.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

}
