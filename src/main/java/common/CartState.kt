package common

/**
 * False once the cart changed locally (add, remove, amount).
 */
object CartState {
    @JvmField
    var synced: Boolean = false
}
