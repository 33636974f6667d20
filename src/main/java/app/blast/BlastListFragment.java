/*
 * Hosts the blast list screen. onAttach injects dependencies, onCreateView inflates
 * BlastListBinding2, and onViewCreated starts the BlastListView load for the hosting activity and
 * wires two listeners. Tapping the empty-state image opens ImageBlastFragment. Pull-to-refresh
 * reloads the list and immediately clears the refresh indicator. The binding exists only between
 * onCreateView and onDestroyView, and all view access goes through requireBinding.
 */
package app.blast;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import account.AccountProvider;

import app.analytics.KeyboardHelper;
import app.base.BaseFragment;
import app.ui.FragmentNavigator;
import app.ui.binding.BlastListBinding2;

import com.fenmetro.dust.ui.view.BlastListView;

import dagger.android.support.AndroidSupportInjection;

import kotlin.jvm.internal.Intrinsics;

public final class BlastListFragment extends BaseFragment {
   private BlastListBinding2 binding;
   public ViewModelProvider.Factory viewModelFactory;
   public AccountProvider viewAdapter;

   public BlastListFragment() {
      super();
   }

   /**
    * checkNotNull throws outside the view's lifetime, so listeners that use this must not run
    * after onDestroyView.
    */
   private final BlastListBinding2 requireBinding() {
      BlastListBinding2 current = this.binding;
      Intrinsics.checkNotNull(current);
      return current;
   }

   private static final void onAddBlastClick(BlastListFragment fragment, View view) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // getActivity is used instead of requireActivity, so a tap arriving while detached is
      // ignored rather than thrown.
      FragmentActivity activity = fragment.getActivity();
      if(activity != null) {
         FragmentNavigator.navigate(activity, new ImageBlastFragment(), true, true);
      }

   }

   /**
    * setRefreshing(false) follows refresh() directly, so the spinner is hidden as soon as the
    * reload is requested, not when it finishes.
    */
   private static final void onRefresh(BlastListFragment fragment) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      fragment.requireBinding().blastList.refresh();
      fragment.requireBinding().blastList.setRefreshing(false);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      KeyboardHelper.hideKeyboard(this.requireActivity());
      // attachToRoot is false; the fragment manager attaches the returned root to the container.
      this.binding = BlastListBinding2.inflate(inflater, container, false);
      LinearLayout root = this.requireBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Nulling the binding after the view is destroyed drops view references and makes later
      // requireBinding calls fail fast.
      this.binding = null;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // The empty-state image doubles as the entry point for creating a new blast.
      this.requireBinding().emptyImage.setOnClickListener(clicked -> onAddBlastClick(BlastListFragment.this, clicked));
      BlastListView blastsList = this.requireBinding().blastList;
      Intrinsics.checkNotNullExpressionValue(blastsList, "blastsList");
      FragmentActivity activity = this.requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
      // Mask 2 leaves the second argument at its default value.
      blastsList.loadBlasts(activity, "");
      this.requireBinding().blastList.setOnRefreshListener(() -> onRefresh(BlastListFragment.this));
   }

   @Override
   public void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Members are injected before super.onAttach, so the injected fields are already set when
      // the rest of the lifecycle runs.
      AndroidSupportInjection.inject(this);
      super.onAttach(context);
   }
}
