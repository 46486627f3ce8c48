/*
 * Models a font as four optional parts (family list, size, style and weight), read from CSS-like
 * text and written back as CSS. parse splits the text into semicolon-separated entries and sends
 * bare or "font" entries through parseShorthand, which reads style, weight and size words and then
 * hands the remaining text to parseFamily. create returns null when every part is null, so input
 * with nothing recognizable yields null rather than an empty Font. merge overlays one font's
 * non-null parts on another's. Fields are final and the hash is computed once in the constructor.
 */
package com.ibm.vipr.renderingservice.property;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("Duplicates")
public class Font {
	/**
	 * Used both to split shorthand tokens and to decide which family names familyToCss must quote.
	 */
	private static final Pattern reWhitespace = Pattern.compile("\\s+");
	private static final Pattern reSemiColon = Pattern.compile("\\s*;\\s*");
	private static final Pattern reComma = Pattern.compile("\\s*,\\s*");
	
	/**
	 * Trims and strips one pair of matching outer quotes, then maps empty to null: " 'Times New
	 * Roman' " gives "Times New Roman", "''" gives null, and a lone "'" (length 1) is kept as is.
	 */
	private static String normalize(final String _family) {
		String result = null;
		int length = 0;
		if (_family != null) {
			result = _family.trim();
			length = result.length();
			if (length>1) {
				char c = result.charAt(0);
				if ((c=='\'' || c=='\"') && c==result.charAt(length-1)) {
					result = result.substring(1, length-1);
					length = result.length();
				}
			}
		}
		return (length>0) ? result : null;
	}
	
	public static Font create(final List<String> _family, final Length _size, final FontStyle _style, final FontWeight _weight) {
		return (_family==null && _size==null && _style==null && _weight==null) ? null : new Font(_family, _size, _style, _weight);
	}
	
	/**
	 * Parts set in _merge win over _current: {Arial, 12px, null, Bold} merged with {null, 14px,
	 * Italic, null} gives {Arial, 14px, Italic, Bold}.
	 */
	public static Font merge(final Font _current, final Font _merge) {
		if (_current==null)
	        return _merge;
		if (_merge==null)
			return _current;
		return Font.create(
				(_merge.family!=null) ? _merge.family : _current.family,
				(_merge.size!=null) ? _merge.size : _current.size,
				(_merge.style!=null) ? _merge.style : _current.style,
				(_merge.weight!=null) ? _merge.weight : _current.weight
		);
	}
	
	/**
	 * Unlike parseFamily, the result is wrapped unmodifiable; null input and a list whose names
	 * all normalize away both give null.
	 */
	public static List<String> normalizeFamily(final List<String> _family) {
		ArrayList<String> family = null;
		if (_family!=null) {
			final int fontCount = _family.size();
			family = new ArrayList<>(fontCount);
			for(int i=0; i<fontCount; ++i) {
				final String font = normalize(_family.get(i));
				if (font!=null)
					family.add(font);
			}
			if (family.size()<1)
				family = null;
		}
		return (family==null) ? null : Collections.<String>unmodifiableList(family);
	}
	
	/**
	 * "Arial, 'Times New Roman',,serif" splits into four parts, the empty one is dropped, and the
	 * result is [Arial, Times New Roman, serif]; null when nothing survives.
	 */
	public static List<String> parseFamily(final String _value) {
		List<String> result = null;
		if (_value!=null) {
			final String[] parts = reComma.split(_value);
			final int fontCount = parts.length;
			result = new ArrayList<>(fontCount);
			for(int i=0; i<fontCount; ++i) {
				final String font = normalize(parts[i]);
				if (font!=null)
					result.add(font);
			}
			if (result.size()<1)
				result = null;
		}
		return result;
	}
	
	/**
	 * Order-sensitive, null-safe comparison: two null lists are equal, and a null entry only
	 * matches another null entry.
	 */
	public static boolean familyEqual(final List<String> _a, final List<String> _b) {
		if (_a==_b)
			return true;
		if (_a==null || _b==null)
			return false;
		final int len = _a.size();
		if (len != _b.size())
			return false;
		for(int i=0; i<len; ++i) {
			final String entryA = _a.get(i);
			final String entryB = _b.get(i);
			if (entryA != entryB && (entryA == null || entryA.equals(entryB) == false))
				return false;
		}
		return true;
	}
	
