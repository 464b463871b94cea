/*
 * Plain JUnit tests, without a Robolectric runner, of how parsed categories pick their mixes from
 * RecommendationManager.mixesBySection and how a removed product leaves them. mixesBySection is
 * static, so each test puts the entries it needs under its own key. Category -1 takes highlight
 * mixes, -5 publicity mixes, and a real id the mixes whose products carry that section_id, all
 * read from key 0 while currentSectionId is null. The second test traces a product id shared by
 * two mixes of section 7.
 */
package com.caltanor.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caltanor.core.model.mixes.Mix;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import app.brand.RecommendationManager;

import org.json.JSONArray;
import org.junit.Test;

public class CategoryTest {
    @Test
    public void sectionsPickTheirMixesAndCategoriesParse() throws Exception {
        Gson gson = new Gson();
        Mix highlight = gson.fromJson("{\"id\":1,\"products\":[{\"section_id\":9,\"highlight\":true}]}", Mix.class);
        Mix sponsored = gson.fromJson("{\"id\":2,\"products\":[{\"section_id\":4,\"publicity\":true}]}", Mix.class);
        Mix plain = gson.fromJson("{\"id\":3,\"products\":[{\"section_id\":9}]}", Mix.class);
        // Mixes are put under key 0 with currentSectionId null, and parseCategories draws from
        // that entry.
        RecommendationManager.currentSectionId = null;
        RecommendationManager.mixesBySection.put(0, Arrays.asList(highlight, sponsored, plain));

        List<Category> categories = Category.Companion.parseCategories(new JSONArray(
                "[{\"id\":-1},{\"id\":-5},{\"id\":9,\"subcategories\":[{\"id\":91,\"name\":\"Sucos\"}]}]"));
        // From [highlight, sponsored, plain]: -1 keeps highlight, -5 keeps sponsored, and 9 keeps
        // highlight and plain (both section_id 9) in list order.
        assertEquals(Arrays.asList(highlight), categories.get(0).getMixes());
        assertEquals(Arrays.asList(sponsored), categories.get(1).getMixes());
        assertEquals(Arrays.asList(highlight, plain), categories.get(2).getMixes());
        // getSubcategoryById finds 91 among the parsed subcategories and returns null for the
        // unknown 92.
        assertEquals("Sucos", categories.get(2).getSubcategoryById(91).getName());
        assertNull(categories.get(2).getSubcategoryById(92));
    }

    // a product leaves the first mix of its section that holds it; the section's other mixes stay
    @Test
    public void removedProductLeavesTheOtherMixes() {
        Gson gson = new Gson();
        Mix first = gson.fromJson("{\"id\":1,\"products\":[{\"id\":5,\"section_id\":7},{\"id\":6,\"section_id\":7}]}", Mix.class);
        Mix second = gson.fromJson("{\"id\":2,\"products\":[{\"id\":5,\"section_id\":7}]}", Mix.class);
        RecommendationManager.mixesBySection.put(7, Arrays.asList(first, second));
        // Product id 5 is in both mixes; the one passed comes from the second mix, yet it is
        // removed from the first, which keeps product 6 at index 0 while both mixes stay listed as
        // ids 1 and 2.
        RecommendationManager.INSTANCE.removeProductFromMixes(second.getProducts().get(0));
        List<Mix> left = RecommendationManager.mixesBySection.get(7);
        assertEquals(Arrays.asList(1, 2), Arrays.asList(left.get(0).getId(), left.get(1).getId()));
        assertEquals(6, left.get(0).getProducts().get(0).getId());
    }
}
