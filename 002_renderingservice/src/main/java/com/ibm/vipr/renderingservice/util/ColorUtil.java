/*
 * Turns color names, hex strings and CSS rgb()/rgba() strings into immutable colors, builds colors
 * from RGB or HSL parts, blends two colors, and writes colors back out as hex, CSS or HSL values.
 * Every color created here is a private ColorImpl whose constructor clamps its inputs, so its
 * channels are always valid indexes into the 256-entry HEX table used by the hex formatters. The
 * Named enum fills the shared colorNames map as its constants are built, keying each name by the
 * packed ARGB int from valueOf. getName forces that build before reading the map, and fromString
 * checks the enum before trying the two patterns.
 */
package com.ibm.vipr.renderingservice.util;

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
 * Functions for dealing with colors. Any color channel value used by this class, will be
 * truncated to between 0 and 255. Any alpha value will be within 0 and 1.
 */
public class ColorUtil
{
    /**
     * Accepts '#' followed by exactly 3, 4, 6 or 8 hex digits, with optional surrounding
     * whitespace; group 1 holds the digits without the '#', and its length picks the case in
     * fromString.
     */
    private static final Pattern reHex = Pattern.compile(
            "^\\s*#([0-9a-fA-F]{3,4}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})\\s*$");
    /**
     * Accepts rgb( or rgba( with three whole-number channels, each optionally a percentage, plus
     * an optional fourth alpha value that may have a decimal part or a percent sign. The prefix
     * does not decide whether alpha is present: group 4 is null exactly when the fourth value is
     * absent, and that is what isCssRGB and isCssRGBA test.
     */
    private static final Pattern reRGBA = Pattern.compile(
            "^\\s*rgba?\\s*\\(\\s*(\\d+\\%?)\\s*,\\s*(\\d+\\%?)\\s*,\\s*(\\d+\\%?)" +
            "\\s*(?:,\\s*(\\d+(?:\\.\\d+)?\\%?)\\s*)?\\)\\s*");

    /**
     * Maps a packed ARGB value from valueOf to a constant name and is written only by the Named
     * constructor. When two constants share a value the later one overwrites the earlier, so
     * 0,255,255 maps to cyan rather than aqua, and each gray/grey pair and fuchsia/magenta resolve
     * to the grey spelling and to magenta.
     */
    private final static Map<Integer, String> colorNames = new HashMap<>();
    /**
     * Two-digit lowercase hex text for 0 to 255, indexed by channel value; index 10 gives 0a
     * because values under 16 get a leading zero. Callers must pass values already in that range.
     */
    private static List<String> HEX = IntStream.rangeClosed(0, 255)
            .mapToObj(_n -> (_n < 16 ? "0" : "") + Integer.toHexString(_n))
            .collect(Collectors.toList());

    /**
     * Each constant's color is opaque except transparent, which has alpha 0. fromString looks
     * constants up by lowercased name, and pairs such as aqua and cyan hold equal colors.
     */
    public enum Named
    {
        transparent(new ColorImpl(0, 0, 0, 0)),

