package services;

import com.caltanor.core.model.Category;
import com.caltanor.core.model.CategoryListType;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import java.util.List;

import http.HttpRequestsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Fuel response handler for a category list (categories or subcategories): gives (categories,
 * null), or (null, error text) on an HTTP error or a body that does not parse.
 */
public final class CategoriesLoadedWrapper extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public final Function2<List<Category>, String, Unit> callBack;

    public CategoriesLoadedWrapper(Function2<? super List<Category>, ? super String, Unit> callBack) {
        super(3);
        this.callBack = (Function2<List<Category>, String, Unit>) (Function2) callBack;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        HttpRequestsKt.parseResult(result, new CategoryListType().getType(), this.callBack);
        return Unit.INSTANCE;
    }
}
