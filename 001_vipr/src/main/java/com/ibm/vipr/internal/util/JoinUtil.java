package com.ibm.vipr.internal.util;

import com.ibm.vipr.renderingservice.data.IRSCaptioned;
import com.ibm.vipr.renderingservice.data.IRSSubCaptioned;
import com.ibm.vipr.renderingservice.data.RSFormatKind;

import java.util.List;

/**
 * Miscellaneous functions for joining strings from similar fields of
 * multiple objects.
 */
public class JoinUtil {
    private static final String EMPTY = "";

    /**
     * Normalizes a string by mapping null to an empty string object.
     *
     * @param _caption a string
     *
     * @return an empty string if _caption was null, _caption otherwise
     */
    public static String normalize(String _caption) {
        return _caption == null ? EMPTY : _caption;
    }

    /**
     * Collects the results from {@link IRSCaptioned#getCaption(RSFormatKind)}
     * for a list of objects, joins and returns them (separated by
     * <em>_separator</em>). Note that null and empty values are omitted,
     * but the separator is still inserted for them.
     *
     * @param             <T> the type of the objects in <em>_list</em>
     * @param _list       a set of objects to collect captions from
     * @param _kind       the format to pass to IRSCaptioned.getCaption
     * @param _separator  a separator to be inserted between the values
     *
     * @return an empty string if _list was empty or no has no non-null
     *      captions, joined string of non-null captions otherwise
     */
    public static <T extends IRSCaptioned> String joinCaptions(
            List<T> _list,
            RSFormatKind _kind,
            String _separator) {
        // Fewer than two items skips the join. Zero gives "" and one gives that item's caption
        // with null mapped to "". _list must not be null.
        int len = _list.size();
        if (len < 2) {
            return len < 1 ? EMPTY : normalize(_list.get(0).getCaption(_kind));
        }

        StringBuilder builder = new StringBuilder();
        // Stays true until a non-empty caption is appended. This lets a list of only null or empty
        // captions return "" instead of bare separators.
        boolean empty = true;
        for (int i = 0; i < len; i++) {
            // The separator goes before every item after the first, even when that item is null or
            // empty. For example, with ",", the captions "a", null and "b" give "a,,b", while null
            // and "" give "".
            if (i > 0) {
                builder.append(_separator);
            }
            String part = _list.get(i).getCaption(_kind);
            if (part != null && part.length() > 0) {
                empty = false;
                builder.append(part);
            }
        }

        return empty ? EMPTY : builder.toString();
    }

    /**
     * Collects the results from {@link IRSSubCaptioned#getSubCaption(RSFormatKind)}
     * for a list of objects, joins and returns them (separated by
     * <em>_separator</em>). Note that null and empty values are omitted,
     * but the separator is still inserted for them.
     *
     * @param             <T> the type of the objects in <em>_list</em>
     * @param _list       a set of objects to collect captions from
     * @param _kind       the format to pass to IRSSubCaptioned.getSubCaption
     * @param _separator  a separator to be inserted between the values
     *
     * @return an empty string if _list was empty or no has no non-null
     *      sub-captions, joined string of non-null sub-captions otherwise
     */
    public static <T extends IRSSubCaptioned> String joinSubCaptions(
            List<T> _list,
            RSFormatKind _kind,
            String _separator) {
        // Same rules as joinCaptions. Zero items give "" and one gives its sub-caption with null
        // mapped to "".
        int len = _list.size();
        if (len < 2) {
            return len < 1 ? EMPTY : normalize(_list.get(0).getSubCaption(_kind));
        }

        StringBuilder builder = new StringBuilder();
        // If only separators were appended, "" is returned instead.
        boolean empty = true;
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                builder.append(_separator);
            }
            String part = _list.get(i).getSubCaption(_kind);
            if (part != null && part.length() > 0) {
                empty = false;
                builder.append(part);
            }
        }

        return empty ? EMPTY : builder.toString();
    }

    /**
     * Collects the results from {@link IRSSubCaptioned#combineCaptions(RSFormatKind)}
     * for a list of objects, joins and returns them (separated by
     * <em>_separator</em>). Note that null and empty values are omitted,
     * but the separator is still inserted for them.
     *
     * @param             <T> the type of the objects in <em>_list</em>
     * @param _list       a set of objects to collect captions from
     * @param _kind       the format to pass to IRSSubCaptioned.combineCaptions
     * @param _separator  a separator to be inserted between the values
     *
     * @return an empty string if _list was empty or no has no non-null
     *      combined captions, joined string of non-null combined captions
     *      otherwise
     */
    public static <T extends IRSSubCaptioned> String joinCombinedCaptions(
            List<T> _list,
            RSFormatKind _kind,
            String _separator) {
        // Same rules as joinCaptions, applied to combineCaptions.
        int len = _list.size();
        if (len < 2) {
            return len < 1 ? EMPTY : normalize(_list.get(0).combineCaptions(_kind));
        }

        StringBuilder builder = new StringBuilder();
        // If only separators were appended, "" is returned instead.
        boolean empty = true;
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                builder.append(_separator);
            }
            String part = _list.get(i).combineCaptions(_kind);
            if (part != null && part.length() > 0) {
                empty = false;
                builder.append(part);
            }
        }

        return empty ? EMPTY : builder.toString();
    }
}
