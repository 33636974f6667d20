/*
 * Serializable snapshot of one install as sent to the backend: ids, OS version and type, locale,
 * push token, app version and login flag. All fields are final, and the full constructor requires
 * every string to be non-null. A second constructor fills defaults chosen by a bit mask, and
 * DeviceManager uses it when building an upload.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Device implements Serializable {
    private final String accountId;
    private final String appVersion;
    private final String country;
    /**
     * id and osType are primitives, so unset values arrive as 0; the mask constructor can swap in
     * 0 and 2 explicitly.
     */
    private final int id;
    private final boolean isLoggedIn;
    private final String language;
    private final int osType;
    private final String osVersion;
    private final String pushToken;
    private final String uuid;

    /**
     * Bit 1 replaces id with 0 and bit 16 replaces osType with 2; other mask bits are ignored.
     * With mask 17, the value DeviceManager passes, both defaults apply: an id of 5 and an osType
     * of 7 passed in are stored as 0 and 2.
     */
    public Device(int id, String uuid, String accountId, String osVersion, int osType, String country, String language, String pushToken, String appVersion, boolean isLoggedIn, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : id, uuid, accountId, osVersion, (mask & 16) != 0 ? 2 : osType, country, language, pushToken, appVersion, isLoggedIn);
    }

    public String toString() {
        return "Device{id=" + this.id + ", uuid='" + this.uuid + "', accountId='" + this.accountId + "', osVersion='" + this.osVersion + "', osType=" + this.osType + ", country='" + this.country + "', language='" + this.language + "', pushToken='" + this.pushToken + "', appVersion='" + this.appVersion + "', isLoggedIn=" + this.isLoggedIn + '}';
    }

    /**
     * Kotlin null checks cover each string parameter. id, osType and isLoggedIn are primitives and
     * need no check.
     */
    public Device(int id, String uuid, String accountId, String osVersion, int osType, String country, String language, String pushToken, String appVersion, boolean isLoggedIn) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Intrinsics.checkNotNullParameter(osVersion, "osVersion");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(pushToken, "pushToken");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        this.id = id;
        this.uuid = uuid;
        this.accountId = accountId;
        this.osVersion = osVersion;
        this.osType = osType;
        this.country = country;
        this.language = language;
        this.pushToken = pushToken;
        this.appVersion = appVersion;
        this.isLoggedIn = isLoggedIn;
    }

    public final String getAccountId() {
        return this.accountId;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getCountry() {
        return this.country;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final int getOsType() {
        return this.osType;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final String getPushToken() {
        return this.pushToken;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final boolean isLoggedIn() {
        return this.isLoggedIn;
    }
}
