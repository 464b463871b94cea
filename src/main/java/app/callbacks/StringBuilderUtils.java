/*
 * Appends prefix, separator, id and suffix to the caller's builder and returns its whole content.
 * Because the builder is mutated, earlier content stays in the result: an empty builder with
 * "lists", "/", 42 and "" returns "lists/42".
 */
package app.callbacks;

public final class StringBuilderUtils {

    public static String joinParts(StringBuilder stringBuilder, String prefix, String separator, int id, String suffix) {
        stringBuilder.append(prefix).append(separator).append(id).append(suffix);
        String joined = stringBuilder.toString();
        return joined;
    }
}
