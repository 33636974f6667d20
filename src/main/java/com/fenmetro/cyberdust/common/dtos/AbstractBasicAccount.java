package com.fenmetro.cyberdust.common.dtos;

/**
 * Identity for every account type rests on id alone; userName plays no part in equality or
 * hashing.
 */
public abstract class AbstractBasicAccount {

    private String id;
    private String userName;

    /**
     * Creates a new Basic Account Object
     * @param id Unique Account ID
     * @param userName Unique User Name
     */
    public AbstractBasicAccount(String id, String userName) {
        this.id = id;
        this.userName = userName;
    }

    /**
     * Unique ID from the account.
     * @return Unique Account ID
     */
    public String getId() {
        return this.id;
    }

    /**
     * User Name for the Account
     * @return User Name for the Account
     */
    public String getUserName() {
        return this.userName;
    }

    @Override
    public int hashCode() {
        // Uses only id, matching equals, so equal accounts hash alike; a null id throws here.
        return getId().hashCode() + 31;
    }

    @Override
    public boolean equals(final Object object) {

        boolean equality = false;

        // Any subclass instance with the same id matches, whatever its concrete type.
        if(null != object && object instanceof AbstractBasicAccount) {

            if(object == this) {

                equality = true;
            } else {

                final AbstractBasicAccount requestedObject = (AbstractBasicAccount) object;

                equality = getId().equals(requestedObject.getId());
            }
        }

        return equality;
    }
}
