/*
 * Parses, converts, blends and formats RGBA colors, all through the private immutable ColorImpl.
 * ColorImpl implements both the API and rendering-service color interfaces, so converting between
 * them is a cast when the input is already a ColorImpl and a clamping copy otherwise. fromString
 * tries a named constant first, then a hex pattern, then an rgb()/rgba() pattern, and returns null
 * when none fits. The Named enum builds its constants once and records each packed ARGB value with
 * its name in colorNames as they are constructed. Text output is "transparent", CSS rgba or hex,
 * chosen from the alpha value.
 */
package com.ibm.vipr.util;

import com.ibm.vipr.api.IColor;
import com.ibm.vipr.renderingservice.api.IRSColor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Utility class for manipulating {@link IColor} objects.
 */
public class Color {

	/**
	 * Immutable color whose channels are clamped to 0..255 and alpha to 0..1 in the constructor,
	 * so every getter returns an in-range value; the hash is computed once because no field can
	 * change afterwards.
	 */
	private static class ColorImpl implements IColor, IRSColor {
		private final int red;
		private final int green;
		private final int blue;
		private final double alpha;
		private final int hashCode;
		
		private ColorImpl(int red_, int green_, int blue_, double alpha_) {
			red = clampByte(red_);
			green = clampByte(green_);
			blue = clampByte(blue_);
			alpha = clampRatio(alpha_);
			hashCode = Objects.hash(red, green, blue, alpha);
		}

		/**
		 * Opaque color: alpha defaults to 1.
		 */
		private ColorImpl(int red_, int green_, int blue_) {
			this(red_, green_, blue_, 1);
		}

		@Override
		public int getRed() {
			return red;
		}

		@Override
		public int getGreen() {
			return green;
		}

		@Override
		public int getBlue() {
			return blue;
		}

		@Override
		public double getAlpha() {
			return alpha;
		}

		@Override
		public String toString() {
			// Chooses the text form from alpha: exactly 0 gives the keyword, any other value below
			// 1 gives CSS text such as rgba(255,0,0,0.5), and 1 gives hex such as #ff0000.
			if (hasTransparency(this)) {
				if (Double.compare(getAlpha(), 0) == 0) {
					return "transparent";
				} else {
					return toCssRGBA(this);
				}
			} else {
				return toHexRGB(this);
			}
		}

		@Override
		public boolean equals(Object obj_) {
			// Compares channel by channel against any IColor implementation, not only ColorImpl,
			// with alpha compared through Double.compare rather than ==.
			if (obj_ == null || !(obj_ instanceof IColor)) {
				return false;
			} else {
				final IColor other = (IColor)obj_;
				return getRed() == other.getRed()
						&& getGreen() == other.getGreen()
						&& getBlue() == other.getBlue()
						&& Double.compare(getAlpha(), other.getAlpha()) == 0;
			}
		}
		
		@Override
		public int hashCode() {
			return hashCode;
		}
	}
	
	/**
	 * Matches a # followed by 3, 4, 6 or 8 hex digits, with optional surrounding whitespace; group
	 * 1 holds the digits without the #.
	 */
	private static final Pattern reHex = Pattern.compile("^\\s*#([0-9a-fA-F]{3,4}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})\\s*$");	
	/**
	 * Matches rgb(...) or rgba(...) with three integer channels, each optionally ending in %, plus
	 * an optional fourth alpha part that may carry a decimal fraction and %; group 4 is null when
	 * alpha is absent.
	 */
	private static final Pattern reRGBA = Pattern.compile("^\\s*rgba?\\s*\\(\\s*(\\d+\\%?)\\s*,\\s*(\\d+\\%?)\\s*,\\s*(\\d+\\%?)\\s*(?:,\\s*(\\d+(?:\\.\\d+)?\\%?)\\s*)?\\)\\s*");
	/**
	 * Packed ARGB value to constant name, filled by the Named constructor; where two constants
	 * share a value, such as aqua and cyan, the one declared later replaces the earlier name.
	 */
	private static final Map<Integer,String> colorNames = new HashMap<Integer,String>();
	
