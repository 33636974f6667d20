/*
 * Shows one switch bound to the analytics view model's tracking-enabled state. onViewCreated
 * observes that LiveData with the view's lifecycle, wires the switch and the back icon, then asks
 * the view model to load the stored preference; the result comes back through the observer.
 * updatingFromData tells the observer's own switch changes apart from the user's, so only the
 * user's changes are written back through setTrackingEnabled.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.blasts.AnalyticsViewModel;
import app.ui.BackNavigator;
import app.ui.binding.SettingsBinding;

import com.fenmetro.dust.ui.view.InAppNotificationContainer;

import dagger.android.support.AndroidSupportInjection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InAppNotificationFragment extends BaseFragment {
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Scoped to this fragment rather than its activity, so each instance of this screen gets its
     * own view model. It is built on the first getValue from the injected factory.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(new Function0<AnalyticsViewModel>() {
        public final AnalyticsViewModel invoke() {
            InAppNotificationFragment inAppNotificationFragment = InAppNotificationFragment.this;
            return (AnalyticsViewModel) new ViewModelProvider(inAppNotificationFragment, inAppNotificationFragment.getViewModelFactory()).get(AnalyticsViewModel.class);
        }
    });

    private SettingsBinding binding;

    // True while the observer sets the switch, so only the user's changes are saved.
    private boolean updatingFromData;

    private final SettingsBinding getBinding() {
        SettingsBinding settingsBinding = this.binding;
        Intrinsics.checkNotNull(settingsBinding);
        return settingsBinding;
    }

    private final AnalyticsViewModel getViewModel() {
        return (AnalyticsViewModel) this.viewModel$delegate.getValue();
    }

    private static final void onAutoSwitchChanged$lambda$0(InAppNotificationFragment inAppNotificationFragment, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(inAppNotificationFragment, "this$0");
        // Skipped while updatingFromData is set. Otherwise the new value and the current activity,
        // which may be null, go to the view model.
        if (!inAppNotificationFragment.updatingFromData) inAppNotificationFragment.getViewModel().setTrackingEnabled(isChecked, inAppNotificationFragment.getActivity());
    }

    private static final void onBackClicked$lambda$1(InAppNotificationFragment inAppNotificationFragment, View view) {
        Intrinsics.checkNotNullParameter(inAppNotificationFragment, "this$0");
        BackNavigator.navigateBack(inAppNotificationFragment);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, as in the other settings screens.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = SettingsBinding.inflate(layoutInflater, viewGroup, false);
        InAppNotificationContainer root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        LiveData<Boolean> trackingEnabledState = getViewModel().getTrackingEnabledState();
        // The observer is tied to the view's lifecycle rather than the fragment's, so it is
        // removed when the view is destroyed and getBinding never runs on a cleared binding.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // A missing value shows the switch as off
        Function1<Boolean, Unit> listener = new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean enabled) {
                // setChecked calls the change listener synchronously, so without this flag each
                // loaded value would be saved straight back.
                updatingFromData = true;
                if (enabled != null) {
                    getBinding().switchView.setChecked(enabled);
                } else {
                    getBinding().switchView.setChecked(false);
                }
                updatingFromData = false;
                return Unit.INSTANCE;
            }
        };
        // Registered before the switch listener. LiveData delivers values only once the view
        // lifecycle is started, which happens after this method returns.
        trackingEnabledState.observe(viewLifecycleOwner, new FunctionObserver(listener));
        getBinding().iconView.setOnClickListener(clickedView -> onBackClicked$lambda$1(this, clickedView));
        getBinding().switchView.setOnCheckedChangeListener((compoundButton, isChecked) -> onAutoSwitchChanged$lambda$0(this, compoundButton, isChecked));
        // Called last, so the observer and the switch listener are already in place when the value
        // arrives.
        getViewModel().loadTrackingPreference();
    }

    /**
     * Returns the injected factory or throws UninitializedPropertyAccessException naming the
     * field.
     */
    public final ViewModelProvider.Factory getViewModelFactory() {
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            return factory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        return null;
    }
}
