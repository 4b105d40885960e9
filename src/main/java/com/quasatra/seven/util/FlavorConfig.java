/*
 * Fixes the build configuration as constants: the language code is always the English flavor, the
 * store is always Google, and in-app billing is on. The switch methods map the language code to a
 * locale string, a language channel and a preferences file name. Because getLanguageCode returns
 * ENG, they always take the English branch, and changing getLanguageCode is what selects another
 * branch. Switches on strings compare by value, so any string equal to a constant matches its
 * case.
 */
package com.quasatra.seven.util;

public class FlavorConfig
{
    private final static String FLAVOR_ENGLISH = "ENG";
    private final static String FLAVOR_JAPANESE = "JPN";
    private final static String FLAVOR_DUTCH = "NLD";
    private final static String FLAVOR_GERMAN = "DEU";
    private final static String FLAVOR_DANISH = "DNK";
    private final static String FLAVOR_FRENCH = "FRA";
    private final static String FLAVOR_SPANISH = "ESP";
    private final static String FLAVOR_ITALIAN = "ITA";
    private final static String FLAVOR_CHINESE = "CHN";

    private final static String FLAVOR_TURKISH = "TUR";
    private final static String FLAVOR_BRAZILIAN = "BRA";
    private final static String FLAVOR_SWEDISH = "SWE";

    public final static String STORE_GOOGLE = "GOOGLE";
    public final static String STORE_AMAZON = "AMAZON";
    public final static String STORE_SAMSUNG = "SAMSUNG";
    public final static String STORE_HUAWEI = "HUAWEI";

    /**
     * These compare constants with each other, not getLanguageCode. isEnglish is therefore always
     * true and the other checks always false; the store checks below work the same way with
     * GOOGLE.
     */
    public static boolean isEnglish() { return (FLAVOR_ENGLISH.equals(FLAVOR_ENGLISH)); }
    public static boolean isJapanese(){ return (FLAVOR_ENGLISH.equals(FLAVOR_JAPANESE)); }
    public static boolean isDutch() { return (FLAVOR_ENGLISH.equals(FLAVOR_DUTCH)); }
    public static boolean isGerman() { return (FLAVOR_ENGLISH.equals(FLAVOR_GERMAN)); }
    public static boolean isDanish() { return (FLAVOR_ENGLISH.equals(FLAVOR_DANISH)); }
    public static boolean isFrench() { return (FLAVOR_ENGLISH.equals(FLAVOR_FRENCH)); }
    public static boolean isSpanish() { return (FLAVOR_ENGLISH.equals(FLAVOR_SPANISH)); }
    public static boolean isItalian() { return (FLAVOR_ENGLISH.equals(FLAVOR_ITALIAN)); }

    public static boolean isGoogle() { return (STORE_GOOGLE.equals(STORE_GOOGLE)); }
    public static boolean isAmazon() { return (STORE_GOOGLE.equals(STORE_AMAZON)); }
    public static boolean isSamsung() { return (STORE_GOOGLE.equals(STORE_SAMSUNG)); }
    public static boolean isHuawei() { return (STORE_GOOGLE.equals(STORE_HUAWEI)); }

    /**
     * This switch covers fewer languages than getLanguageChannel; any code without a case falls to
     * "en_US" rather than "en".
     */
    public static String getLocaleForFlavor()
    {
        switch(getLanguageCode())
        {
            case FLAVOR_ENGLISH: return "en";
            case FLAVOR_JAPANESE: return "ja";
            case FLAVOR_DUTCH: return "nl";
            case FLAVOR_GERMAN: return "de";
            case FLAVOR_DANISH: return "da";

            default: return "en_US";
        }
    }

    /**
     * Gives a two-letter code for every flavor constant and falls back to "en" for an unknown
     * code.
     */
    public static String getLanguageChannel()
    {
        switch(getLanguageCode())
        {
            case FLAVOR_ENGLISH:return "en";
            case FLAVOR_DUTCH:return "nl";
            case FLAVOR_GERMAN:return "de";
            case FLAVOR_DANISH:return "da";
            case FLAVOR_JAPANESE:return "ja";

            case FLAVOR_TURKISH:return "tr";
            case FLAVOR_BRAZILIAN:return "br";
            case FLAVOR_ITALIAN:return "it";
            case FLAVOR_FRENCH:return "fr";
            case FLAVOR_SPANISH:return "es";
            case FLAVOR_SWEDISH:return "sv";
            case FLAVOR_CHINESE:return "zh";

            default: return "en";
        }
    }

    /**
     * Picks a preferences file name by language. Only Danish differs; every other code, known or
     * not, gets the shared name.
     */
    public static String getSharedPreferenceFileNamePreSix()
    {
        switch(getLanguageCode())
        {
            case FLAVOR_ENGLISH:
            case FLAVOR_JAPANESE:
            case FLAVOR_DUTCH:
            case FLAVOR_GERMAN: return "org.priroro.apps.SHAREDPREF";

            case FLAVOR_DANISH: return "com.domustechnica.dk0.SHAREDPREF";

            default: return "org.priroro.apps.SHAREDPREF";
        }
    }

    /**
     * The one value that all three switches branch on. Returning another flavor constant changes
     * their results; e.g. DNK gives "da", "da" and the Danish file name.
     */
    public static String getLanguageCode()
    {
        return FLAVOR_ENGLISH;
    }

    public static String getStoreType()
    {
        return STORE_GOOGLE;
    }

    public static boolean hasInAppBilling()
    {
        return true;
    }
}
