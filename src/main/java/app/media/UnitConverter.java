/*
 * Rounds float products and quotients to ints by adding 0.5 and truncating, and converts
 * typographic points, 72 per inch, to pixels.
 */
package app.media;

public class UnitConverter 
{
	public static int ratioRounded(float num, float denom) {
		return (int)(num / denom + 0.5f);
	}
	public static int productRounded(float f1, float f2) {
		return (int)(f1 * f2 + 0.5f);
	}
	public static int quotientRounded(float num, float denom) {
		return (int)(num / denom + 0.5f);
	}
	
	public static int pointsToPixels(float points, float pointsPerInch, float pixelsPerInch) {
		// Example with 36 points, 160 pixels per inch and pointsPerInch 2: 36/72*160 = 80, then
		// 80/2 + 0.5 truncates to 40.
		return ratioRounded(points / 72 * pixelsPerInch, pointsPerInch);
	}
	public static int pointsToPixelsRounded(float points, float pointsPerInch, float pixelsPerInch) {
		return quotientRounded(points / 72 * pixelsPerInch, pointsPerInch);
	}
	
	public static int pointsScaled(float points, float scaleFactor) {
		return (int)(points / 72 * scaleFactor);
	}
	public static int scaleRounded(float points, float scaleFactor) {
		return (int)(points * scaleFactor + 0.5f);
	}
}
