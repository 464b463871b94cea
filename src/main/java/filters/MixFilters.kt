package filters

import com.caltanor.core.model.mixes.Mix

object MixFilters {
    /**
     * Orders the mixes by their thumb product for the sort picked in the products menu
     * (RecommendationManager.selectedSortCode): 1 A-Z, 2 Z-A, 3 lowest price, 4 highest price.
     */
    @JvmStatic
    fun sortMixes(sortCode: Int, mixes: List<Mix>): List<Mix> = when (sortCode) {
        1 -> mixes.sortedBy { it.thumbProduct?.description.orEmpty().lowercase() }
        2 -> mixes.sortedByDescending { it.thumbProduct?.description.orEmpty().lowercase() }
        3 -> mixes.sortedBy { it.thumbProduct?.price ?: 0.0 }
        4 -> mixes.sortedByDescending { it.thumbProduct?.price ?: 0.0 }
        else -> mixes
    }
}