        black(new ColorImpl(0, 0, 0)),
        navy(new ColorImpl(0, 0, 128)),
        darkblue(new ColorImpl(0, 0, 139)),
        mediumblue(new ColorImpl(0, 0, 205)),
        blue(new ColorImpl(0, 0, 255)),
        darkgreen(new ColorImpl(0, 100, 0)),
        green(new ColorImpl(0, 128, 0)),
        teal(new ColorImpl(0, 128, 128)),
        darkcyan(new ColorImpl(0, 139, 139)),
        deepskyblue(new ColorImpl(0, 191, 255)),
        darkturquoise(new ColorImpl(0, 206, 209)),
        mediumspringgreen(new ColorImpl(0, 250, 154)),
        lime(new ColorImpl(0, 255, 0)),
        springgreen(new ColorImpl(0, 255, 127)),
        aqua(new ColorImpl(0, 255, 255)),
        cyan(new ColorImpl(0, 255, 255)),
        midnightblue(new ColorImpl(25, 25, 112)),
        dodgerblue(new ColorImpl(30, 144, 255)),
        lightseagreen(new ColorImpl(32, 178, 170)),
        forestgreen(new ColorImpl(34, 139, 34)),
        seagreen(new ColorImpl(46, 139, 87)),
        darkslategray(new ColorImpl(47, 79, 79)),
        darkslategrey(new ColorImpl(47, 79, 79)),
        limegreen(new ColorImpl(50, 205, 50)),
        mediumseagreen(new ColorImpl(60, 179, 113)),
        turquoise(new ColorImpl(64, 224, 208)),
        royalblue(new ColorImpl(65, 105, 225)),
        steelblue(new ColorImpl(70, 130, 180)),
        darkslateblue(new ColorImpl(72, 61, 139)),
        mediumturquoise(new ColorImpl(72, 209, 204)),
        indigo(new ColorImpl(75, 0, 130)),
        darkolivegreen(new ColorImpl(85, 107, 47)),
        cadetblue(new ColorImpl(95, 158, 160)),
        cornflowerblue(new ColorImpl(100, 149, 237)),
        mediumaquamarine(new ColorImpl(102, 205, 170)),
        dimgray(new ColorImpl(105, 105, 105)),
        dimgrey(new ColorImpl(105, 105, 105)),
        slateblue(new ColorImpl(106, 90, 205)),
        olivedrab(new ColorImpl(107, 142, 35)),
        slategray(new ColorImpl(112, 128, 144)),
        slategrey(new ColorImpl(112, 128, 144)),
        lightslategray(new ColorImpl(119, 136, 153)),
        lightslategrey(new ColorImpl(119, 136, 153)),
        mediumslateblue(new ColorImpl(123, 104, 238)),
        lawngreen(new ColorImpl(124, 252, 0)),
        chartreuse(new ColorImpl(127, 255, 0)),
        aquamarine(new ColorImpl(127, 255, 212)),
        maroon(new ColorImpl(128, 0, 0)),
        purple(new ColorImpl(128, 0, 128)),
        olive(new ColorImpl(128, 128, 0)),
        gray(new ColorImpl(128, 128, 128)),
        grey(new ColorImpl(128, 128, 128)),
        skyblue(new ColorImpl(135, 206, 235)),
        lightskyblue(new ColorImpl(135, 206, 250)),
        blueviolet(new ColorImpl(138, 43, 226)),
        darkred(new ColorImpl(139, 0, 0)),
        darkmagenta(new ColorImpl(139, 0, 139)),
        saddlebrown(new ColorImpl(139, 69, 19)),
        darkseagreen(new ColorImpl(143, 188, 143)),
        lightgreen(new ColorImpl(144, 238, 144)),
        mediumpurple(new ColorImpl(147, 112, 216)),
        darkviolet(new ColorImpl(148, 0, 211)),
        palegreen(new ColorImpl(152, 251, 152)),
        darkorchid(new ColorImpl(153, 50, 204)),
        yellowgreen(new ColorImpl(154, 205, 50)),
        sienna(new ColorImpl(160, 82, 45)),
        brown(new ColorImpl(165, 42, 42)),
        darkgray(new ColorImpl(169, 169, 169)),
        darkgrey(new ColorImpl(169, 169, 169)),
        lightblue(new ColorImpl(173, 216, 230)),
        greenyellow(new ColorImpl(173, 255, 47)),
        paleturquoise(new ColorImpl(175, 238, 238)),
        lightsteelblue(new ColorImpl(176, 196, 222)),
        powderblue(new ColorImpl(176, 224, 230)),
        firebrick(new ColorImpl(178, 34, 34)),
        darkgoldenrod(new ColorImpl(184, 134, 11)),
        mediumorchid(new ColorImpl(186, 85, 211)),
        rosybrown(new ColorImpl(188, 143, 143)),
        darkkhaki(new ColorImpl(189, 183, 107)),
        silver(new ColorImpl(192, 192, 192)),
        mediumvioletred(new ColorImpl(199, 21, 133)),
        indianred(new ColorImpl(205, 92, 92)),
        peru(new ColorImpl(205, 133, 63)),
        chocolate(new ColorImpl(210, 105, 30)),
        tan(new ColorImpl(210, 180, 140)),
        lightgray(new ColorImpl(211, 211, 211)),
        lightgrey(new ColorImpl(211, 211, 211)),
        palevioletred(new ColorImpl(216, 112, 147)),
        thistle(new ColorImpl(216, 191, 216)),
        orchid(new ColorImpl(218, 112, 214)),
        goldenrod(new ColorImpl(218, 165, 32)),
        crimson(new ColorImpl(220, 20, 60)),
        gainsboro(new ColorImpl(220, 220, 220)),
        plum(new ColorImpl(221, 160, 221)),
        burlywood(new ColorImpl(222, 184, 135)),
        lightcyan(new ColorImpl(224, 255, 255)),
        lavender(new ColorImpl(230, 230, 250)),
        darksalmon(new ColorImpl(233, 150, 122)),
        violet(new ColorImpl(238, 130, 238)),
        palegoldenrod(new ColorImpl(238, 232, 170)),
        lightcoral(new ColorImpl(240, 128, 128)),
        khaki(new ColorImpl(240, 230, 140)),
        aliceblue(new ColorImpl(240, 248, 255)),
        honeydew(new ColorImpl(240, 255, 240)),
        azure(new ColorImpl(240, 255, 255)),
        sandybrown(new ColorImpl(244, 164, 96)),
        wheat(new ColorImpl(245, 222, 179)),
        beige(new ColorImpl(245, 245, 220)),
        whitesmoke(new ColorImpl(245, 245, 245)),
        mintcream(new ColorImpl(245, 255, 250)),
        ghostwhite(new ColorImpl(248, 248, 255)),
        salmon(new ColorImpl(250, 128, 114)),
        antiquewhite(new ColorImpl(250, 235, 215)),
        linen(new ColorImpl(250, 240, 230)),
        lightgoldenrodyellow(new ColorImpl(250, 250, 210)),
        oldlace(new ColorImpl(253, 245, 230)),
        red(new ColorImpl(255, 0, 0)),
        fuchsia(new ColorImpl(255, 0, 255)),
        magenta(new ColorImpl(255, 0, 255)),
        deeppink(new ColorImpl(255, 20, 147)),
        orangered(new ColorImpl(255, 69, 0)),
        tomato(new ColorImpl(255, 99, 71)),
        hotpink(new ColorImpl(255, 105, 180)),
        coral(new ColorImpl(255, 127, 80)),
        darkorange(new ColorImpl(255, 140, 0)),
        lightsalmon(new ColorImpl(255, 160, 122)),
        orange(new ColorImpl(255, 165, 0)),
        lightpink(new ColorImpl(255, 182, 193)),
        pink(new ColorImpl(255, 192, 203)),
        gold(new ColorImpl(255, 215, 0)),
        peachpuff(new ColorImpl(255, 218, 185)),
        navajowhite(new ColorImpl(255, 222, 173)),
        moccasin(new ColorImpl(255, 228, 181)),
        bisque(new ColorImpl(255, 228, 196)),
        mistyrose(new ColorImpl(255, 228, 225)),
        blanchedalmond(new ColorImpl(255, 235, 205)),
        papayawhip(new ColorImpl(255, 239, 213)),
        lavenderblush(new ColorImpl(255, 240, 245)),
        seashell(new ColorImpl(255, 245, 238)),
        cornsilk(new ColorImpl(255, 248, 220)),
        lemonchiffon(new ColorImpl(255, 250, 205)),
        floralwhite(new ColorImpl(255, 250, 240)),
        snow(new ColorImpl(255, 250, 250)),
        yellow(new ColorImpl(255, 255, 0)),
        lightyellow(new ColorImpl(255, 255, 224)),
        ivory(new ColorImpl(255, 255, 240)),
        white(new ColorImpl(255, 255, 255));

