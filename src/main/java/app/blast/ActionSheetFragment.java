/*
 * Fragment showing a summary row: a tap on its outer layout navigates back through BackNavigator,
 * and a tap on its value view runs the callback given to setClickListener. The view binding exists
 * only from onCreateView until onDestroyView, and requireBinding throws if it is called outside
 * that span.
 */
package app.blast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.base.BaseFragment;
import app.ui.binding.SummaryRowBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final public class ActionSheetFragment extends BaseFragment {

    private SummaryRowBinding binding;
    /**
     * Null until setClickListener is called, so value-view taps before then are ignored rather
     * than failing.
     */
    private Function0<Unit> clickListener;

    private SummaryRowBinding requireBinding() {
        SummaryRowBinding summaryRowBinding = this.binding;
        Intrinsics.checkNotNull(summaryRowBinding);
        return summaryRowBinding;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = SummaryRowBinding.inflate(layoutInflater, viewGroup, false);
        LinearLayout root = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding when the view is destroyed stops the fragment from holding the old
        // view hierarchy; requireBinding throws until onCreateView runs again.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        requireBinding().layout.setOnClickListener(view1 -> app.ui.BackNavigator.goBack(this));
        requireBinding().valueView.setOnClickListener(view1 -> {
            Function0<Unit> listener = this.clickListener;
            if (listener != null) {
                listener.invoke();
            }
        });
    }

    /**
     * Replaces any earlier callback. It can be set before or after the view exists, because the
     * click handler reads the field at tap time.
     */
    public final void setClickListener(Function0<Unit> clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.clickListener = clickListener;
    }
}
