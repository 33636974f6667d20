/*
 * Declares bulk insertion and an asynchronous full read of stored contacts.
 */
package app.dao;

import com.fenmetro.dust.model.Contact;

import io.reactivex.Single;

import java.util.List;

public interface ContactDao {
    void insertAll(List<Contact> contacts);

    Single<List<Contact>> getAll();
}