        public final IRSColor color;

        Named(IRSColor _color)
        {
            color = _color;
            // Runs once per constant during enum initialization; toString here returns the
            // constant's name. The key comes from valueOf, so getName can find the name from any
            // color with equal packed values.
            colorNames.put(ColorUtil.valueOf(_color), toString());
        }
    }

    /**
     * Immutable color that stores already clamped channels; equality and hashing use the clamped
     * values, and equals accepts any IRSColor with the same four values.
     */
    private static class ColorImpl implements IRSColor
    {
        private final int red;

        private final int green;

        private final int blue;

        private final double alpha;

        /**
         * Computed once in the constructor, which works because every field it depends on is
         * final.
         */
        private final int hashCode;

        @Override
        public int getRed()
        {
            return red;
        }

        @Override
        public int getGreen()
        {
            return green;
        }

        @Override
        public int getBlue()
        {
            return blue;
        }

        @Override
        public double getAlpha()
        {
            return alpha;
        }

        private ColorImpl(int _red, int _green, int _blue, double _alpha)
        {
            // Clamping here keeps channels within 0 to 255 and alpha within 0 to 1, whatever the
            // caller passes; for example, 300 becomes 255 and -5 becomes 0.
            red = ColorUtil.clampByte(_red);
            green = ColorUtil.clampByte(_green);
            blue = ColorUtil.clampByte(_blue);
            alpha = ColorUtil.clampRatio(_alpha);
            hashCode = Objects.hash(red, green, blue, alpha);
        }

