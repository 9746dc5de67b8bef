package happy.util;

/** Coin and viewer counts as the room shows them: up to 9999 as they are, then in 万 (10 000) and 亿 (100 000 000). */
public class CrystalFormatter {

    public static String format(long value) {
        if (Math.abs(value) < 10000) return String.valueOf(value);
        if (Math.abs(value) < 100000000L) return trim(value / 10000.0) + "万";
        return trim(value / 100000000.0) + "亿";
    }

    public static String formatCoin(int value) {
        return format(value);
    }

    /** One decimal, without a trailing ".0": 1.25 -> "1.2", 3.0 -> "3". */
    private static String trim(double v) {
        String s = String.format(java.util.Locale.ROOT, "%.1f", Math.floor(v * 10) / 10);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }
}
