package com.ibm.vipr.renderingservice.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/// \brief Utility class to manage strings.
public final class StringUtil {  
	
	// prevents from instantiation
	private StringUtil(){}
	//-------------------------------------------------------------------------------------------------

	/// \brief The regex pattern used to format replacement values.
	private static final Pattern reFormat = Pattern.compile("\\{\\{|\\}\\}|\\{(\\d+)\\}");
	//-------------------------------------------------------------------------------------------------

	
	/// \brief Formats a given string with given list of replacements.
	/// \remarks A replacement that has no corresponding value provided causes an IndexOutOfBoundsException.
	/// \param _formatString [in] The input string.
	/// \param _args [in] The arguments for the string.
	/// \return The formatted string.
	public static String format(String _formatString, Object... _args) {
		StringBuilder result = new StringBuilder();
		if (_formatString != null) {
			int i = 0;
			Matcher match = reFormat.matcher(_formatString);
			// "{{" and "}}" each produce one literal brace, and "{n}" is replaced by argument n.
			// For example, format("{{0}} is {0}", 5) gives "{0} is 5". A lone brace or "{x}" is
			// copied as plain text.
			while (match.find(i)) {
				// Copy the regular text up until the next find match
				if (i < match.start()) { result.append(_formatString, i, match.start()); }
				if (match.group(1) == null) {
					// This is an escaped version, copy only a single char
					result.append(_formatString.charAt(match.start()));
				} else 	{
					// This is a substitution place holder, get group 1
					int index = Integer.parseInt(match.group(1));
					// A null argument is appended as "null".
					if (index >= _args.length) { 
						throw new IndexOutOfBoundsException("No replacement for {" + match.group(1) + "}, it is out of bounds (" + Integer.toString(_args.length) + ")" ); 
					}
					else
					{
						// Append the replacement
						result.append(_args[ index ]);
					}
				}
				i = match.end();
			}
			// Every match is at least two characters long, so i stays 0 only when nothing matched.
			if (i != 0) {
				if (i < _formatString.length()) { result.append(_formatString, i, _formatString.length()); }
			} else {
				// With no placeholders the input instance is returned unchanged. A null format
				// string yields "".
				return _formatString;
			}
		}
		return result.toString();
	}

}