        private ColorImpl(int _red, int _green, int _blue)
        {
            this(_red, _green, _blue, 1);
        }

        @Override
        public boolean equals(Object _obj)
        {
            if(_obj == null || (!(_obj instanceof IRSColor))) return false;

            IRSColor color = (IRSColor)_obj;

            return getRed() == color.getRed() &&
                   getGreen() == color.getGreen() &&
                   getBlue() == color.getBlue() &&
                   Double.compare(getAlpha(), color.getAlpha()) == 0;
        }

        @Override
        public int hashCode()
        {
            return hashCode;
        }

        @Override
        public String toString()
        {
            // Alpha 0 prints as transparent, alpha between 0 and 1 as rgba (for example
            // rgba(255,0,0,0.5)), and alpha 1 as #rrggbb (for example #ff0000).
            if(hasTransparency(this))
            {
                if(Double.compare(getAlpha(), 0) == 0) return "transparent";

                return ColorUtil.toCssRGBA(this);
            } else return ColorUtil.toHexRGB(this);
        }
    }

    /**
     * Floors before clamping, so 127.5 becomes 127 and -0.2 becomes 0. Callers pass ints or alpha
     * scaled by 255, both of which widen to double.
     */
    private static int clampByte(double _value)
    {
        int value = (int)Math.floor(_value);

        return (value < 0 ? 0 : (value > 255 ? 255 : value));
    }

    /**
     * Limits a fraction to 0 to 1; for example, 1.4 becomes 1 and -0.3 becomes 0.
     */
    private static double clampRatio(double _value)
    {
        return (_value < 0 ? 0 : (_value > 1 ? 1 : _value));
    }

    /**
     * Reads one rgb() channel. A trailing percent sign maps 0 to 100 onto 0 to 255, so 50% gives
     * 127.5, which is floored to 127. Plain integers are clamped, so 300 gives 255.
     */
    private static int parseByte(String _str)
    {
        try
        {
            int lastIndex = _str.length() - 1;

            if(_str.charAt(lastIndex) == '%')
                return clampByte(Double.parseDouble(_str.substring(0, lastIndex)) * 255 / 100);
            else return clampByte(Integer.parseInt(_str));
        }
        catch(NumberFormatException | IndexOutOfBoundsException ex)
        {
            // An empty string makes charAt(-1) throw, and unparseable text throws while parsing;
            // both cases yield 0.
            return 0;
        }
    }

    /**
     * Reads an alpha value: 50% gives 0.5, 0.25 stays 0.25, and 2 is clamped to 1.
     */
    private static double parseRatio(String _str)
    {
        try
        {
            int lastIndex = _str.length() - 1;

            if(_str.charAt(lastIndex) == '%') return clampRatio(Double.parseDouble(_str.substring(0, lastIndex)) / 100);
            else return clampRatio(Double.parseDouble(_str));
        }
        catch(NumberFormatException | IndexOutOfBoundsException ex)
        {
            // Uses the same fallback as parseByte: empty or unparseable input gives alpha 0.
            return 0;
        }
    }

    private static final double OneThird = 1. / 3.;

