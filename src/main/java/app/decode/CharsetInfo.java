/*
 * Computes, once when the class loads, the default charset's name and whether that name equals
 * "SJIS" or "EUC_JP", ignoring case.
 */
package app.decode;

import java.nio.charset.Charset;

public final class CharsetInfo {
   public static final String DEFAULT_CHARSET_NAME = Charset.defaultCharset().name();
   public static final boolean IS_SJIS_OR_EUC_JP = "SJIS".equalsIgnoreCase(DEFAULT_CHARSET_NAME) || "EUC_JP".equalsIgnoreCase(DEFAULT_CHARSET_NAME);
}
