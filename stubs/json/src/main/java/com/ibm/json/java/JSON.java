/*
 * STAND-IN: a replacement for the JSON parser class that ResourceLoader calls. Only the member
 * the library uses is here; the parsing itself is handed on to jackson-databind.
 */
package com.ibm.json.java;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

public class JSON {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * Parses a JSON text: an object gives a Map, an array a List, then String, Integer, Long,
	 * Double, Boolean or null.
	 */
	public static Object parse(InputStream _stream) throws IOException {
		return MAPPER.readValue(_stream, Object.class);
	}
}
