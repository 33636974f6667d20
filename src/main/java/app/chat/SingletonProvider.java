/*
 * Produces NavigationController objects: get() and the static create() build a new one on each
 * call, while getInstance returns one shared factory, created when the nested holder class is
 * first loaded.
 */
package app.chat;

import dagger.internal.Factory;

public final class SingletonProvider implements Factory {

    public static NavigationController create() {
        return new NavigationController();
    }

    public static SingletonProvider getInstance() {
        return SingletonHolder.instance();
    }

    @Override
    public NavigationController get() {
        return create();
    }

    private static abstract class SingletonHolder {
        private static final SingletonProvider INSTANCE = new SingletonProvider();

        static SingletonProvider instance() {
            return INSTANCE;
        }
    }

}
