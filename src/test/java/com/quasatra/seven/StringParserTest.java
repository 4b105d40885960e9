/*
 * Checks how StringParser fills tokens. It covers parseString with a girl, a boy and a null baby,
 * repeated tokens inside markup, and the number and support-address tokens of parseNumString and
 * parseEmailString. The girl and the boy both come from the baby helper with the same 40-day-old
 * time stamp, so their day tokens agree.
 */
package com.quasatra.seven;

import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.StringParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The tokens of the content strings, filled for a girl, a boy and without a baby.
 */
@RunWith(RobolectricTestRunner.class)
public class StringParserTest {

    /**
     * The two day tokens are split by a slash, so for the 40-day-old babies the first two
     * assertions both read 12/12.
     */
    private static final String TOKENS = "[NAME] [GENDER] [HESHE] [HESHECAPITAL] [HISHER] [HISHERCAPITAL] [HIMHER] [DAYSUNTIL]/[NUMBEROFDAYS]";

    @Test
    public void fillsTheTokensForAGirlABoyAndNoBaby() {
        assertEquals("Emma girl she She her Her her 12/12", StringParser.parseString(App.get(), TOKENS, baby("Emma", true)));
        assertEquals("Noah boy he He his His him 12/12", StringParser.parseString(App.get(), TOKENS, baby("Noah", false)));
        // With a null baby the template has no day tokens, and the other tokens fall back to "your
        // baby" wording.
        assertEquals("your baby baby your baby Your baby your baby's Your baby's your baby",
                StringParser.parseString(App.get(), "[NAME] [GENDER] [HESHE] [HESHECAPITAL] [HISHER] [HISHERCAPITAL] [HIMHER]", null));
        // Every occurrence is filled, and text without tokens stays as it is.
        assertEquals("<p>Emma and Emma</p>", StringParser.parseString(App.get(), "<p>[NAME] and [NAME]</p>", baby("Emma", true)));
        assertEquals("3 days", StringParser.parseNumString("[NUM] days", "3"));
        assertEquals("write to a@b.c.", StringParser.parseEmailString("write to [SUPPORTEMAIL].", "a@b.c"));
    }

    private static Baby baby(String name, boolean girl) {
        Baby baby = new Baby();
        baby.setName(name);
        baby.setGirl(girl);
        // Forty days before now is the same age ThisWeekTest stores for Emma, where the counter
        // also shows 12 days.
        baby.setUnixTimeStamp(System.currentTimeMillis() - 40 * AppDriver.DAY);
        baby.updateValues();
        return baby;
    }
}