    /**
     * Returns one RGB channel as a 0 to 1 fraction for hue position _t, where _p and _q are the
     * low and high bounds computed in hsla. _t is wrapped back into 0 to 1 once, so a hue in 0 to
     * 1 shifted by plus or minus a third still lands inside that range.
     */
    private static double hue2rgb(double _p, double _q, double _t)
    {
        if(_t < 0) _t += 1;
        if(_t > 1) _t -= 1;

        // The channel rises linearly from _p to _q over the first sixth, stays at _q until one
        // half, falls back to _p by two thirds, and stays at _p for the rest.
        if(_t < 1. / 6.) return _p + ((_q - _p) * 6 * _t);
        if(_t < 0.5) return _q;
        if(_t < 2. / 3.) return _p + ((_q - _p) * (2. / 3. - _t) * 6);

        return _p;
    }

    public static IRSColor clone(IRSColor _color)
    {
        // Null stays null. Otherwise a new ColorImpl is built from the four getters, which also
        // clamps values coming from other IRSColor implementations.
        if(_color == null) return null;

        return new ColorImpl(_color.getRed(), _color.getGreen(), _color.getBlue(), _color.getAlpha());
    }

    public static IRSColor rgb(int _red, int _green, int _blue)
    {
        return new ColorImpl(_red, _green, _blue, 1.);
    }

    public static IRSColor rgba(int _red, int _green, int _blue, double _alpha)
    {
        return new ColorImpl(_red, _green, _blue, _alpha);
    }

    public static IRSColor hsl(double _h, double _s, double _l)
    {
        return hsla(_h, _s, _l, 1.);
    }

    /**
     * Expects hue, saturation and lightness as 0 to 1 fractions, with hue as a fraction of a full
     * turn; zero saturation gives a grey of lightness times 255. Example: hsl(0, 1, 0.5) gives q =
     * 1 and p = 0. Red uses t = 1/3 and gets q, green uses t = 0 and gets p, and blue's t = -1/3
     * wraps to 2/3 and gets p, so the result is 255, 0, 0.
     */
    public static IRSColor hsla(double _h, double _s, double _l, double _a)
    {
        double r, g, b;

        if(Double.compare(_s, 0) == 0) r = g = b = ((int)Math.round(_l * 255));
        else
        {
            // q is the top of the channel range, and p is 2l minus q, so the two bounds sit
            // equally either side of the lightness.
            double q = (_l < 0.5 ? (_l * (1. + _s)) : ((_l + _s) - (_l * _s)));
            double p = ((2 * _l) - q);

            r = (int)Math.round(hue2rgb(p, q, _h + OneThird) * 255.);
            g = (int)Math.round(hue2rgb(p, q, _h) * 255.);
            b = (int)Math.round(hue2rgb(p, q, _h - OneThird) * 255.);
        }

        // The constructor clamps alpha, and also any rounded channel that falls outside 0 to 255.
        return new ColorImpl((int)r, (int)g, (int)b, _a);
    }

    /**
     * Tries a named color, then a hex string, then a CSS rgb()/rgba() string, and returns null if
     * none matches. The input must not be null, because toLowerCase is called on it before any
     * check. The named lookup ignores case but not surrounding whitespace, whereas both patterns
     * allow whitespace.
     */
    public static IRSColor fromString(String _colorStr)
    {
        try
        {
            // Enum valueOf throws IllegalArgumentException for an unknown name, which sends
            // control to the parsing branch below; a match returns the shared constant's color.
            return Named.valueOf(_colorStr.toLowerCase()).color;
        }
        catch(IllegalArgumentException ex)
        {
            IRSColor color = null;
            Matcher matcher = reHex.matcher(_colorStr);

            if(matcher.matches())
            {
                String group = matcher.group(1);

                switch(group.length())
                {
                    // Short forms double each digit and then fall through into the long form; for
                    // example, #abc becomes aabbcc, which gives 170, 187, 204.
                    case 3:
                        group = String.valueOf(new char[] {
                                group.charAt(0), group.charAt(0),
                                group.charAt(1), group.charAt(1),
                                group.charAt(2), group.charAt(2)});
                    case 6:
                        color = new ColorImpl(
                                Integer.parseInt(group.substring(0, 2), 16),
                                Integer.parseInt(group.substring(2, 4), 16),
                                Integer.parseInt(group.substring(4, 6), 16));
                        break;

                    // Uses the same doubling for four digits and falls through to case 8; for
                    // example, #f008 becomes ff000088.
                    case 4:
                        group = String.valueOf(new char[] {
                                group.charAt(0), group.charAt(0),
                                group.charAt(1), group.charAt(1),
                                group.charAt(2), group.charAt(2),
                                group.charAt(3), group.charAt(3)});
                    case 8:
                        // The last two digits are alpha divided by 255, so 88 hex (136) gives
                        // about 0.533 and ff gives exactly 1.
                        color = new ColorImpl(
                                Integer.parseInt(group.substring(0, 2), 16),
                                Integer.parseInt(group.substring(2, 4), 16),
                                Integer.parseInt(group.substring(4, 6), 16),
                                clampByte(Integer.parseInt(group.substring(6, 8), 16)) / 255.);
                        break;
                }
            } else
            {
                matcher = reRGBA.matcher(_colorStr);

                if(matcher.matches())
                {
                    // A missing fourth group means opaque, so rgba(1,2,3) gives alpha 1 and
                    // rgb(1,2,3,0.5) gives alpha 0.5; the prefix is not checked against the number
                    // of values.
                    color = new ColorImpl(
                            parseByte(matcher.group(1)),
                            parseByte(matcher.group(2)),
                            parseByte(matcher.group(3)),
                            (matcher.group(4) != null ? parseRatio(matcher.group(4)) : 1));
                }
            }

            return color;
        }
    }

