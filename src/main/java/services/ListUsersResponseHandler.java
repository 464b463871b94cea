/*
 * Delegates each Fuel completion to parseResult with the Gson type for a list of user profiles and
 * the stored two-argument callback. The request and response are ignored.
 */
package services;

import com.caltanor.core.model.UserProfile;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import http.HttpRequestsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Fuel response handler for the members of a shared list: gives (users, null), or (null, error
 * text).
 */
public final class ListUsersResponseHandler extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public final Function2<List<UserProfile>, String, Unit> callBack;

    public ListUsersResponseHandler(Function2<? super List<UserProfile>, ? super String, Unit> callBack) {
        super(3);
        // The raw cast drops the wildcard bounds of the parameter so the field can hold exact
        // types. It is unchecked.
        this.callBack = (Function2<List<UserProfile>, String, Unit>) (Function2) callBack;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        // The TypeToken subclass carries List of UserProfile past erasure so Gson knows the
        // element type.
        HttpRequestsKt.parseResult(result, new TypeToken<List<UserProfile>>() {
        }.getType(), this.callBack);
        return Unit.INSTANCE;
    }
}
