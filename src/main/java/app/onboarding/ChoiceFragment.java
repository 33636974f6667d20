/*
 * Shows a one-row layout and sends taps on either of two of its views to a single no-argument
 * callback that the host sets. Both the row layout and the value view call the same listener, so
 * the host gets no sign of which one was tapped. The binding exists only from onCreateView until
 * the view or the fragment is destroyed.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.binding.CaptionRowBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.base.BaseFragment;

public final class ChoiceFragment extends BaseFragment {
    private CaptionRowBinding binding;
    private Function0 clickListener;

    /**
     * Throws through checkNotNull if the binding is null, so it may only be called while the view
     * exists.
     */
    private final CaptionRowBinding getBinding() {
        CaptionRowBinding captionRowBinding = this.binding;
        Intrinsics.checkNotNull(captionRowBinding);
        return captionRowBinding;
    }

    /**
     * Does nothing if no listener has been set yet, so a tap before setClickListener is dropped.
     */
    private static final void onContinueClicked(ChoiceFragment choiceFragment, View view) {
        Intrinsics.checkNotNullParameter(choiceFragment, "this$0");
        Function0 function0 = choiceFragment.clickListener;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Calls the same listener as onContinueClicked, so both views lead to the same action.
     */
    private static final void onSkipClicked(ChoiceFragment choiceFragment, View view) {
        Intrinsics.checkNotNullParameter(choiceFragment, "this$0");
        Function0 function0 = choiceFragment.clickListener;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Replaces any earlier listener and rejects null; the listener can be set before or after the
     * view is created, because it is read at tap time.
     */
    public final void setClickListener(Function0 function0) {
        Intrinsics.checkNotNullParameter(function0, "clickListener");
        this.clickListener = function0;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = CaptionRowBinding.inflate(layoutInflater, viewGroup, false);
        LinearLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        ChoiceFragment fragment = this;
        getBinding().layout.setOnClickListener(view -> onContinueClicked(fragment, view));
        getBinding().valueView.setOnClickListener(view -> onSkipClicked(fragment, view));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding with the view so no views are kept after the view is destroyed;
        // getBinding would throw from here on.
        this.binding = null;
    }

    // Lifecycle teardown: releases the view binding.
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.binding = null;
    }
}