	/**
	 * Standard named colors.
	 */
	public static enum Named {
		/**
		 * Only constant with alpha 0; every other constant uses the opaque constructor.
		 */
		transparent	(new ColorImpl(0x00, 0x00, 0x00, 0.0)),
		black		(new ColorImpl(0x00, 0x00, 0x00)),
		navy		(new ColorImpl(0x00, 0x00, 0x80)),
		darkblue	(new ColorImpl(0x00, 0x00, 0x8b)),
		mediumblue	(new ColorImpl(0x00, 0x00, 0xcd)),
		blue		(new ColorImpl(0x00, 0x00, 0xff)),
		darkgreen	(new ColorImpl(0x00, 0x64, 0x00)),
		green		(new ColorImpl(0x00, 0x80, 0x00)),
		teal		(new ColorImpl(0x00, 0x80, 0x80)),
		darkcyan	(new ColorImpl(0x00, 0x8b, 0x8b)),
		deepskyblue	(new ColorImpl(0x00, 0xbf, 0xff)),
		darkturquoise(new ColorImpl(0x00, 0xce, 0xd1)),
		mediumspringgreen
					(new ColorImpl(0x00, 0xfa, 0x9a)),
		lime		(new ColorImpl(0x00, 0xff, 0x00)),
		springgreen	(new ColorImpl(0x00, 0xff, 0x7f)),
		aqua		(new ColorImpl(0x00, 0xff, 0xff)),
		cyan		(new ColorImpl(0x00, 0xff, 0xff)),
		midnightblue(new ColorImpl(0x19, 0x19, 0x70)),
		dodgerblue	(new ColorImpl(0x1e, 0x90, 0xff)),
		lightseagreen
					(new ColorImpl(0x20, 0xb2, 0xaa)),
		forestgreen	(new ColorImpl(0x22, 0x8b, 0x22)),
		seagreen	(new ColorImpl(0x2e, 0x8b, 0x57)),
		darkslategray
					(new ColorImpl(0x2f, 0x4f, 0x4f)),
		darkslategrey
					(new ColorImpl(0x2f, 0x4f, 0x4f)),
		limegreen	(new ColorImpl(0x32, 0xcd, 0x32)),
		mediumseagreen
					(new ColorImpl(0x3c, 0xb3, 0x71)),
		turquoise	(new ColorImpl(0x40, 0xe0, 0xd0)),
		royalblue	(new ColorImpl(0x41, 0x69, 0xe1)),
		steelblue	(new ColorImpl(0x46, 0x82, 0xb4)),
		darkslateblue
					(new ColorImpl(0x48, 0x3d, 0x8b)),
		mediumturquoise
					(new ColorImpl(0x48, 0xd1, 0xcc)),
		indigo		(new ColorImpl(0x4b, 0x00, 0x82)),
		darkolivegreen
					(new ColorImpl(0x55, 0x6b, 0x2f)),
		cadetblue	(new ColorImpl(0x5f, 0x9e, 0xa0)),
		cornflowerblue
					(new ColorImpl(0x64, 0x95, 0xed)),
		mediumaquamarine
					(new ColorImpl(0x66, 0xcd, 0xaa)),
		dimgray		(new ColorImpl(0x69, 0x69, 0x69)),
		dimgrey		(new ColorImpl(0x69, 0x69, 0x69)),
		slateblue	(new ColorImpl(0x6a, 0x5a, 0xcd)),
		olivedrab	(new ColorImpl(0x6b, 0x8e, 0x23)),
		slategray	(new ColorImpl(0x70, 0x80, 0x90)),
		slategrey	(new ColorImpl(0x70, 0x80, 0x90)),
		lightslategray
					(new ColorImpl(0x77, 0x88, 0x99)),
		lightslategrey
					(new ColorImpl(0x77, 0x88, 0x99)),
		mediumslateblue
					(new ColorImpl(0x7b, 0x68, 0xee)),
		lawngreen	(new ColorImpl(0x7c, 0xfc, 0x00)),
		chartreuse	(new ColorImpl(0x7f, 0xff, 0x00)),
		aquamarine	(new ColorImpl(0x7f, 0xff, 0xd4)),
		maroon		(new ColorImpl(0x80, 0x00, 0x00)),
		purple		(new ColorImpl(0x80, 0x00, 0x80)),
		olive		(new ColorImpl(0x80, 0x80, 0x00)),
		gray		(new ColorImpl(0x80, 0x80, 0x80)),
		grey		(new ColorImpl(0x80, 0x80, 0x80)),
		skyblue		(new ColorImpl(0x87, 0xce, 0xeb)),
		lightskyblue(new ColorImpl(0x87, 0xce, 0xfa)),
		blueviolet	(new ColorImpl(0x8a, 0x2b, 0xe2)),
		darkred		(new ColorImpl(0x8b, 0x00, 0x00)),
		darkmagenta	(new ColorImpl(0x8b, 0x00, 0x8b)),
		saddlebrown	(new ColorImpl(0x8b, 0x45, 0x13)),
		darkseagreen(new ColorImpl(0x8f, 0xbc, 0x8f)),
		lightgreen	(new ColorImpl(0x90, 0xee, 0x90)),
		mediumpurple(new ColorImpl(0x93, 0x70, 0xd8)),
		darkviolet	(new ColorImpl(0x94, 0x00, 0xd3)),
		palegreen	(new ColorImpl(0x98, 0xfb, 0x98)),
		darkorchid	(new ColorImpl(0x99, 0x32, 0xcc)),
		yellowgreen	(new ColorImpl(0x9a, 0xcd, 0x32)),
		sienna		(new ColorImpl(0xa0, 0x52, 0x2d)),
		brown		(new ColorImpl(0xa5, 0x2a, 0x2a)),
		darkgray	(new ColorImpl(0xa9, 0xa9, 0xa9)),
		darkgrey	(new ColorImpl(0xa9, 0xa9, 0xa9)),
		lightblue	(new ColorImpl(0xad, 0xd8, 0xe6)),
		greenyellow	(new ColorImpl(0xad, 0xff, 0x2f)),
		paleturquoise
					(new ColorImpl(0xaf, 0xee, 0xee)),
		lightsteelblue
					(new ColorImpl(0xb0, 0xc4, 0xde)),
		powderblue	(new ColorImpl(0xb0, 0xe0, 0xe6)),
		firebrick	(new ColorImpl(0xb2, 0x22, 0x22)),
		darkgoldenrod
					(new ColorImpl(0xb8, 0x86, 0x0b)),
		mediumorchid(new ColorImpl(0xba, 0x55, 0xd3)),
		rosybrown	(new ColorImpl(0xbc, 0x8f, 0x8f)),
		darkkhaki	(new ColorImpl(0xbd, 0xb7, 0x6b)),
		silver		(new ColorImpl(0xc0, 0xc0, 0xc0)),
		mediumvioletred
					(new ColorImpl(0xc7, 0x15, 0x85)),
		indianred	(new ColorImpl(0xcd, 0x5c, 0x5c)),
		peru		(new ColorImpl(0xcd, 0x85, 0x3f)),
		chocolate	(new ColorImpl(0xd2, 0x69, 0x1e)),
		tan			(new ColorImpl(0xd2, 0xb4, 0x8c)),
		lightgray	(new ColorImpl(0xd3, 0xd3, 0xd3)),
		lightgrey	(new ColorImpl(0xd3, 0xd3, 0xd3)),
		palevioletred
					(new ColorImpl(0xd8, 0x70, 0x93)),
		thistle		(new ColorImpl(0xd8, 0xbf, 0xd8)),
		orchid		(new ColorImpl(0xda, 0x70, 0xd6)),
		goldenrod	(new ColorImpl(0xda, 0xa5, 0x20)),
		crimson		(new ColorImpl(0xdc, 0x14, 0x3c)),
		gainsboro	(new ColorImpl(0xdc, 0xdc, 0xdc)),
		plum		(new ColorImpl(0xdd, 0xa0, 0xdd)),
		burlywood	(new ColorImpl(0xde, 0xb8, 0x87)),
		lightcyan	(new ColorImpl(0xe0, 0xff, 0xff)),
		lavender	(new ColorImpl(0xe6, 0xe6, 0xfa)),
		darksalmon	(new ColorImpl(0xe9, 0x96, 0x7a)),
		violet		(new ColorImpl(0xee, 0x82, 0xee)),
		palegoldenrod
					(new ColorImpl(0xee, 0xe8, 0xaa)),
		lightcoral	(new ColorImpl(0xf0, 0x80, 0x80)),
		khaki		(new ColorImpl(0xf0, 0xe6, 0x8c)),
		aliceblue	(new ColorImpl(0xf0, 0xf8, 0xff)),
		honeydew	(new ColorImpl(0xf0, 0xff, 0xf0)),
		azure		(new ColorImpl(0xf0, 0xff, 0xff)),
		sandybrown	(new ColorImpl(0xf4, 0xa4, 0x60)),
		wheat		(new ColorImpl(0xf5, 0xde, 0xb3)),
		beige		(new ColorImpl(0xf5, 0xf5, 0xdc)),
		whitesmoke	(new ColorImpl(0xf5, 0xf5, 0xf5)),
		mintcream	(new ColorImpl(0xf5, 0xff, 0xfa)),
		ghostwhite	(new ColorImpl(0xf8, 0xf8, 0xff)),
		salmon		(new ColorImpl(0xfa, 0x80, 0x72)),
		antiquewhite(new ColorImpl(0xfa, 0xeb, 0xd7)),
		linen		(new ColorImpl(0xfa, 0xf0, 0xe6)),
		lightgoldenrodyellow
					(new ColorImpl(0xfa, 0xfa, 0xd2)),
		oldlace		(new ColorImpl(0xfd, 0xf5, 0xe6)),
		red			(new ColorImpl(0xff, 0x00, 0x00)),
		fuchsia		(new ColorImpl(0xff, 0x00, 0xff)),
		magenta		(new ColorImpl(0xff, 0x00, 0xff)),
		deeppink	(new ColorImpl(0xff, 0x14, 0x93)),
		orangered	(new ColorImpl(0xff, 0x45, 0x00)),
		tomato		(new ColorImpl(0xff, 0x63, 0x47)),
		hotpink		(new ColorImpl(0xff, 0x69, 0xb4)),
		coral		(new ColorImpl(0xff, 0x7f, 0x50)),
		darkorange	(new ColorImpl(0xff, 0x8c, 0x00)),
		lightsalmon	(new ColorImpl(0xff, 0xa0, 0x7a)),
		orange		(new ColorImpl(0xff, 0xa5, 0x00)),
		lightpink	(new ColorImpl(0xff, 0xb6, 0xc1)),
		pink		(new ColorImpl(0xff, 0xc0, 0xcb)),
		gold		(new ColorImpl(0xff, 0xd7, 0x00)),
		peachpuff	(new ColorImpl(0xff, 0xda, 0xb9)),
		navajowhite	(new ColorImpl(0xff, 0xde, 0xad)),
		moccasin	(new ColorImpl(0xff, 0xe4, 0xb5)),
		bisque		(new ColorImpl(0xff, 0xe4, 0xc4)),
		mistyrose	(new ColorImpl(0xff, 0xe4, 0xe1)),
		blanchedalmond
					(new ColorImpl(0xff, 0xeb, 0xcd)),
		papayawhip	(new ColorImpl(0xff, 0xef, 0xd5)),
		lavenderblush
					(new ColorImpl(0xff, 0xf0, 0xf5)),
		seashell	(new ColorImpl(0xff, 0xf5, 0xee)),
		cornsilk	(new ColorImpl(0xff, 0xf8, 0xdc)),
		lemonchiffon(new ColorImpl(0xff, 0xfa, 0xcd)),
		floralwhite	(new ColorImpl(0xff, 0xfa, 0xf0)),
		snow		(new ColorImpl(0xff, 0xfa, 0xfa)),
		yellow		(new ColorImpl(0xff, 0xff, 0x00)),
		lightyellow	(new ColorImpl(0xff, 0xff, 0xe0)),
		ivory		(new ColorImpl(0xff, 0xff, 0xf0)),
		white		(new ColorImpl(0xff, 0xff, 0xff));
		