    /**
     * Blends linearly: each channel is color1 plus ratio times the difference, rounded, while
     * alpha is blended without rounding. The ratio is clamped to 0 to 1. For black to white at
     * 0.5, each channel is 127.5, which rounds to 128.
     */
    public static IRSColor interpolate(IRSColor _color1, IRSColor _color2, double _ratio)
    {
        double ratio = clampRatio(_ratio);

        // The end points and equal colors return copies without any arithmetic; when both colors
        // are null this returns null.
        if(Double.compare(ratio, 0) == 0 || equalsRGBA(_color1, _color2)) return clone(_color1);
        else if(Double.compare(ratio, 1) == 0) return clone(_color2);

        double deltaR = (_color2.getRed() - _color1.getRed());
        double deltaG = (_color2.getGreen() - _color1.getGreen());
        double deltaB = (_color2.getBlue() - _color1.getBlue());
        double deltaA = (_color2.getAlpha() - _color1.getAlpha());

        return new ColorImpl((int)Math.round(_color1.getRed() + (deltaR * ratio)),
                (int)Math.round(_color1.getGreen() + (deltaG * ratio)),
                (int)Math.round(_color1.getBlue() + (deltaB * ratio)),
                _color1.getAlpha() + (deltaA * ratio));
    }

    /**
     * @param _color
     *            the color
     * @return hue, saturation, lightness and alpha values for the specified color
     */
    public static double[] toHsl(IRSColor _color)
    {
        // Works on 0 to 1 fractions of each channel. The returned hue is a fraction of a turn in 0
        // to 1, which matches what hsla expects.
        double r = _color.getRed() / 255.;
        double g = _color.getGreen() / 255.;
        double b = _color.getBlue() / 255.;

        double max = Math.max(Math.max(r, g), b);
        double min = Math.min(Math.min(r, g), b);
        double sum = min + max;

        // saturation is done later

        double l = sum / 2;
        double s, h;

        // Equal max and min would make the range zero; this branch avoids the division and gives
        // greys 0 hue and 0 saturation.
        if(Double.compare(max, min) == 0) // achromatic
        {
            s = 0.;
            h = 0.;
        } else
        {
            double range = (max - min);

            // Neither denominator can be zero here, because with max above min, sum is above 0 and
            // below 2.
            s = (l > 0.5 ? range / (2 - sum) : range / sum);

            // The maximum channel picks the hue sector. Adding 6 when green is below blue keeps
            // the red sector's value non-negative. Example: red 255,0,0 gives l 0.5, s 1 and h 0.
            if(Double.compare(max, r) == 0) // red
            {
                h = ((g - b) / range) + (g < b ? 6 : 0);
            } else if(Double.compare(max, g) == 0) // green
            {
                h = ((b - r) / range) + 2;
            } else // blue
            {
                h = ((r - g) / range) + 4;
            }

            h /= 6;
        }

        return new double[] {h, s, l, _color.getAlpha()};
    }

