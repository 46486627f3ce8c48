/*
 * Nine font weights tied to their numeric values 100 through 900, read from numbers or keywords
 * and written back as CSS.
 */
package com.ibm.vipr.renderingservice.property;

public enum FontWeight {
	Thin(100),
	ExtraLight(200),
	Light(300),
	Normal(400),
	Medium(500),
	SemiBold(600),
	Bold(700),
	ExtraBold(800),
	Heavy(900);
	
	/**
	 * Only exact hundreds map; 450 or 0 return null.
	 */
	public static FontWeight fromValue(int _value) {
		switch (_value) {
		case 100: return Thin;
		case 200: return ExtraLight;
		case 300: return Light;
		case 400: return Normal;
		case 500: return Medium;
		case 600: return SemiBold;
		case 700: return Bold;
		case 800: return ExtraBold;
		case 900: return Heavy;
		default: return null;
		}
	}
	
	/**
	 * Case-insensitive; besides the nine numbers only "normal" (400) and "bold" (700) are
	 * accepted, and any other keyword returns null.
	 */
	public static FontWeight parse(final String _value) {
		if (_value==null)
			return null;
		switch (_value.toLowerCase()) {
		case "100": return Thin;
		case "200": return ExtraLight;
		case "300": return Light;
		case "400":
		case "normal": return Normal;
		case "500": return Medium;
		case "600": return SemiBold;
		case "700":
		case "bold": return Bold;
		case "800": return ExtraBold;
		case "900": return Heavy;
		default: return null;
		}
	}

	/**
	 * 400 and 700 are written as "normal" and "bold", the rest as numbers, so SemiBold gives
	 * "600".
	 */
	public static String toCssString(final FontWeight _value) {
		if (_value==null)
			return "";
		
		switch (_value) {
			case Thin:
			case ExtraLight:
			case Light:
			case Medium:
			case SemiBold:
			case ExtraBold:
			case Heavy:
				return Integer.toString(_value.value);
			case Normal:
				return "normal";
			case Bold:
				return "bold";
			default:
				return "";
		}
	}
	
	private final int value;

	FontWeight(final int value) {
		this.value = value;
	}
	
	public int value() {
		return value;
	}
}
