/*
 * Lets the user choose one of five color themes and turn dark mode on or off. onViewCreated sets
 * the option button and the switch from the stored theme before attaching listeners, so restoring
 * them applies nothing. A newly checked option builds a Theme from its type plus the switch's
 * current dark-mode state and passes it to the theme manager. The switch instead calls setDarkMode
 * by itself. The binding is held from onCreateView to onDestroyView.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseFragment;
import app.session.ThemeManager;
import app.ui.BackNavigator;
import app.ui.binding.RadioSettingsBinding;

import com.fenmetro.dust.model.Theme;

import dagger.android.support.AndroidSupportInjection;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeSettingsFragment extends BaseFragment {
    /**
     * Injected. It is both the source of the stored theme and the target of every change made
     * here.
     */
    public ThemeManager themeManager;

    private RadioSettingsBinding binding;

    private final RadioSettingsBinding getBinding() {
        RadioSettingsBinding radioSettingsBinding = this.binding;
        Intrinsics.checkNotNull(radioSettingsBinding);
        return radioSettingsBinding;
    }

    /**
     * Passes only the dark-mode flag and the current activity; the selected color option is not
     * read here.
     */
    private static final void onDarkModeChanged$lambda$0(ThemeSettingsFragment themeSettingsFragment, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(themeSettingsFragment, "this$0");
        ThemeManager themeManager2 = themeSettingsFragment.getThemeManager();
        FragmentActivity requireActivity = themeSettingsFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        themeManager2.setDarkMode(requireActivity, isChecked);
    }

    /**
     * Unchecking also fires, with isChecked false; only the button that becomes checked applies a theme.
     */
    private static final void onDefaultThemeChecked$lambda$1(ThemeSettingsFragment themeSettingsFragment, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(themeSettingsFragment, "this$0");
        if (isChecked) {
            themeSettingsFragment.applyTheme(Theme.Type.DEFAULT);
        }
    }

    private static final void onClassicThemeChecked$lambda$2(ThemeSettingsFragment themeSettingsFragment, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(themeSettingsFragment, "this$0");
        if (isChecked) {
            themeSettingsFragment.applyTheme(Theme.Type.CLASSIC);
        }
    }

    /**
     * BLUE is reached through optionOneButton; see the pairing in onViewCreated.
     */
    private static final void onBlueThemeChecked$lambda$3(ThemeSettingsFragment themeSettingsFragment, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(themeSettingsFragment, "this$0");
        if (isChecked) {
            themeSettingsFragment.applyTheme(Theme.Type.BLUE);
        }
    }

    private static final void onPurpleThemeChecked$lambda$4(ThemeSettingsFragment themeSettingsFragment, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(themeSettingsFragment, "this$0");
        if (isChecked) {
            themeSettingsFragment.applyTheme(Theme.Type.PURPLE);
        }
    }

    private static final void onRedThemeChecked$lambda$5(ThemeSettingsFragment themeSettingsFragment, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(themeSettingsFragment, "this$0");
        if (isChecked) {
            themeSettingsFragment.applyTheme(Theme.Type.RED);
        }
    }

    private static final void onBackClicked$lambda$6(ThemeSettingsFragment themeSettingsFragment, View view) {
        Intrinsics.checkNotNullParameter(themeSettingsFragment, "this$0");
        BackNavigator.navigateBack(themeSettingsFragment);
    }

    /**
     * Combines the chosen type with enableSwitch's current state. For example, checking the red
     * option while the switch is on applies a Theme of RED with dark mode true.
     */
    private final void applyTheme(Theme.Type type) {
        ThemeManager themeManager2 = getThemeManager();
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        // Third argument left to its default value
        ThemeManager.applyThemeDefault(themeManager2, requireActivity, new Theme(type, getBinding().enableSwitch.isChecked()), false, 4, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = RadioSettingsBinding.inflate(layoutInflater, viewGroup, false);
        RelativeLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, as in the other settings screens.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Theme theme = getThemeManager().getTheme();
        // The option buttons are not in type order: DEFAULT is option three, CLASSIC two, BLUE
        // one, PURPLE four and RED five. The listeners below use the same pairing, so a change
        // must touch both places.
        switch (theme.getType()) {
            case DEFAULT:
                getBinding().optionThreeButton.setChecked(true);
                break;
            case CLASSIC:
                getBinding().optionTwoButton.setChecked(true);
                break;
            case BLUE:
                getBinding().optionOneButton.setChecked(true);
                break;
            case PURPLE:
                getBinding().optionFourButton.setChecked(true);
                break;
            case RED:
                getBinding().optionFiveButton.setChecked(true);
                break;
        }
        // Set before the switch listener exists, so restoring the value does not call setDarkMode.
        getBinding().enableSwitch.setChecked(theme.getDarkMode());
        getBinding().enableSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onDarkModeChanged$lambda$0(this, compoundButton, isChecked));
        getBinding().optionThreeButton.setOnCheckedChangeListener((compoundButton, isChecked) -> onDefaultThemeChecked$lambda$1(this, compoundButton, isChecked));
        getBinding().optionTwoButton.setOnCheckedChangeListener((compoundButton, isChecked) -> onClassicThemeChecked$lambda$2(this, compoundButton, isChecked));
        getBinding().optionOneButton.setOnCheckedChangeListener((compoundButton, isChecked) -> onBlueThemeChecked$lambda$3(this, compoundButton, isChecked));
        getBinding().optionFourButton.setOnCheckedChangeListener((compoundButton, isChecked) -> onPurpleThemeChecked$lambda$4(this, compoundButton, isChecked));
        getBinding().optionFiveButton.setOnCheckedChangeListener((compoundButton, isChecked) -> onRedThemeChecked$lambda$5(this, compoundButton, isChecked));
        getBinding().iconImage.setOnClickListener(clickedView -> onBackClicked$lambda$6(this, clickedView));
    }

    /**
     * Returns the injected manager or throws UninitializedPropertyAccessException naming the
     * field.
     */
    public final ThemeManager getThemeManager() {
        ThemeManager themeManager2 = this.themeManager;
        if (themeManager2 != null) {
            return themeManager2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("themeManager");
        return null;
    }
}
