/*
 * Pairs batches of contacts with a sparse int-keyed mapping to string ids. It takes copies of both
 * at construction and hands them back through getters.
 */
package dust.domain.data;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class BatchedContactContainer {
    @NonNull
    private final List<List<Contact>> contactClientObjectsList;
    @NonNull private final SparseArray<String> contactsIdMapping;

    public BatchedContactContainer(
            @NonNull List<List<Contact>> contactClientObjectsList,
            @NonNull SparseArray<String> contactsIdMapping
    ) {
        // ArrayList's copy constructor is shallow: the outer list is new, but each inner batch
        // list is still the caller's object.
        this.contactClientObjectsList = new ArrayList<>(contactClientObjectsList);
        // clone() gives the container its own mapping, so later put or remove calls on the
        // caller's SparseArray do not show up here.
        this.contactsIdMapping = contactsIdMapping.clone();
    }

    @NonNull
    public List<List<Contact>> getContactClientObjectsList() {
        return contactClientObjectsList;
    }

    @NonNull
    public SparseArray<String> getContactsIdMapping() {
        return contactsIdMapping;
    }

    @NonNull
    @Override
    public String toString() {
        return "BatchedContactContainer{" +
                "contactClientObjectsList=" + contactClientObjectsList +
                ", contactsIdMapping=" + contactsIdMapping +
                '}';
    }
}
