// Stand-in for com.google.firebase.dynamiclinks.DynamicLink and its builders: the short link is
// the domain prefix followed by a code derived from the deep link, made on this machine, and
// FirebaseDynamicLinks remembers the deep link it stands for.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Makes short links on this machine, unlike Firebase, which asks its service; Android and social
 * parameters are dropped.
 */
public class DynamicLink {

    public static class Builder {
        private Uri link;
        private String domainUriPrefix = "";

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String prefix) {
            this.domainUriPrefix = prefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            return this;
        }

        /**
         * The suffix is ignored; the code is the deep link's string hash in hex.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            String code = Integer.toHexString(String.valueOf(link).hashCode());
            Uri shortLink = Uri.parse(domainUriPrefix + "/" + code);
            FirebaseDynamicLinks.remember(shortLink, link);
            return Tasks.forResult(() -> shortLink);
        }
    }

    public static class AndroidParameters {
        public static class Builder {
            public Builder(String packageName) {
            }

            public Builder setMinimumVersion(int version) {
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static class SocialMetaTagParameters {
        public static class Builder {
            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters();
            }
        }
    }
}
