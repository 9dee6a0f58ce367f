// Stand-in for the Mobvista MSDK entry point (com.mobvista.msdk.MobVistaSDK): nothing to set up or preload.
package com.mobvista.msdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobVistaSDK {
    public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context) {
        Log.d("MobVistaSDK", "init " + config);
    }

    public void preload(Map<String, Object> properties) {
        Log.d("MobVistaSDK", "preload " + properties);
    }
}
