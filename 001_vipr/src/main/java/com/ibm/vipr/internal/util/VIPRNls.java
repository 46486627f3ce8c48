package com.ibm.vipr.internal.util;

import com.ibm.vipr.api.INls;
import com.ibm.vipr.renderingservice.api.IRSNls;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A class for getting display text from ResourceBundle objects properly
 * implementing the IRSNls and INls interfaces.
 **/
public class VIPRNls implements IRSNls, INls {
    /**
     * Matches the whole string "$nls.<key>" with a case-insensitive prefix and no whitespace in
     * the key. For example, "$NLS.title" gives the key "title", while "$nls.a b" does not match.
     */
    private static final Pattern reNlsProp =
            Pattern.compile("^\\$nls\\.([^\\s]+)", Pattern.CASE_INSENSITIVE);

    private final List<ResourceBundle> bundles = new ArrayList<ResourceBundle>();

    /**
     * Factory method that automatically loads VIPR's message catalog.
     *
     * @param _locale The locale to be used for displaying messages.
     *
     * @throws MissingResourceException thrown if the resource bundle is missing.
     **/
    public static VIPRNls create(Locale _locale) {
        VIPRNls nls = new VIPRNls();
        // This bundle is added first, so bundles added later override its keys.
        nls.addBundle(ResourceBundle.getBundle("Messages", _locale));
        return nls;
    }

    public String resolve(String _str) {
        if (_str != null) {
            Matcher matcher = reNlsProp.matcher(_str);
            if (matcher.matches()) {
                String key = matcher.group(1);
                // Strings with an unknown key, or without the prefix, are returned unchanged.
                if (has(key)) {
                    return get(key);
                }
            }
        }

        return _str;
    }

    public void addBundle(ResourceBundle _bundle) {
        bundles.add(_bundle);
    }

    @Override
    public boolean has(String _key) {
        for (ResourceBundle bundle : bundles) {
            if (bundle.containsKey(_key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String get(String _key) {
        // Bundles are searched from the last one added, so a later bundle wins for the same key.
        for (int i = bundles.size() - 1; i >= 0; i--) {
            ResourceBundle bundle = bundles.get(i);
            if (bundle.containsKey(_key)) {
                return bundle.getString(_key);
            }
        }
        return null;
    }
}
