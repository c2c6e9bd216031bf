/*
 * Parses whitespace-trimmed numeric text and rounds values to hundredths.
 */
package Base;

public class NAVAIDUtil
{
    public static int toInt(String s)
    {
        return Integer.parseInt(s.trim());
    }

    public static double toDouble(String s)
    {
        return Double.parseDouble(s.trim());
    }

    // Two decimal places, for display
    public static double roundToXDecimalPoints(double val)
    {
        // For example 3.14159 becomes 314.159, rounds to 314, then 3.14.
        return Math.round(val * 100.0) / 100.0;
    }
}
