/*
 * Reacts to connectivity and Wi-Fi state broadcasts. While the plugin's isRunning flag is set, it
 * posts a {"Type":"onReceive"} message through the kept-alive JS callback and then restarts the
 * plugin's broadcast with that same callback. Events that arrive while the plugin is not running
 * are ignored. The plugin must not be null, but a null callback only skips the message.
 */
package com.calnetor.uniplugin_zhiyan.common.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.calnetor.uniplugin_zhiyan.UdpBroadcastPlugin;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private UniJSCallback jsCallback;
    private UdpBroadcastPlugin plugin;

    public NetworkChangeReceiver(UdpBroadcastPlugin plugin, UniJSCallback jsCallback) {
        this.plugin = plugin;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (plugin.isRunning) {
                refreshBoard();
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            if (plugin.isRunning) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                // Only the settled disabled and enabled states count. Enabling, disabling and
                // unknown (the default when the extra is missing) are ignored.
                if(wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_ENABLED){
                    refreshBoard();
                }


            }
        }
    }

    private void refreshBoard(){
        try {
            JSONObject json = new JSONObject();
            json.put("Type","onReceive");
            if (this.jsCallback != null) {
                Log.e("xwj","Network changed: "+json.toString());
               this.jsCallback.invokeAndKeepAlive(json.toString());
            }
            // Stopping before sending restarts the broadcast from a stopped state. If building the
            // JSON throws, the catch also skips the restart.
            plugin.stopBroadcast();
            plugin.sendBroadcast(this.jsCallback);
        }catch(JSONException e){
            Log.e("xwj",e.getMessage());
        }

    }
}
