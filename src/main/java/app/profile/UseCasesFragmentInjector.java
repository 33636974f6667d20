/*
 * Static helper that assigns the chat view model straight into a UseCasesFragment's field.
 */
package app.profile;

import app.session.ChatViewModel;

import dagger.MembersInjector;

public abstract class UseCasesFragmentInjector implements MembersInjector<UseCasesFragment> {

    public static void injectUseCases(UseCasesFragment instance, ChatViewModel useCasesViewModel) {
        instance.useCases = useCasesViewModel;
    }
}
