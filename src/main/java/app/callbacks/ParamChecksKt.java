package app.callbacks;

/**
 * Checks three values, each paired with the name reported for it.
 */
public final class ParamChecksKt {
		public static void checkParamsNotNull(o4.x_2 noName_0, String name0, o4.b0_2 noName_1, String name1, v4.a noName_2, String name2){
			a0.d.g(noName_0, name0);
			a0.d.g(noName_1, name1);
			a0.d.g(noName_2, name2);
		}
}
