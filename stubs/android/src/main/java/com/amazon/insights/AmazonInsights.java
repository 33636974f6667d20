/*
 * Stand-in for the Amazon Insights SDK (never on a registry). Events stay on the device: the
 * event client logs them.
 */
package com.amazon.insights;

import android.content.Context;

public class AmazonInsights {

    private final SessionClient sessionClient = new SessionClient();
    private final EventClient eventClient = new EventClient();

    private AmazonInsights() {
    }

    public static InsightsCredentials newCredentials(String applicationKey, String privateKey) {
        return new InsightsCredentials(applicationKey, privateKey);
    }

    public static AmazonInsights newInstance(InsightsCredentials credentials, Context context) {
        return new AmazonInsights();
    }

    public SessionClient getSessionClient() {
        return sessionClient;
    }

    public EventClient getEventClient() {
        return eventClient;
    }
}
