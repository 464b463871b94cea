/*
 * Gson TypeToken subclass describing a List of Category for deserialisation.
 */
package com.caltanor.core.model

import com.google.gson.reflect.TypeToken

class CategoryListType : TypeToken<List<Category>>()
