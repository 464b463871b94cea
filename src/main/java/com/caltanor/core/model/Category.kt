/*
 * Category is a Gson-mapped, Serializable catalogue node that may nest subcategories. Its mixes
 * are not stored: each call filters the list held by RecommendationManager.INSTANCE by id.
 * parseCategories builds categories from a JSON array.
 */
package com.caltanor.core.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.caltanor.core.model.mixes.Mix
import app.brand.RecommendationManager
import java.io.Serializable
import org.json.JSONArray

@Keep
data class Category(
    val id: Int = 0,
    @SerializedName(value = "name")
    val name: String? = null,
    @SerializedName(value = "display_name")
    val displayName: String? = null,
    @SerializedName(value = "subcategories")
    var subcategories: MutableList<Category>? = null,
    var color: String? = null,
    @SerializedName(value = "bulk")
    var isBulk: Boolean = false,
    @SerializedName(value = "adult_restricted")
    val adultRestricted: Boolean? = null

) : Serializable {

    // Id -1 selects highlighted mixes, -5 publicity mixes, any other id the mixes of that section
    fun getMixes(): MutableList<Mix> {
        // A new list is built on every call, so changing the returned list does not alter the
        // manager's list.
        val filteredList = mutableListOf<Mix>()
        // Mixes with a null thumbProduct are skipped in every branch. For example, id 7 keeps only
        // mixes whose thumbProduct.sectionId is 7.
        when (id) {
            -1 -> RecommendationManager.INSTANCE.getMixes().forEach { mix ->
                mix.thumbProduct?.let {
                    if (it.isHighlight) {
                        filteredList.add(mix)
                    }
                }
            }
            -5 -> RecommendationManager.INSTANCE.getMixes().forEach { mix ->
                mix.thumbProduct?.let {
                    if (it.isPublicity) {
                        filteredList.add(mix)
                    }
                }
            }
            else -> RecommendationManager.INSTANCE.getMixes().forEach { mix ->
                mix.thumbProduct?.let {
                    if (it.sectionId == id) {
                        filteredList.add(mix)
                    }
                }
            }
        }
        return filteredList
    }

    fun getSubcategoryById(subCategoryId: Int): Category? {
        // Returns null when subcategories is null or no direct child matches; deeper levels are
        // not searched.
        return subcategories?.firstOrNull { it.id == subCategoryId }
    }

    companion object {

        fun parseCategories(categories: JSONArray): MutableList<Category> {
            val gson = Gson()
            // The subclass supplies the full List<Category> type, which Gson needs for the element
            // type.
            val collectionType = CategoryListType().type
            return gson.fromJson(categories.toString(), collectionType)
        }
    }
}
