package app.locator

/**
 * Holds the app settings that com.caltanor.CaltanorApplication installs at start.
 */
class AppConfigHolder {
    @JvmField
    var config: CaltanorCoreConfig? = null

    companion object {
        private val holder = AppConfigHolder()

        fun getInstance(): AppConfigHolder = holder
    }
}
