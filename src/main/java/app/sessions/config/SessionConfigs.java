/*
 * Immutable value holder for five optional session settings. Its equality, hash code and text form
 * cover every field. Any field may be null, and two instances are equal only when all five match.
 */
package app.sessions.config;

import kotlin.jvm.internal.Intrinsics;

public final class SessionConfigs {

    private final Boolean sessionEnabled;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionConfigs)) {
            return false;
        }

        SessionConfigs other = (SessionConfigs) obj;

        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null
        // field matches only another null.
        if (!Intrinsics.areEqual(sessionEnabled, other.sessionEnabled)) {
            return false;
        }
        if (!Intrinsics.areEqual(samplingRate, other.samplingRate)) {
            return false;
        }
        if (!Intrinsics.areEqual(restartTimeout, other.restartTimeout)) {
            return false;
        }
        if (!Intrinsics.areEqual(cacheDuration, other.cacheDuration)) {
            return false;
        }
        if (!Intrinsics.areEqual(cacheUpdatedTime, other.cacheUpdatedTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields as a base-31 polynomial, with null counting as zero. For example,
        // sessionEnabled true (hash 1231) with the rest null gives 1231 × 31^4 = 1136854351.
        // Larger values wrap around in int arithmetic.
        int result = (sessionEnabled == null ? 0 : sessionEnabled.hashCode()) * 31;
        result += samplingRate == null ? 0 : samplingRate.hashCode();

        result *= 31;
        result += restartTimeout == null ? 0 : restartTimeout.hashCode();

        result *= 31;
        result += cacheDuration == null ? 0 : cacheDuration.hashCode();

        result *= 31;
        result += cacheUpdatedTime == null ? 0 : cacheUpdatedTime.hashCode();

        return result;
    }

    @Override
    public String toString() {
        // The rate and timeout are printed under the labels sessionSamplingRate and
        // sessionRestartTimeout, not under their field names.
        return "SessionConfigs(sessionEnabled="
            + sessionEnabled
            + ", sessionSamplingRate="
            + samplingRate
            + ", sessionRestartTimeout="
            + restartTimeout
            + ", cacheDuration="
            + cacheDuration
            + ", cacheUpdatedTime="
            + cacheUpdatedTime
            + ")";
    }

    public final Integer getCacheDuration() {
        return cacheDuration;
    }

    public final Long getCacheUpdatedTime() {
        return cacheUpdatedTime;
    }

    /**
     * Stores each argument as given, so nulls are kept and not replaced by defaults.
     */
    public SessionConfigs(Boolean sessionEnabled, Double samplingRate, Integer restartTimeout, Integer cacheDuration, Long cacheUpdatedTime) {

        this.sessionEnabled = sessionEnabled;
        this.samplingRate = samplingRate;
        this.restartTimeout = restartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    public final Boolean getSessionEnabled() {
        return sessionEnabled;
    }

    public final Integer getRestartTimeout() {
        return restartTimeout;
    }

    public final Double getSamplingRate() {
        return samplingRate;
    }

    private final Double samplingRate;

    private final Integer restartTimeout;

    private final Integer cacheDuration;

    private final Long cacheUpdatedTime;
}