	/**
	 * Joins with ", " and double-quotes names containing whitespace: [Times New Roman, serif]
	 * gives "\"Times New Roman\", serif"; null gives "".
	 */
	public static String familyToCss(final List<String> _family) {
		final StringBuilder result = new StringBuilder();
		if (_family!=null) {
			for (String font : _family) {
				final boolean quote = reWhitespace.matcher(font).find();
				if (result.length()>0)
					result.append(", ");
				if (quote)
					result.append('\"');
				result.append(font);
				if (quote)
					result.append('\"');
			}
		}
		return result.toString();
	}
	
	/**
	 * Walks whitespace-separated tokens; style and weight words may repeat in any order, and the
	 * first token that parses as a Length ends the scan, so "italic bold 12pt Arial, serif" gives
	 * Italic, Bold, 12pt, [Arial, serif].
	 */
	private static Font parseShorthand(final String _shortHand) {
		final int len = (_shortHand==null) ? 0 : _shortHand.length();
		if (len<1)
			return null;
		
		List<String> family = null;
		Length size = null;
		FontStyle style = null;
		FontWeight weight = null;
		
		// start is the current token's start, lastIndex the next token's start, and familyStart
		// the point after the last recognized word, where family text begins.
		int start = 0, end, lastIndex;
		int familyStart = 0;
		final Matcher match = reWhitespace.matcher(_shortHand);
		while(start<len) {
			if (match.find()) {
				lastIndex = match.end();
				end = match.start();
			} else {
				// With no whitespace left, the final token runs to the end of the string.
				end = lastIndex = len;
			}
			
			final String section = _shortHand.substring(start, end);
			start = lastIndex;
			
			final FontStyle matchStyle = FontStyle.parse(section);
			if (matchStyle != null) {
				if (matchStyle == FontStyle.Normal) { //Normal can mean either a normal font style or normal font weight, so only fill in whichever has not been defined
					// "bold normal" keeps Bold as the weight and sets only the style to Normal;
					// "normal italic" ends with style Italic and weight Normal.
					if (style==null)
						style = matchStyle;
					if (weight==null)
						weight = FontWeight.Normal;
				} else { //Italic is the only non-normal style, so always set it
					style = matchStyle;
				}
				familyStart = lastIndex;
				continue;
			}
			
			final FontWeight matchWeight = FontWeight.parse(section);
			if (matchWeight != null) {
				if (weight==null || matchWeight != FontWeight.Normal) //Normal can mean either a normal font weight or normal font style, so only use it if no weight has been defined
					weight = matchWeight;
				familyStart = lastIndex;
				continue;
			}
			
			// An unrecognized token sets size back to null and does not move familyStart, so
			// "Arial, serif" alone leaves familyStart at 0.
			size = Length.parse(section);
			if (size != null) {
				familyStart = lastIndex;
				break;
			}
		}
		// familyStart 0 means no word was recognized, so the whole string is read as the family
		// list; familyStart at the end leaves family null.
		if (familyStart<_shortHand.length()) {
			family = parseFamily((familyStart<1) ? _shortHand : _shortHand.substring(familyStart));
		}
		
		return create(family, size, style, weight);
	}
	
	/**
	 * Later entries override earlier ones, and a "font" entry replaces all four parts. "font: bold
	 * 12px Arial; font-style: italic" gives Bold, 12px, [Arial], Italic. Property names are
	 * compared as written (case-sensitive, untrimmed before the colon), and an entry starting with
	 * ':' is skipped.
	 */
	public static Font parse(final String _value) {
		if (_value==null)
			return null;
		
		List<String> family = null;
		Length size = null;
		FontStyle style = null;
		FontWeight weight = null;
		
		final String[] entries = reSemiColon.split(_value.trim());
		
		for(String entry : entries) {
			int idx = entry.indexOf(':');
			String property = null;
			String value = null;
			if (idx<0 && entry.length()>0) {
				property = "font";
				value = entry;
			} else if (idx>0) {
				property = entry.substring(0, idx);
				value = entry.substring(idx+1).trim();
			}
			if (property!=null && value!=null) {
				switch (property) {
				case "font":
					Font temp = Font.parseShorthand(value);
					if (temp != null) {
						family = temp.family;
						size = temp.size;
						style = temp.style;
						weight = temp.weight;
					}
					break;
				case "font-size":
					// A value that fails to parse here sets the part to null, clearing anything
					// set by an earlier entry.
					size = Length.parse(value);
					break;
				case "font-family":
					family = Font.parseFamily(value);
					break;
				case "font-style":
					style = FontStyle.parse(value);
					break;
				case "font-weight":
					weight = FontWeight.parse(value);
					break;
				default:
					break;
				}
			}
		}
		
		return create(family, size, style, weight);
	}
	
