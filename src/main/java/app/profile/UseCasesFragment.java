package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.base.BaseFragment;
import app.session.ChatViewModel;
import app.ui.BackNavigator;
import app.ui.binding.ScrollToolbarBinding;

import dagger.android.support.AndroidSupportInjection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Shows a screen whose title has its "Dust" word styled, with three tappable views that select a
 * chat, log out or go back.
 */
public final class UseCasesFragment extends BaseFragment {

    /**
     * Set by injection in onAttach; getUseCases throws if it is read before that.
     */
    public ChatViewModel useCases;
    private ScrollToolbarBinding binding;

    private ScrollToolbarBinding requireBinding() {
        ScrollToolbarBinding scrollToolbarBinding = this.binding;
        Intrinsics.checkNotNull(scrollToolbarBinding);
        return scrollToolbarBinding;
    }

    /**
     * Only the first "Dust" in the title is styled. For the title "Meet Dust", the span runs from
     * 5 to 9.
     */
    private final void highlightDust() {
        String text = requireBinding().titleLabel.getText().toString();
        int dustStart = text.indexOf("Dust");
        // A title that does not hold the name is left as it is (a span from -1 would throw).
        if (dustStart < 0) {
            return;
        }
        // 4 is the length of "Dust", so the end offset is exclusive and just past the word.
        int dustEnd = dustStart + 4;

        SpannableString spannable = new SpannableString(text);

        TypefaceSpan customTypeface = new TypefaceSpan("helveticaneueltpro_mdex_");
        spannable.setSpan(customTypeface, dustStart, dustEnd, 0);

        // Style 1 is bold in the platform's typeface constants.
        StyleSpan boldStyle = new StyleSpan(1);
        spannable.setSpan(boldStyle, dustStart, dustEnd, 0);

        requireBinding().titleLabel.setText(spannable);
    }

    private static final void onPrimaryClick(UseCasesFragment useCasesFragment, View it) {
        Intrinsics.checkNotNullParameter(useCasesFragment, "this$0");
        // Passes null as the selected chat; what that means is left to the view model.
        useCasesFragment.getUseCases().onChatSelected(null);
    }

    private static final void onSecondaryClick(UseCasesFragment useCasesFragment, View it) {
        Intrinsics.checkNotNullParameter(useCasesFragment, "this$0");
        useCasesFragment.getUseCases().onLogout();
    }

    private static final void onTertiaryClick(UseCasesFragment useCasesFragment, View it) {
        Intrinsics.checkNotNullParameter(useCasesFragment, "this$0");
        BackNavigator.goBack(useCasesFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = ScrollToolbarBinding.inflate(inflater, container, false);
        ScrollView root = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding here makes requireBinding fail after the view is gone instead of
        // holding the old views.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        UseCasesFragment useCasesFragment = this;

        requireBinding().subtitleText.setOnClickListener(v -> onPrimaryClick(useCasesFragment, v));
        requireBinding().captionText.setOnClickListener(v -> onSecondaryClick(useCasesFragment, v));
        requireBinding().imageView.setOnClickListener(v -> onTertiaryClick(useCasesFragment, v));

        // Runs after inflation so the title already holds its layout text when the span is
        // applied.
        highlightDust();
    }

    public final ChatViewModel getUseCases() {
        ChatViewModel chatViewModel = this.useCases;
        if (chatViewModel != null) {
            return chatViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("useCases");
        return null;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Injection comes before super.onAttach, so useCases is set before the view is created.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
