package app.callbacks;

import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;
import kotlin.jvm.internal.Intrinsics;

/**
 * Checks three values, each paired with the name reported for it.
 */
public final class ParamChecksKt {
		public static void checkParamsNotNull(Request noName_0, String name0, Response noName_1, String name1, Result noName_2, String name2){
			Intrinsics.checkNotNullParameter(noName_0, name0);
			Intrinsics.checkNotNullParameter(noName_1, name1);
			Intrinsics.checkNotNullParameter(noName_2, name2);
		}
}
