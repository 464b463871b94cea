package app.brand;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Implementação simples de preferência usando o SharedPreferences do Android.
 */
public final class PreferencesStore {
    public final SharedPreferences preferences;

    public PreferencesStore(Context context) {
        // Opens the private "<package>_preferences" file. BrandRepository.getBrand reads the same
        // file directly, so both must keep this name.
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Obtem uma string salva em preferências.
     */
    public final String getString(String key) {
        // A missing key yields an empty string, never null.
        String string = this.preferences.getString(key, "");
        return string == null ? "" : string;
    }

    /**
     * Grava uma string nas preferências.
     */
    public final void putString(String key, String value) {
        // A null value is ignored and the earlier stored value is kept. apply() writes
        // asynchronously.
        if (value != null) {
            this.preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Obtem um inteiro salvo em preferências.
     */
    public final int getInt(String key) {
        // A missing key yields 0, which cannot be told apart from a stored 0.
        return this.preferences.getInt(key, 0);
    }

    /**
     * Grava um inteiro nas preferências.
     */
    public final void putInt(String key, Integer value) {
        if (value != null) {
            this.preferences.edit().putInt(key, value).apply();
        }
    }

    public final boolean getBoolean(String key) {
        return this.preferences.getBoolean(key, false);
    }

    public final void putBoolean(String key, Boolean value) {
        if (value != null) {
            this.preferences.edit().putBoolean(key, value).apply();
        }
    }
}
