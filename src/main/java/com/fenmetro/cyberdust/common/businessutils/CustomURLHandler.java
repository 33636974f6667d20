/*
 * Parses add-friend links and starts a two-step network flow: it looks up an account by id, then
 * adds that account as a friend of the logged-in user. The singleton must get init with a Context
 * before any link is handled. init creates the main-thread Handler and the NetworkClient that both
 * requests use. Each request passes this instance to its callback object. The static accessors
 * expose the private context, handler and addFriend to those callbacks.
 */
package com.fenmetro.cyberdust.common.businessutils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;

import unnamed.AccountLookupHandler;
import unnamed.FriendAddHandler;

public class CustomURLHandler {
    private Context context;
    private Handler handler;

    private NetworkClient networkClient;

    private static final CustomURLHandler instance = new CustomURLHandler();

    // Accessors used by the lookup and add-friend callbacks.
    public static Context getContext(CustomURLHandler urlHandler) {
        return urlHandler.context;
    }

    public static void addFriendFor(CustomURLHandler urlHandler, Account account) {
        urlHandler.addFriend(account);
    }

    public static Handler getHandler(CustomURLHandler urlHandler) {
        return urlHandler.handler;
    }

    private CustomURLHandler() {
    }

    public static synchronized CustomURLHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;

        handler = new Handler(context.getMainLooper());
        networkClient = new NetworkClient(context);
    }

    public void handlerAddFriend(Uri data) {
        if ("dustapp".equals(data.getScheme().toLowerCase())) {
            if ("addme".equals(data.getHost().toLowerCase())) {
                if (!data.getQueryParameterNames().isEmpty()) {
                    fetchAccount(data.getQueryParameterNames().iterator().next());
                }
            }
        } else if ("http".equals(data.getScheme())
                || "https".equals(data.getScheme())) {
            if ("messenger.example".equals(data.getHost().toLowerCase())) {
                if ("/addme".equals(data.getPath().toLowerCase())) {
                    if (!data.getQueryParameterNames().isEmpty()) {
                        fetchAccount(data.getQueryParameterNames().iterator().next());
                    }
                }
            }
        }
    }

    private void fetchAccount(String accountId) {
        AccountService.getAccount(networkClient, accountId, new AccountLookupHandler(this));
    }

    private void addFriend(Account account) {
        // Needs a logged-in account id, and it uses the NetworkClient created in init.
        AccountService.addFriend(networkClient, AccountStore.getInstance().getLoggedInAccountId(), account.getId(), new FriendAddHandler(this));
    }
}
