/*
 * Stand-in for the Udesk customer-service SDK (not served by any registry here, and its chat
 * service can't be reached): it logs that a chat would open for that user.
 */
package cn.udesk;

import android.content.Context;
import android.util.Log;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {
    private static final UdeskSDKManager instance = new UdeskSDKManager();

    public static UdeskSDKManager getInstance() {
        return instance;
    }

    /**
     * Only writes a log line; the Udesk SDK's entryChat opens its chat screen for this customer
     * instead.
     */
    public void entryChat(Context context, UdeskConfig config, String customerId) {
        Log.i("UdeskSDKManager", "customer-service chat would open for " + customerId + " " + config.defaultUserInfo);
    }
}
