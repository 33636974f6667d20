/*
 * Declares lookup, existence check, insert, update and full clear for key bundles identified by
 * account and conversation ids.
 */
package app.dao;

import com.fenmetro.dust.model.ConversationKeyBundle;

import io.reactivex.Single;

public interface KeyBundleDao {
    Single<ConversationKeyBundle> get(String accountId, String conversationId);

    void insert(ConversationKeyBundle bundle);

    boolean exists(String accountId, String conversationId);

    void clear();

    void update(ConversationKeyBundle bundle);
}