		public final IColor color;
		
		private Named(IColor color_) {
			color = color_;
			// Referring to Color's static members here initialises Color first if it is not yet
			// initialised, so colorNames exists before the first put.
			colorNames.put(Color.valueOf(color_), toString());
		}
	}

	/**
	 * Floors before clamping, so 12.7 becomes 12, -3 becomes 0 and 300 becomes 255; interpolate
	 * rounds beforehand so its results are not truncated here.
	 */
	private static int clampByte(double value) {
		int rv = (int)Math.floor(value);
		return rv < 0 ? 0 : rv > 255 ? 255 : rv; 
	}
	
	/**
	 * Clamps into 0..1; NaN passes through unchanged because both comparisons are false.
	 */
	private static double clampRatio(double value) {
		return value < 0 ? 0 : value > 1 ? 1 : value;
	}
	
	/**
	 * Reads one rgb() channel: a trailing % scales 0..100 to 0..255, so 50% gives 50*255/100 =
	 * 127.5, floored to 127; a plain integer is only clamped, so 300 gives 255. A digit run too
	 * large for int fails to parse and yields 0.
	 */
	private static int parseByte(String part) {
		try {
			final int n = part.length() - 1;
			if (part.charAt(n) == '%') {
				final double p = Double.parseDouble(part.substring(0,  n));
				return clampByte(p * 0xFF / 100);
			} else {
				return clampByte(Integer.parseInt(part));
			}
		} catch (NumberFormatException ex) {
			return 0;
		} catch (IndexOutOfBoundsException ex) {
			// Empty input, should never happen unless regex is wrong
			return 0;
		}
	}
	