	public final List<String> family;
	public final Length size;
	public final FontStyle style;
	public final FontWeight weight;
	
	private final int hashCode;
	
	public Font(final List<String> _family, final Length _size, final FontStyle _style, final FontWeight _weight) {
		this.family = _family;
		this.size = _size;
		this.style = _style;
		this.weight = _weight;
		
		this.hashCode = Objects.hash(_family, _size, _style, _weight);
	}
	
	/**
	 * The parent size serves as both parent length and font size, so with 16px, 2em gives 32, 150%
	 * gives 24 and 12pt gives 16; a null size inherits 16.
	 */
	public double sizePx(final double _parentFontPx) {
		return (size == null) ? _parentFontPx : size.calculatePx(_parentFontPx, _parentFontPx);
	}
	
	public String familyCss() {
		return Font.familyToCss(family);
	}
	
	public String sizeCss() {
		return (size != null) ? size.toString() : "";
	}
	
	public String styleCss() {
		return FontStyle.toCssString(style);
	}
	
	public String weightCss() {
		return FontWeight.toCssString(weight);
	}
	
	/**
	 * Emits declarations in the order family, size, style and weight, separated by a space and
	 * skipping empty ones, e.g. "font-family: Arial; font-size: 12px; font-weight: bold;".
	 */
	public String toCssString() {
		final StringBuilder result = new StringBuilder();
		String temp;
		
		temp = familyCss();
		if (temp != null && temp.length()>0)
			result.append("font-family: ").append(temp).append(';');
		
		temp = sizeCss();
		if (temp != null && temp.length()>0) {
			if (result.length() > 0)
				result.append(' ');
			result.append("font-size: ").append(temp).append(';');
		}
		
		temp = styleCss();
		if (temp != null && temp.length()>0) {
			if (result.length() > 0)
				result.append(' ');
			result.append("font-style: ").append(temp).append(';');
		}
		
		temp = weightCss();
		if (temp != null && temp.length()>0) {
			if (result.length() > 0)
				result.append(' ');
			result.append("font-weight: ").append(temp).append(';');
		}
		
		return result.toString();
	}
	
	/**
	 * Shorthand form when style and weight are both Normal or both non-Normal (null counts as
	 * non-Normal), e.g. "italic bold 12px Arial"; otherwise it falls back to toCssString.
	 */
	@Override
	public String toString() {
		String result;
		//If only one is 'normal' and the other is non-normal, parsing order matters.  So always use full version when only one is normal
		if ((style!=FontStyle.Normal && weight!=FontWeight.Normal) || (style==FontStyle.Normal && weight==FontWeight.Normal)) {
			result = "";
			// A single "normal" is enough because parseShorthand reads it as both style and
			// weight.
			if (style==FontStyle.Normal) {
				result += "normal";
			} else {
				if (style!=null)
					result += style.value();
				if (weight!=null) {
					if (result.length()>0)
						result += " ";
					result += FontWeight.toCssString(weight);
				}
			}
			if (size != null) {
				if (result.length()>0)
					result += " ";
				result += size.toString();
			}
			if (family != null && family.size()>0) {
				if (result.length() > 0)
					result += " ";
				result += Font.familyToCss(family);
			}
		} else {
			result = toCssString();
		}
		return result;
	}
	
	/**
	 * Parts are compared with familyEqual, Length.equals and enum identity, matching the fields
	 * hashed in the constructor.
	 */
	@Override
	public boolean equals(Object _other) {
		if (_other==this)
			return true;
		final Font other = (_other instanceof Font) ? (Font)_other : null;
		return other != null
				&& Font.familyEqual(family, other.family)
				&& (size==other.size || (size!=null && size.equals(other.size)))
				&& style==other.style
				&& weight==other.weight;
	}
	
	@Override
	public int hashCode() {
		return hashCode;
	}
}
