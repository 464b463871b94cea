package adapters

import com.caltanor.core.model.Category
import com.caltanor.core.model.mixes.Mix

/**
 * A row of the offers home: a section header (category), one product cell (mix) or the sponsored
 * row (mixes).
 */
data class ListItem(
    val category: Category? = null,
    val mix: Mix? = null,
    val mixes: List<Mix>? = null
)
