/*
 * Checks each of the three values with Kotlin's checkNotNullParameter, in order. The first null
 * value throws with its paired name, and the later values are not checked.
 */
package app.callbacks;

import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;
import kotlin.jvm.internal.Intrinsics;

public final class ParamChecks {
		public static void checkParamsNotNull(Request request, String name0, Response response, String name1, Result result, String name2){
			Intrinsics.checkNotNullParameter(request, name0);
			Intrinsics.checkNotNullParameter(response, name1);
			Intrinsics.checkNotNullParameter(result, name2);
		}
}