	/**
	 * Reads the alpha part: a trailing % divides by 100, so 50% gives 0.5, while 0.25 stays 0.25
	 * and 2 clamps to 1; text that fails to parse yields 0.
	 */
	private static double parseRatio(String part) {
		try {
			final int n = part.length() - 1;
			if (part.charAt(n) == '%') {
				final double p = Double.parseDouble(part.substring(0,  n));
				return clampRatio(p / 100);
			} else {
				return clampRatio(Double.parseDouble(part));
			}
		} catch (NumberFormatException ex) {
			return 0.0;
		} catch (IndexOutOfBoundsException ex) {
			// Empty input, should never happen unless regex is wrong
			return 0.0;
		}
	}
	
	/**
	 * Returns a standard, immutable color instance.
	 * 
	 * @param color_ input color
	 * @return immutable color
	 */
	public static IColor immutable(IColor color_) {
		if (color_ == null) {
			return null;
		} else if (color_ instanceof ColorImpl) {
			return color_;
		} else {
			return new ColorImpl(color_.getRed(), color_.getGreen(), color_.getBlue(), color_.getAlpha());
		}
	}
	
	/**
	 * Converts for the rendering service without allocating when the color is already a ColorImpl,
	 * since that class implements both interfaces; null stays null.
	 */
	public static IRSColor toRSColor(IColor color_) {
		if (color_ == null) {
			return null;
		} else if (color_ instanceof ColorImpl) {
			return (ColorImpl)color_;
		} else {
			return new ColorImpl(color_.getRed(), color_.getGreen(), color_.getBlue(), color_.getAlpha());
		}
	}
	
