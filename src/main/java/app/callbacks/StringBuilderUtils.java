package app.callbacks;

public final class StringBuilderUtils {

    public static String joinParts(StringBuilder stringBuilder, String storeWhatsapp2, String separator, int storeId, String storeName) {
        stringBuilder.append(storeWhatsapp2).append(separator).append(storeId).append(storeName);
        String buildVia = stringBuilder.toString();
        return buildVia;
    }
}
