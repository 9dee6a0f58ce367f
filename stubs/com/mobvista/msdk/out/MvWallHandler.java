// Stand-in for Mobvista MSDK's MvWallHandler (the app wall): with no network there is no wall to show.
package com.mobvista.msdk.out;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class MvWallHandler {
    public MvWallHandler(Map<String, Object> properties, Context context, ViewGroup container) {
    }

    public static Map<String, Object> getWallProperties(String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("unit_id", unitId);
        return map;
    }

    public void load() {
    }

    public void startWall() {
    }
}