    /**
     * Opaque CSS form with no spaces and no alpha; for example, rgb(255,0,0).
     */
    public static String toCssRGB(IRSColor _color)
    {
        return "rgb(" + _color.getRed() + "," + _color.getGreen() + "," + _color.getBlue() + ")";
    }

    /**
     * Alpha is written with Java's double formatting, so opaque colors print 1.0, as in
     * rgba(255,0,0,1.0).
     */
    public static String toCssRGBA(IRSColor _color)
    {
        return "rgba(" + _color.getRed() + "," + _color.getGreen() + "," + _color.getBlue() + "," + _color.getAlpha() +
               ")";
    }

    /**
     * Ignores alpha; each channel must be 0 to 255 to index HEX.
     */
    public static String toHexRGB(IRSColor _color)
    {
        return "#" + HEX.get(_color.getRed()) + HEX.get(_color.getGreen()) + HEX.get(_color.getBlue());
    }

    /**
     * Alpha is scaled by 255 and floored, so 0.5 gives 127, written 7f. Parsing that string back
     * gives 127/255, slightly under 0.5.
     */
    public static String toHexRGBA(IRSColor _color)
    {
        return "#" + HEX.get(_color.getRed()) + HEX.get(_color.getGreen()) + HEX.get(_color.getBlue()) +
               HEX.get(clampByte(_color.getAlpha() * 255));
    }

    /**
     * Same as toHexRGBA, but the alpha byte comes first.
     */
    public static String toHexARGB(IRSColor _color)
    {
        return "#" + HEX.get(clampByte(_color.getAlpha() * 255)) + HEX.get(_color.getRed()) +
               HEX.get(_color.getGreen()) + HEX.get(_color.getBlue());
    }

    /**
     * Falls back to the color's own toString, which for ColorImpl is transparent, rgba(...) or
     * #rrggbb.
     */
    public static String toNamedColor(IRSColor _color)
    {
        String name = getName(_color);

        return (name != null ? name : _color.toString());
    }

    public static String getName(IRSColor _color)
    {
        // The names are filled as the Named constants are built, so make sure they are.
        Named.values();
        // Only exact packed matches are found, so a color whose alpha floors to a byte other than
        // 0 or 255 never has a name.
        return colorNames.get(ColorUtil.valueOf(_color));
    }

    /**
     * Packs alpha, red, green and blue into one int, one byte each from the top. Opaque red is
     * 0xFFFF0000, a negative int, and fully transparent black is 0. Channels outside 0 to 255
     * would overlap their neighbouring bytes.
     */
    public static int valueOf(IRSColor _color)
    {
        return (clampByte(_color.getAlpha() * 255) << 24) | (_color.getRed() << 16) | (_color.getGreen() << 8) |
               _color.getBlue();
    }

    public static boolean isCssRGB(String _value)
    {
        if(_value == null) return false;

        Matcher m = reRGBA.matcher(_value);

        // True for a full match with no fourth value, so rgba(1,2,3) also counts as rgb.
        return (m.matches() && m.group(4) == null);
    }

    public static boolean isCssRGBA(String _value)
    {
        if(_value == null) return false;

        Matcher m = reRGBA.matcher(_value);

        // True only when a fourth value is present, whether the prefix is rgb or rgba.
        return (m.matches() && m.group(4) != null);
    }

    public static boolean hasTransparency(IRSColor _color)
    {
        // Any alpha below 1 counts, including fully transparent 0.
        return _color.getAlpha() < 1;
    }

    public static boolean equalsRGBA(IRSColor _color1, IRSColor _color2)
    {
        // The same reference, including two nulls, counts as equal; otherwise the first color's
        // equals decides, so a null first color with a non-null second gives false.
        return (_color1 == _color2 || (_color1 != null && _color1.equals(_color2)));
    }

    public static boolean equalsRGB(IRSColor _color1, IRSColor _color2)
    {
        // Works like equalsRGBA but ignores alpha.
        if(_color1 == _color2) return true;

        if((_color1 == null || _color2 == null)) return false;

        return _color1.getRed() == _color2.getRed() &&
               _color1.getGreen() == _color2.getGreen() &&
               _color1.getBlue() == _color2.getBlue();
    }
}
