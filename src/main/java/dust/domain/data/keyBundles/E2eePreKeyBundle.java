/*
 * Carries one key bundle record as read from a JSON array element: a record id, the owning account
 * id, device and registration numbers, and three keys held as strings. All fields are final and
 * set once by the constructor. The getters return them unchanged, and toString prints every field.
 */
package dust.domain.data.keyBundles;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class E2eePreKeyBundle implements Serializable {

    private final String id;
    private final String accountId;
    private final int deviceId;
    private final int registrationId;
    private final String publicIdentityKey;
    private final String signedPreKey;
    private final String preKey;

    /**
     * Callers such as ResponseParser.parseKeyBundle pass the values by position. Swapping the two
     * ints or any of the three key strings would still compile but would mix up the fields.
     */
    public E2eePreKeyBundle(String id, String accountId, int deviceId, int registrationId, String publicIdentityKey, String signedPreKey, String preKey) {
        this.id = id;
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.registrationId = registrationId;
        this.publicIdentityKey = publicIdentityKey;
        this.signedPreKey = signedPreKey;
        this.preKey = preKey;
    }

    public String getId() {
        return id;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getRegistrationId() {
        return registrationId;
    }

    public String getPublicIdentityKey() {
        return publicIdentityKey;
    }

    public String getSignedPreKey() {
        return signedPreKey;
    }

    public String getPreKey() {
        return preKey;
    }

    @NonNull
    @Override
    public String toString() {
        return "E2eePreKeyBundle{" +
                "id='" + id + '\'' +
                ", accountId='" + accountId + '\'' +
                ", deviceId=" + deviceId +
                ", registrationId='" + registrationId + '\'' +
                ", publicIdentityKey='" + publicIdentityKey + '\'' +
                ", signedPreKey='" + signedPreKey + '\'' +
                ", preKey='" + preKey + '\'' +
                '}';
    }
}
