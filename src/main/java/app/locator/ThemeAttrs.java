package app.locator;

public final class ThemeAttrs {
    public static final int[] themeAttrs = {2130969506, 2130969648};
}
