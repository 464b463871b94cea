/*
 * Chooses how product cells are laid out, as a grid or as a list.
 */
package adapters

enum class ProductLayoutType {
    GRID,
    LIST
}
