package adapters

/**
 * An adapter whose product cells follow the grid/list toggle.
 */
interface ProductLayoutUpdater {
    fun setLayoutType(layoutType: ProductLayoutType)
}
