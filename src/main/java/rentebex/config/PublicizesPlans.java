/*
 * Wraps the plans object from the SDK config, keyed by platform name. Each request turns one
 * platform entry into a new PublicizesPlatformConfig.
 */
package rentebex.config;

import org.json.JSONObject;

/**
 * 广告方案：每个广告平台的广告位参数
 */
public class PublicizesPlans {
    private final JSONObject platforms;

    public PublicizesPlans(JSONObject platforms) {
        this.platforms = platforms;
    }

    /**
     * @param platform 平台名，例如 ali
     * @return 该平台的参数，方案中没有该平台时为null
     */
    public PublicizesPlatformConfig getPubliceizesPlatformConfig(String platform) {
        // optJSONObject returns null both for a missing key and for a value that is not an object,
        // so both read as the platform being absent.
        JSONObject values = platforms.optJSONObject(platform);
        return values == null ? null : new PublicizesPlatformConfig(values);
    }
}
