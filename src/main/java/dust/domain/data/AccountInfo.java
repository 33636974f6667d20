/*
 * Holds an account's phone number and birthday alongside an id kept by the base type. All three
 * are set once in the constructor and read back through getters.
 */
package dust.domain.data;

import java.io.Serializable;
import java.util.Date;

public class AccountInfo extends BaseDTO implements Serializable {
    private final String phoneNumber;
    private final Date birthday;
    public AccountInfo(String id, String phoneNumber, Date birthday) {
        // The id is stored by the base type, so toString reads it back through getId().
        super(id);
        this.phoneNumber = phoneNumber;
        this.birthday = birthday;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Date getBirthday() {
        return birthday;
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
                "id='" + getId() + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", birthday=" + birthday +
                '}';
    }
}
