/*
 * Stand-in for the Amazon Insights SDK's credentials (see AmazonInsights).
 */
package com.amazon.insights;

public class InsightsCredentials {

    private final String applicationKey;
    private final String privateKey;

    InsightsCredentials(String applicationKey, String privateKey) {
        this.applicationKey = applicationKey;
        this.privateKey = privateKey;
    }

    public String getApplicationKey() {
        return applicationKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }
}
