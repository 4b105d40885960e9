/*
 * Pins the leap table that App.getLeapConfigByDay serves, and the values Baby.updateValues derives
 * from it. One test checks the rows at both ends and then sweeps days -10 to 600, so every day
 * callers may pass maps to a resolvable segment, a known icon and a leap in range. The other test
 * builds babies at set ages and checks age, leap, phase and countdown text.
 */
package com.quasatra.seven;

import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.LeapConfig;
import com.quasatra.seven.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The leap table behind App.getLeapConfigByDay and what Baby.updateValues makes of it: age, leap,
 * phase and countdown at the table's edges.
 */
@RunWith(RobolectricTestRunner.class)
public class LeapTableTest {

    @Test
    public void everyDayCallersPassHasARow() {
        App app = App.get();
        // Day 0 and the days before the due date read the first row, days past the last leap the last.
        for (int day : new int[]{-10, 0, 1}) {
            assertRow(app.getLeapConfigByDay(day), 1, 0, 0, "leap01_before");
        }
        // Day 31 has a row of its own: leap 1 on its first day, phase 0.
        assertRow(app.getLeapConfigByDay(31), 31, 1, 0, "Leap01_today");
        // Day 199 falls in the fussy weeks after leap 5, phase 2.
        assertRow(app.getLeapConfigByDay(199), 199, 5, 2, "leap_fussy");
        for (int day : new int[]{560, 561, 600}) {
            assertRow(app.getLeapConfigByDay(day), 560, 10, 1, "leap10_after");
        }
        // The range GalleryActivity's check walks: each row's segment names a text, its icon is
        // known and its leap indexes that check's boundaries.
        for (int day = -10; day <= 600; day++) {
            LeapConfig config = app.getLeapConfigByDay(day);
            // The lowercased segment must name a string resource, because getIdentifier returns 0
            // when none matches.
            assertNotEquals(0, app.getResources().getIdentifier(config.getSegment().toLowerCase(), "string", app.getPackageName()));
            assertTrue(Arrays.asList("Sunny", "Grey clouds", "Blue Thunder").contains(config.getIcon()));
            // Leap -1 is allowed, as is every leap up to 10.
            assertTrue(config.getLeap() >= -1 && config.getLeap() <= 10);
        }
    }

    @Test
    public void ageLeapAndCountdownAtTheEdges() {
        Baby unborn = baby(-5);
        assertEquals(-5, unborn.getDaysOld());
        assertEquals(0, unborn.getLeap());
        // An unborn baby counts to day 31: 5 + 31 = 36 days.
        assertEquals("36 days until the next leap", unborn.getLeapText());
        assertTrue(unborn.getContentThisWeek().length() > 0);

        Baby dueToday = baby(0);
        assertEquals(0, dueToday.getDaysOld());
        assertEquals("31 days until the next leap", dueToday.getLeapText());

        Baby inLeap = baby(33);
        assertEquals(1, inLeap.getLeap());
        assertEquals(0, inLeap.getLeapPhase());
        // Leap 1 began at day 31. At day 33, five more days bring it to its end at day 38.
        assertEquals("5 days until the end of the leap", inLeap.getLeapText());

        // The fussy weeks between leap 5 and leap 6 count on to leap 6.
        Baby betweenLeaps = baby(190);
        assertEquals(5, betweenLeaps.getLeap());
        assertEquals(1, betweenLeaps.getLeapPhase());
        // 190 + 44 = 234, the day leap 6 begins.
        assertEquals("44 days until the next leap", betweenLeaps.getLeapText());

        Baby grownUp = baby(600);
        assertEquals(80, grownUp.getWeeksOld());
        assertEquals(10, grownUp.getLeap());
        // Past the last leap there is nothing to count down to, so the text is empty.
        assertEquals("", grownUp.getLeapText());
    }

    private static Baby baby(int daysOld) {
        Baby baby = new Baby();
        baby.setName("Anna");
        baby.setGirl(true);
        // The timestamp is daysOld days and one extra hour before now. updateValues then derives
        // age, leap and text from it.
        baby.setUnixTimeStamp(System.currentTimeMillis() - daysOld * AppDriver.DAY - AppDriver.DAY / 24);
        baby.updateValues();
        return baby;
    }

    private static void assertRow(LeapConfig config, int day, int leap, int phase, String segment) {
        assertEquals(day, config.getDay());
        assertEquals(leap, config.getLeap());
        assertEquals(phase, config.getPhase());
        assertEquals(segment, config.getSegment());
    }
}
