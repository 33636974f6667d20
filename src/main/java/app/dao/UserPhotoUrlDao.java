/*
 * Declares a blocking full read, single inserts and a full clear of photo URLs.
 */
package app.dao;

import com.fenmetro.dust.model.UserPhotoUrl;

import java.util.List;

public interface UserPhotoUrlDao {
    List<UserPhotoUrl> getAll();

    void insert(UserPhotoUrl photoUrl);

    void clear();
}
