package app.blast;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.analytics.KeyboardHelper;
import app.base.BaseFragment;
import app.ui.binding.LinearTextBinding;
import dagger.android.support.AndroidSupportInjection;
import kotlin.jvm.internal.Intrinsics;

final public class RateAppFragment extends BaseFragment {

    private LinearTextBinding binding;

    private LinearTextBinding requireBinding() {
        LinearTextBinding linearTextBinding = this.binding;
        Intrinsics.checkNotNull(linearTextBinding);
        return linearTextBinding;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Keyboard hiding happens before inflation and uses requireActivity(), so it throws if the
        // fragment is not attached.
        KeyboardHelper.INSTANCE.hideKeyboard(requireActivity());
        this.binding = LinearTextBinding.inflate(layoutInflater, viewGroup, false);
        LinearLayout root = requireBinding().getRoot();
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
        super.onViewCreated(view, bundle);
        requireBinding().secondaryText.setOnClickListener(view1 -> {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=com.example.messenger"));
            // With no app able to handle the URI, startActivity throws ActivityNotFoundException;
            // catching it makes the tap simply do nothing.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Here injection runs before super.onAttach, the opposite order to ContactsFragment.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
