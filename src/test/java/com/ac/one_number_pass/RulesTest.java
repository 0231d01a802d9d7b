/*
 * Checks the date, amount, duration, e-mail and phone helpers by example values, and that values
 * written through app.setValue are read back by a newly built ACache.
 */
package com.ac.one_number_pass;

import com.ac.one_number_pass.util.ACache;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.MatchUtil;

import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The date, amount, e-mail and phone rules the jobs rest on, and the app's value store. */
public class RulesTest extends AppTest {
    @Test
    public void dateAndAmountRules() {
        assertTrue(CustomTools.compare2date("2024-05-01 10:00:00", "2024-05-01 10:00:01", 0));
        // compare2date is true when the first date is before the second; the last argument picks
        // the format, 0 for dashes and 1 for slashes, and an empty second date gives false.
        assertFalse(CustomTools.compare2date("2024-05-02 00:00:00", "2024-05-01 23:59:59", 0));
        assertTrue(CustomTools.compare2date("2023/12/31 23:59:59", CustomTools.transferFormat("2024-01-01 00:00:00"), 1));
        assertFalse(CustomTools.compare2date("2099/12/31 23:59:59", "", 1));
        assertEquals("2024/05/01 10:00:00", CustomTools.transferFormat("2024-05-01 10:00:00"));
        long now = System.currentTimeMillis(), day = 86_400_000L;
        assertEquals(3, CustomTools.formatSurplusDay(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now + 3 * day), 0));
        // Days left round up: thirty days less one minute still counts as 30, and a past date
        // gives zero or less.
        assertEquals(30, CustomTools.formatSurplusDay(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(now + 30 * day - 60_000), 1));
        assertTrue(CustomTools.formatSurplusDay(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(now - 2 * day), 1) <= 0);
        assertEquals(0, CustomTools.formatSurplusDay("", 1));
        assertEquals(0, CustomTools.formatSurplusDay(null, 0));
        // Empty, null, or a date not in the mode's format all give 0, as the slash date read with
        // mode 0 shows.
        assertEquals(0, CustomTools.formatSurplusDay("2099/12/31 23:59:59", 0));
        assertEquals("0.10", CustomTools.dataReserve2("0.1"));
        // Always two decimals: 0.1 is padded and 0.125 rounds up.
        assertEquals("0.13", CustomTools.dataReserve2("0.125"));
        assertEquals("130.0", CustomTools.getAmout2Str("130.0元"));
        // 3723 seconds is 3600 + 120 + 3; a zero hour part is left out, but zero seconds alone
        // still prints.
        assertEquals("1小时2分3秒", CustomTools.getDurationString("3723"));
        assertEquals("1分5秒", CustomTools.getDurationString("65"));
        assertEquals("0秒", CustomTools.getDurationString("0"));
        assertTrue(CustomTools.isEmail("user.name@mail.example.cn"));
        assertFalse(CustomTools.isEmail("user@example"));
        assertFalse(CustomTools.isEmail("user example@x.com"));
        assertTrue(MatchUtil.isValidPhoneNumber("008613800000001"));
        assertFalse(MatchUtil.isValidPhoneNumber("12800000001"));
        assertFalse(MatchUtil.isValidPhoneNumber("02088886666"));
    }

    @Test
    public void storedValuesSurviveANewStore() throws Exception {
        app.setValue("recommend", "推荐码 A8K3Q2");
        app.setValue("phone", "85230001001");
        // Setting null afterwards must make the key read as null, like one never set.
        app.setValue("phone", null);
        Field f = ACache.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Clearing the private singleton makes ACache.get build a new store, so the values must
        // come from what was stored and not from the old instance.
        f.set(null, null);
        ACache fresh = ACache.get(host.app);
        assertEquals("推荐码 A8K3Q2", fresh.getAsString("recommend"));
        assertNull(fresh.getAsString("phone"));
        assertNull(fresh.getAsString("never-set"));
    }
}
