/*
 * Carries a list of BasicContact objects exactly as it was passed in.
 */
package com.fenmetro.cyberdust.common.dtos;

import java.util.List;

public class BasicContactWrapper {

    private List<BasicContact> basicContacts;

    public BasicContactWrapper(List<BasicContact> basicContacts) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // here too.
        this.basicContacts = basicContacts;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BasicContactContainer{");
        sb.append("basicContacts=").append(this.basicContacts);
        sb.append('}');
        return sb.toString();
    }

	public List<BasicContact> getBasicContacts() {
		return basicContacts;
	}

}