	/**
	 * Reverse of toRSColor: casts a ColorImpl back, otherwise copies the rendering-service color's
	 * channels and alpha.
	 */
	public static IColor fromRSColor(IRSColor color_) {
		if (color_ == null) {
			return null;
		} else if (color_ instanceof ColorImpl) {
			return (ColorImpl)color_;
		} else {
			return new ColorImpl(color_.getRed(), color_.getGreen(), color_.getBlue(), color_.getAlpha());
		}
	}
	
	/**
	 * Parses a color and returns the corresponding {@link IColor} instance.
	 * 
	 * @param str_ input color
	 * @return immutable color
	 */
	public static IColor fromString(String str_) {
		IColor rv = null;

		try {
			// Name lookup is case-insensitive through toLowerCase, so "Red" finds red, but
			// whitespace around a name is not trimmed; a null string throws NullPointerException
			// here. An unknown name makes valueOf throw IllegalArgumentException, which moves on
			// to the pattern checks.
			return Named.valueOf(str_.toLowerCase()).color;
		} catch (IllegalArgumentException ex) {
			Matcher matcher = reHex.matcher(str_);
			if (matcher.matches()) {
				String hex = matcher.group(1);
				// Short forms are widened and then fall through, with no break, into the
				// full-length case, so #abc becomes aabbcc and #abcd becomes aabbccdd.
				switch(hex.length()) {
				case 3: // #RGB
				{
					final char[] chars = new char[6];
					chars[0] = hex.charAt(0);
					chars[1] = hex.charAt(0);
					chars[2] = hex.charAt(1);
					chars[3] = hex.charAt(1);
					chars[4] = hex.charAt(2);
					chars[5] = hex.charAt(2);
					hex = String.valueOf(chars);
				}
				
				case 6: // #RRGGBB
				{
					rv = new ColorImpl(
							Integer.parseInt(hex.substring(0, 2), 16),
							Integer.parseInt(hex.substring(2, 4), 16),
							Integer.parseInt(hex.substring(4, 6), 16));
				}
					break;
				
				case 4: // #RGBA
				{
					final char[] chars = new char[8];
					chars[0] = hex.charAt(0);
					chars[1] = hex.charAt(0);
					chars[2] = hex.charAt(1);
					chars[3] = hex.charAt(1);
					chars[4] = hex.charAt(2);
					chars[5] = hex.charAt(2);
					chars[6] = hex.charAt(3);
					chars[7] = hex.charAt(3);
					hex = String.valueOf(chars);
				}
				
				case 8: // #RRGGBBAA
				{
					// The alpha byte is divided by 255: #ff000080 gives 128/255 ≈ 0.502, and ff
					// gives exactly 1.0.
					rv = new ColorImpl(
							Integer.parseInt(hex.substring(0, 2), 16),
							Integer.parseInt(hex.substring(2, 4), 16),
							Integer.parseInt(hex.substring(4, 6), 16),
							(double)clampByte(Integer.parseInt(hex.substring(6, 8), 16))/(double)0xFF);
				}
				break;
				}
			} else {
				// Only reached when the hex pattern fails; if this pattern fails too, rv stays
				// null and null is returned.
				matcher = reRGBA.matcher(str_);
				if (matcher.matches()) {
					rv = new ColorImpl(
							parseByte(matcher.group(1)),
							parseByte(matcher.group(2)),
							parseByte(matcher.group(3)),
							matcher.group(4) != null ? parseRatio(matcher.group(4)) : 1.0);
				}
			}
		}
		return rv;
	}

