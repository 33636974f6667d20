/*
 * Used as a doOnSuccess step after a photo upload: it writes the URL emitted by the upload onto
 * the captured Account, changing that object in place before account creation reads it.
 */
package app.session;

import com.fenmetro.dust.model.Account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PhotoUrlCallback extends Lambda<Unit> implements Function1<String, Unit> {
    final Account account;

    PhotoUrlCallback(Account account) {
        super(1);
        this.account = account;
    }

    @Override
    public Unit invoke(String photoUrl) {
        onUploaded(photoUrl);
        return Unit.INSTANCE;
    }

    public final void onUploaded(String photoUrl) {
        this.account.setPhotoURL(photoUrl);
    }
}
