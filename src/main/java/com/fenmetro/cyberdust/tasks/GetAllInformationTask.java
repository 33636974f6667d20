/*
 * Runnable that records a "GetAllInformation"/"receive" tracking event and then asks
 * ChatRoomService for all information for userId. It uses a new NetworkClient and a
 * GetAllInformationCallback that holds both this task and that client.
 */
package com.fenmetro.cyberdust.tasks;

import android.content.Context;

import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.service.ChatRoomService;
import com.fenmetro.cyberdust.service.NetworkClient;

import unnamed.GetAllInformationCallback;

public class GetAllInformationTask implements Runnable {

    public static final String TAG = "CyberDust - GetAllInformationTask";

    private final Context context;
    private final String userId;

    public GetAllInformationTask(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void run() {

        BusinessUtils.trackEvent( "GetAllInformation", "receive" );

        // Each run builds its own client from the stored context, and the callback reuses it.
        NetworkClient networkClient = new NetworkClient(context);
        ChatRoomService.getAllInformation(networkClient, userId, new GetAllInformationCallback(this, networkClient));
    }
}