	/**
	 * Blends each channel as c1 + (c2 - c1) * ratio after clamping ratio to 0..1 and rounds the
	 * channels, so red 0 to 255 at 0.5 gives 127.5, rounded to 128. A ratio of 0 or 1, or equal
	 * colors, returns one endpoint in immutable form, so two nulls return null; in the blending
	 * branch a null color throws NullPointerException.
	 */
	public static IColor interpolate(IColor color1_, IColor color2_, double ratio_) {
		final double ratio = clampRatio(ratio_);
		if (Double.compare(ratio, 0.0) == 0 || equals(color1_, color2_)) {
			return immutable(color1_);
		} else if (Double.compare(ratio,  1.0) == 0) {
			return immutable(color2_);
		} else {
			final double dr = color2_.getRed() - color1_.getRed();
			final double dg = color2_.getGreen() - color1_.getGreen();
			final double db = color2_.getBlue() - color1_.getBlue();
			final double da = color2_.getAlpha() - color1_.getAlpha();
			return new ColorImpl(
					(int)Math.round(color1_.getRed() + dr * ratio),
					(int)Math.round(color1_.getGreen() + dg * ratio),
					(int)Math.round(color1_.getBlue() + db * ratio),
					color1_.getAlpha() + da * ratio);
		}
	}
	
