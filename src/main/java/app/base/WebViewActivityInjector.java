/*
 * Injection setters for WebViewActivity. injectWebViewDependency writes the NavigationController
 * into navigationController, and injectViewModelFactory writes the ViewModelProvider.Factory into
 * viewModelFactory, each by plain assignment.
 */
package app.base;

import androidx.lifecycle.ViewModelProvider;

import app.chat.NavigationController;

import com.fenmetro.dust.ui.WebViewActivity;

import dagger.MembersInjector;

public abstract class WebViewActivityInjector implements MembersInjector {
   public static void injectWebViewDependency(WebViewActivity instance, NavigationController navigationController) {
      instance.navigationController = navigationController;
   }

   public static void injectViewModelFactory(WebViewActivity instance, ViewModelProvider.Factory viewModelFactory) {
      instance.viewModelFactory = viewModelFactory;
   }
}
