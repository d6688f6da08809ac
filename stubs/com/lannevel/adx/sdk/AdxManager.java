// Stand-in for the ad-exchange SDK's config manager. It answers from the settings the host hands
// AdTool.init, keyed as follows:
//   vivo_enable, close                      "true" or "false"
//   unit.<slotId>.<platform>[.<type>]       the network's unit id for a slot (a typed key falls back
//                                           to the untyped one)
//   slot_type.<slotId>.<platform>           the slot type, a number
//   fs_backup.<idx>                         comma-separated full-screen backup sdk names
package com.lannevel.adx.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdxManager {

    private final Map<String, String> settings;

    AdxManager(Map<String, String> settings) {
        this.settings = new HashMap<>(settings);
    }

    public boolean isVivoEnable() {
        return Boolean.parseBoolean(settings.get("vivo_enable"));
    }

    public boolean isClose() {
        return Boolean.parseBoolean(settings.get("close"));
    }

    public String getAdUnitId(String slotId, String platform) {
        String unitId = settings.get("unit." + slotId + "." + platform);
        return unitId == null ? "" : unitId;
    }

    public String getAdUnitId(String slotId, String platform, String type) {
        String unitId = settings.get("unit." + slotId + "." + platform + "." + type);
        return unitId == null ? getAdUnitId(slotId, platform) : unitId;
    }

    public int getSlotType(String slotId, String platform) {
        String type = settings.get("slot_type." + slotId + "." + platform);
        return type == null ? 0 : Integer.parseInt(type);
    }

    /**
     * A fresh list on each call: the caller removes entries from it.
     */
    public List<String> getFullScreenBackupSdkList(String idx) {
        String names = settings.get("fs_backup." + idx);
        if (names == null || names.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(names.split("\\s*,\\s*")));
    }
}
