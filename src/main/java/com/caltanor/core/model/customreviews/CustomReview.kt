package com.caltanor.core.model.customreviews

import androidx.annotation.Keep

/**
 * A market's survey; answers are sent per question id.
 */
@Keep
data class CustomReview(
    val id: Int = 0,
    val questions: List<Question> = emptyList()
) {

    @Keep
    data class Question(
        val id: Int = 0,
        val text: String = ""
    )
}