	/**
	 * Rendering-service variant: converts both inputs to IColor, blends them, and converts the
	 * result back; for ColorImpl inputs each conversion is only a cast.
	 */
	public static IRSColor interpolate(IRSColor color1_, IRSColor color2_, double ratio_) {
		return toRSColor(interpolate(fromRSColor(color1_), fromRSColor(color2_), ratio_));
	}

	/**
	 * Utility method for checking equality of two (nullable) {@link IColor} instances.
	 * 
	 * @param color1_ first color
	 * @param color2_ second color
	 * @return true if both colors are equal or both are nulls
	 */
	public static boolean equals(IColor color1_, IColor color2_) {
		// The identity check covers both-null and same-instance; otherwise the result follows the
		// first argument's equals.
		return color1_ == color2_ || (color1_ != null && color1_.equals(color2_));
	}

	/**
	 * Converts input color to packed form.
	 * 
	 * @param color_ input color
	 * @return integer representation of color
	 */
	public static int valueOf(IColor color_) {
		// Packs as ARGB: alpha 1.0 puts 0xFF in the top byte and makes the int negative, so opaque
		// white is 0xFFFFFFFF, which is -1, and alpha 0.5 gives floor(127.5) = 0x7F. Channels are
		// shifted without masking, so they must already lie in 0..255.
		return clampByte(255 * color_.getAlpha()) << 24
				| color_.getRed() << 16
				| color_.getGreen() << 8
				| color_.getBlue();
	}
	
	/**
	 * Tests whether color has transparency
	 * 
	 * @param color_ color to test
	 * @return true if color has transparency
	 */
	public static boolean hasTransparency(IColor color_) {
		// Any alpha below 1, including 0, counts as transparency.
		return color_.getAlpha() < 1.0;
	}
	
	/**
	 * Converts color to CSS rgba value.
	 * 
	 * @param color_ input color
	 * @return CSS rgba value
	 */
	public static String toCssRGBA(IColor color_) {
		// Alpha is printed through Double.toString, so 0.5 appears as 0.5 and an opaque color as
		// 1.0.
		return "rgba(" + color_.getRed() + "," + color_.getGreen() + "," + color_.getBlue() + "," + color_.getAlpha() + ")";
	}
	
	/**
	 * Lookup table of 256 two-digit lowercase hex strings, where index 10 gives 0a; an index
	 * outside 0..255 throws IndexOutOfBoundsException.
	 */
	private static List<String> HEX = IntStream.rangeClosed(0, 255).mapToObj(_n -> (_n < 16 ? "0" : "") + Integer.toHexString(_n)).collect(Collectors.toList());

	/**
	 * Converts color to hex RGB value.
	 * 
	 * @param color_ input color
	 * @return hex version of color
	 */
	public static String toHexRGB(IColor color_) {
		// Alpha is dropped; ColorImpl's clamping keeps its channels within the table's range.
		return "#" + HEX.get(color_.getRed()) + HEX.get(color_.getGreen()) + HEX.get(color_.getBlue());
	}
}
