/*
 * Holds one user's account record: the id and user name kept by the base class, plus contact
 * details, a password hash, a unique hash and the verified and reset-password flags. There are no
 * setters, so every value is fixed at construction. Equality rests on the id alone, and the
 * inherited hashCode also uses only the id, so two Accounts with the same id act as the same key
 * in a hash map or set.
 */
package com.fenmetro.cyberdust.common.dtos;

public class Account extends AbstractBasicAccount {

    private String emailAddress;
    private String hashedPassword;
    private String phoneNumber;
    private String uniqueHash;
    private boolean verified;
    private boolean resetPassword;

    /**
     * Creates a new Account Object
     * @param id Unique System Account ID
     * @param userName Unique User Name
     * @param emailAddress
     * @param hashedPassword
     * @param phoneNumber
     * @param uniqueHash
     * @param verified
     * @param resetPassword
     */
    public Account(final String id,
                   final String userName,
                   final String emailAddress,
                   final String hashedPassword,
                   final String phoneNumber,
                   final String uniqueHash,
                   final boolean verified,
                   final boolean resetPassword) {

        // The base class owns id and userName; equals and hashCode read them only through its
        // getters.
        super(id, userName);

        this.emailAddress = emailAddress;
        this.hashedPassword = hashedPassword;
        this.phoneNumber = phoneNumber;
        this.uniqueHash = uniqueHash;
        this.verified = verified;
        this.resetPassword = resetPassword;
    }

    /**
     * Email Address for the Account
     */
    public String getEmailAddress() {
        return this.emailAddress;
    }

    /**
     * hashedPassword for the Account
     */
    public String getHashedPassword() {
        return this.hashedPassword;
    }

    /**
     * phoneNumber for the Account
     */
    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * uniqueHash for the Account
     */
    public String getUniqueHash() {
        return this.uniqueHash;
    }

    /**
     * verified for the Account
     */
    public boolean isVerified() {
        return this.verified;
    }

    /**
     * resetPassword for the Account
     */
    public boolean isResetPassword() {
        return this.resetPassword;
    }

    @Override
    public String toString() {

        // Builds a multi-line dump with one tab-indented line per field, in the constructor's
        // order; a null field prints as the text null.
        String accountDetails = "============ Account ============\n";
        accountDetails += "\t- id: " + getId();
        accountDetails += "\n\t- userName: " + this.getUserName();
        accountDetails += "\n\t- emailAddress: " + this.emailAddress;
        accountDetails += "\n\t- hashedPassword: " + this.hashedPassword;
        accountDetails += "\n\t- phoneNumber: " + this.phoneNumber;
        accountDetails += "\n\t- uniqueHash: " + this.uniqueHash;
        accountDetails += "\n\t- verified: " + this.verified;
        accountDetails += "\n\t- resetPassword: " + this.resetPassword;

        return accountDetails;
    }

    @Override
    public boolean equals(final Object object) {

        boolean equality = false;

        if(null != object) {

            // Fast path: another Account with the same non-null id is equal whatever its other
            // fields, e.g. two Accounts both with id "a1" but different email addresses.
            if((null != this.getId() && object instanceof Account) && (this.getId().equals(((Account)object).getId()))) {

                equality = true;
            } else {

                // Every other case goes to the base equals, which compares ids with any
                // AbstractBasicAccount, so an Account also equals a BasicAccount or BasicContact
                // that has the same id.
                equality = super.equals(object);
            }
        }

        return equality;
    }
}
