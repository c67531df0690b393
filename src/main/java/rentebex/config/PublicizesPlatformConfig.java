/*
 * Read-only view over one platform's JSON entry. Every value is read as a string.
 */
package rentebex.config;

import org.json.JSONObject;

/**
 * 一个广告平台的广告位参数
 */
public class PublicizesPlatformConfig {
    private final JSONObject values;

    public PublicizesPlatformConfig(JSONObject values) {
        this.values = values;
    }

    /**
     * @param key 参数名，例如 ALI_APPID
     * @return 参数值，没有时为空字符串
     */
    public String getValue(String key) {
        // Numbers and booleans in the entry come back in their string form.
        return values.optString(key);
    }
}
