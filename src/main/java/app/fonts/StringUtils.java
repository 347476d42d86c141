package app.fonts;

public final class StringUtils {

    public static String g(String a, String b) {
        return a + b;
    }

    public static StringBuilder j(String s) {
        return new StringBuilder(s);
    }
}
