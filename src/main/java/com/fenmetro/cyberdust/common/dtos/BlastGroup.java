/*
 * Keeps a named group of Friend objects with a persisted flag. Equality, hashing and sort order
 * all come from the name, so two groups with the same non-null name are equal.
 */
package com.fenmetro.cyberdust.common.dtos;

import java.util.ArrayList;
import java.util.List;

public class BlastGroup implements Comparable<BlastGroup> {

	private String name;
	/**
	 * Starts empty, and getFriends returns this live list, so edits a caller makes change the
	 * group; addFriends also appends duplicates.
	 */
	private List<Friend> friends = new ArrayList<Friend>();
	private boolean persisted;

	public BlastGroup() {
	}

	public BlastGroup(final String name) {
		super();
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isEmpty() {
		return friends.isEmpty();
	}

	public void setName(final String name) {
		this.name = name;
	}
	
	public List<Friend> getFriends() {
		return friends;
	}

	public void addFriends(final List<Friend> friends) {
		this.friends.addAll(friends);
	}
	
	public void removeFriend(final Friend friend) {
		this.friends.remove(friend);
	}

    @Override
    public String toString() {

        String blastGroup = "======== BlastGroup ========\n";
        blastGroup += " - name: " + this.name + " \n";

        return blastGroup;
    }

	@Override
	public boolean equals(Object object) {

		boolean equality = false;

		if(null != object && object instanceof BlastGroup) {

			if(null != this.name && this.name.equals(((BlastGroup)object).name)) {

				equality = true;
			}
		}

		// With a null or different name, equality falls back to Object identity, matching the
		// fallback in hashCode.
		return equality || super.equals(object);
	}

	@Override
	public int hashCode() {
		return null != this.name ? this.name.hashCode() : super.hashCode();
	}

	@Override
	public int compareTo(BlastGroup blastGroup) {
		// Needs non-null names on both groups.
		return getName().compareTo(blastGroup.getName());
	}
	
	public boolean isPersisted() {
		return persisted;
	}

	public void setPersisted(boolean persisted) {
		this.persisted = persisted;
	}
}
