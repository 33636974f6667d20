// Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (Firebase Dynamic Links): no
// service behind it. Short links are built locally from the domain prefix and remembered, in this
// process, with the deep link each stands for; an incoming intent's data URI is handed back as the
// deep link it stands for, or as itself when it is no short link made here.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
    private static final java.util.Map<Uri, Uri> DEEP_LINKS = new java.util.concurrent.ConcurrentHashMap<>();

    static void remember(Uri shortLink, Uri deepLink) {
        DEEP_LINKS.put(shortLink, deepLink);
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /** The deep link behind the intent's data URI, if any; null data gives a null result. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        if (intent == null || intent.getData() == null) return Tasks.forResult(null);
        Uri deepLink = DEEP_LINKS.get(intent.getData());
        return Tasks.forResult(new PendingDynamicLinkData(deepLink != null ? deepLink : intent.getData()));
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
