/*
 * Assigns the notification sound manager to NotificationSoundFragment's public field, which
 * getNotificationSoundManager reads and otherwise throws for.
 */
package app.profile;

import app.session.NotificationSoundManager;

import dagger.MembersInjector;

public abstract class NotificationSoundFragmentInjector implements MembersInjector<NotificationSoundFragment> {
    public static void injectNotificationSoundManager(NotificationSoundFragment notificationSoundFragment, NotificationSoundManager notificationSoundManager) {
        notificationSoundFragment.notificationSoundManager = notificationSoundManager;
    }
}
