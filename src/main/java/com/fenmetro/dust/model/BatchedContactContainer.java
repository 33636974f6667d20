/*
 * Holds contacts split into batches, together with an int-keyed mapping to id strings.
 */
package com.fenmetro.dust.model;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class BatchedContactContainer {
    private final List<List<Contact>> contactClientObjectsList;
    private final SparseArray<String> contactsIdMapping;

    public BatchedContactContainer(List<List<Contact>> contactClientObjectsList, SparseArray<String> contactsIdMapping) {
        // The outer list and the SparseArray are copied, so later changes to the caller's
        // containers do not show here. The inner batch lists are still shared, and the getters
        // return the stored copies themselves.
        this.contactClientObjectsList = new ArrayList<>(contactClientObjectsList);
        this.contactsIdMapping = contactsIdMapping.clone();
    }

    public String toString() {
        return "BatchedContactContainer{contactClientObjectsList=" + this.contactClientObjectsList + ", contactsIdMapping=" + this.contactsIdMapping + '}';
    }

    public List<List<Contact>> getContactClientObjectsList() {
        return this.contactClientObjectsList;
    }

    public SparseArray<String> getContactsIdMapping() {
        return this.contactsIdMapping;
    }
}
