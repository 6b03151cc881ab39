/*
 * Formats with four decimals in the default locale, e.g. 0.123456 as 0.1235.
 */
package dradelia.helper;

public class DoubleHelper {

	public static String Draw(double value) {
		return String.format("%.4f", value);
	}

}
