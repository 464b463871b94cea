package app.locator;

import java.util.Objects;

/**
 * Immutable settings value. equals, hashCode and toString all cover the same 13 fields.
 */
public final class CaltanorCoreConfig {

    public final String applicationId;
    public final String serverUrl;
    public final String oAuthClientId;
    public final String oAuthClientSecret;
    public final String merconnectPayUrl;
    public final String appsFlyerDevKey;
    public final int brandId;
    public final String testCep;
    public final int marketId;
    public final String ddd;
    public final boolean testMode;
    public final int versionCode;
    public final String versionName;

    /**
     * Mask example: defaultsMask = 3 blanks applicationId and serverUrl, while 0 keeps every argument.
     * Bit 32 is not checked, so appsFlyerDevKey is always stored as passed.
     */
    public CaltanorCoreConfig(String applicationId, String serverUrl, String oAuthClientId, String oAuthClientSecret, String merconnectPayUrl, String appsFlyerDevKey, int brandId, String testCep, int marketId, String ddd, boolean testMode, int versionCode, String versionName, int defaultsMask) {
        // Each set bit of defaultsMask replaces the matching argument with its default value
        applicationId = (defaultsMask & 1) != 0 ? "" : applicationId;
        serverUrl = (defaultsMask & 2) != 0 ? "" : serverUrl;
        oAuthClientId = (defaultsMask & 4) != 0 ? "" : oAuthClientId;
        oAuthClientSecret = (defaultsMask & 8) != 0 ? "" : oAuthClientSecret;
        merconnectPayUrl = (defaultsMask & 16) != 0 ? "" : merconnectPayUrl;
        brandId = (defaultsMask & 64) != 0 ? 0 : brandId;
        testCep = (defaultsMask & 128) != 0 ? "" : testCep;
        marketId = (defaultsMask & 256) != 0 ? 0 : marketId;
        ddd = (defaultsMask & 512) != 0 ? "" : ddd;
        testMode = (defaultsMask & 1024) != 0 ? false : testMode;
        versionCode = (defaultsMask & 2048) != 0 ? 0 : versionCode;
        versionName = (defaultsMask & 4096) != 0 ? "" : versionName;

        this.applicationId = applicationId;
        this.serverUrl = serverUrl;
        this.oAuthClientId = oAuthClientId;
        this.oAuthClientSecret = oAuthClientSecret;
        this.merconnectPayUrl = merconnectPayUrl;
        this.appsFlyerDevKey = appsFlyerDevKey;
        this.brandId = brandId;
        this.testCep = testCep;
        this.marketId = marketId;
        this.ddd = ddd;
        this.testMode = testMode;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CaltanorCoreConfig)) return false;
        CaltanorCoreConfig config = (CaltanorCoreConfig) other;
        if (!Objects.equals(this.applicationId, config.applicationId)) return false;
        if (!Objects.equals(this.serverUrl, config.serverUrl)) return false;
        if (!Objects.equals(this.oAuthClientId, config.oAuthClientId)) return false;
        if (!Objects.equals(this.oAuthClientSecret, config.oAuthClientSecret)) return false;
        if (!Objects.equals(this.merconnectPayUrl, config.merconnectPayUrl)) return false;
        if (!Objects.equals(this.appsFlyerDevKey, config.appsFlyerDevKey)) return false;
        if (this.brandId != config.brandId) return false;
        if (!Objects.equals(this.testCep, config.testCep)) return false;
        if (this.marketId != config.marketId) return false;
        if (!Objects.equals(this.ddd, config.ddd)) return false;
        if (this.testMode != config.testMode) return false;
        if (this.versionCode != config.versionCode) return false;
        return Objects.equals(this.versionName, config.versionName);
    }

    @Override
    public int hashCode() {
        // Every String field must be non-null here, or hashCode throws NullPointerException.
        // equals tolerates nulls through Objects.equals.
        int i = this.applicationId.hashCode() * 31;
        int i2 = (i + this.serverUrl.hashCode()) * 31;
        int i3 = (i2 + this.oAuthClientId.hashCode()) * 31;
        int i4 = (i3 + this.oAuthClientSecret.hashCode()) * 31;
        int i5 = (i4 + this.merconnectPayUrl.hashCode()) * 31;
        // The int fields and testMode (as 1 or 0) are folded into the same multiply-by-31 chain as
        // the strings, in declaration order.
        int i6 = ((i5 + this.appsFlyerDevKey.hashCode()) * 31 + this.brandId) * 31;
        int i7 = ((i6 + this.testCep.hashCode()) * 31 + this.marketId) * 31;
        int i8 = (i7 + this.ddd.hashCode()) * 31;
        int i9 = ((i8 + (this.testMode ? 1 : 0)) * 31 + this.versionCode) * 31;
        return this.versionName.hashCode() + i9;
    }

    @Override
    public String toString() {
        return "CaltanorCoreConfig(applicationId=" + this.applicationId + ", serverUrl=" + this.serverUrl + ", oAuthClientId=" + this.oAuthClientId + ", oAuthClientSecret=" + this.oAuthClientSecret + ", merconnectPayUrl=" + this.merconnectPayUrl + ", appsFlyerDevKey=" + this.appsFlyerDevKey + ", brandId=" + this.brandId + ", testCep=" + this.testCep + ", marketId=" + this.marketId + ", ddd=" + this.ddd + ", testMode=" + this.testMode + ", versionCode=" + this.versionCode + ", versionName=" + this.versionName + ')';
    }
}
