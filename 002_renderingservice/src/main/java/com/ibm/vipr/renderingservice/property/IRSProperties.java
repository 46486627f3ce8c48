/*
 * Lookup of named value properties. get returns any property untyped, each other getter returns
 * one typed property interface, and iteration walks the value properties.
 */
package com.ibm.vipr.renderingservice.property;

@SuppressWarnings("unused")
public interface IRSProperties extends Iterable<IRSValueProperty<?>> {
	IRSValueProperty<?> get(String _name);
	IRSBooleanProperty getBoolean(String _name);
	IRSColorProperty getColor(String _name);
	IRSEnumProperty getEnum(String _name);
	IRSFontProperty getFont(String _name);
	IRSLengthProperty getLength(String _name);
	IRSNumberProperty getNumber(String _name);
	IRSStringProperty getString(String _name);
	
	IRSCatPaletteProperty getCatPalette(String _name);
	IRSContPaletteProperty getContPalette(String _name);
	IRSCustomCatPaletteProperty getCustomCatPalette(String _name);
	IRSCustomContPaletteProperty getCustomContPalette(String _name);
}
