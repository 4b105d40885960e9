/*
 * Fills bracketed placeholder tokens in message text with a baby's name, pronoun strings from
 * resources and a day count. When no baby is given, it uses neutral resource strings instead. Each
 * step is a literal String.replace, which swaps every occurrence of the token. Two small public
 * helpers fill a single number token or a single support email token.
 */
package com.quasatra.seven.util;

import android.content.Context;

import com.quasatra.seven.R;
import com.quasatra.seven.pojo.Baby;

public class StringParser {

    public static String parseString(Context context, String input, Baby baby) {
        // A null baby sends the text to the neutral variant, which fills [NAME] with a resource
        // placeholder.
        if (baby == null) {
            return parseStringNeutralGender(context, input);
        }

        SLog.d("StringParser", "Parsing for: " + baby.getName() + " (" + baby.getGenderText() +")");

        String gender;

        String parsed;
        String hisher;
        String heshe;
        String heshecapital;
        String hishercapital;
        String himher;
        // Any baby for which isGirl is false gets the boy strings.
        if (baby.isGirl()) {

            //get strings for girl
            gender = context.getString(R.string.g_gender);
            hisher = context.getString(R.string.g_hisher);
            heshe = context.getString(R.string.g_heshe);
            heshecapital = context.getString(R.string.g_heshecapital);
            hishercapital = context.getString(R.string.g_hishercapital);
            himher = context.getString(R.string.g_himher);

        } else {

            //get strings for boy

            gender = context.getString(R.string.b_gender);
            hisher = context.getString(R.string.b_hisher);
            heshe = context.getString(R.string.b_heshe);
            heshecapital = context.getString(R.string.b_heshecapital);
            hishercapital = context.getString(R.string.b_hishercapital);
            himher = context.getString(R.string.b_himher);

        }

        // Tokens are matched with their brackets, so [HISHER] never matches inside
        // [HISHERCAPITAL]; the order of these calls does not change the result.
        parsed = replace(input, "[NAME]", baby.getName());

        parsed = replace(parsed, "[GENDER]", gender);
        parsed = replace(parsed, "[HIMHER]", himher);
        parsed = replace(parsed, "[HESHE]", heshe);
        parsed = replace(parsed, "[HISHER]", hisher);
        parsed = replace(parsed, "[HISHERCAPITAL]", hishercapital);
        parsed = replace(parsed, "[HESHECAPITAL]", heshecapital);
        // Both day tokens get the same countdown value, and the int cast drops any fraction, so
        // 12.7 becomes "12".
        parsed = replace(parsed, "[DAYSUNTIL]", Integer.toString((int) baby.getCountdown()));
        parsed = replace(parsed, "[NUMBEROFDAYS]", Integer.toString((int) baby.getCountdown()));

        return parsed;
    }

    /*
    This method is used for messages that don't need to be assigned to a specific baby.
     */
    private static String parseStringNeutralGender(Context context, String input) {
        // Only name and pronoun tokens are replaced here; [DAYSUNTIL] and [NUMBEROFDAYS] are left
        // in the text as written.
        SLog.d("StringParser", "parseStringNeutralGender");
        String parsed;
        String hisher;
        String heshe;
        String heshecapital;
        String hishercapital;
        String himher;


        String name;
        String gender;

            name = context.getString(R.string.n_noname); // placeholder name used when there is no baby
            //get strings for neutral
            gender = context.getString(R.string.n_gender);
            hisher = context.getString(R.string.n_hisher);
            heshe = context.getString(R.string.n_heshe);
            heshecapital = context.getString(R.string.n_heshecapital);
            hishercapital = context.getString(R.string.n_hishercapital);
            himher = context.getString(R.string.n_himher);


        parsed = replace(input, "[GENDER]", gender);

            parsed = replace(parsed, "[NAME]", name);

        parsed = replace(parsed, "[HIMHER]", himher);
        parsed = replace(parsed, "[HESHE]", heshe);
        parsed = replace(parsed, "[HISHER]", hisher);
        parsed = replace(parsed, "[HISHERCAPITAL]", hishercapital);
        parsed = replace(parsed, "[HESHECAPITAL]", heshecapital);


        return parsed;

    }

        /**
         * Every [NUM] in the input is replaced, not only the first.
         */
        public static String parseNumString(String input, String num) {
            input = input.replace("[NUM]", num);
            return input;
        }

    public static String parseEmailString(String input, String email) {
        input = input.replace("[SUPPORTEMAIL]", email);
        return input;
    }

    private static String strongenText(Object obj) {
        return "<strong>" + "<u>" + obj + "</u></strong>";
    }

    /**
     * String.replace matches literally rather than as a regex, so tokens with brackets need no
     * escaping.
     */
    private static String replace(String input, String object, String replacement) {
        return input.replace(object, replacement);
    }

}
