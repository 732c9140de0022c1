/*
 * Pins the hour word and minute phrase that ArabicTimeWords gives. From minute 38 the coming hour
 * is named. Hours 0 and 11 near the hour both give the twelve word. A minute of 60 overruns the
 * phrase table.
 */
package com.brinevan.egypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ArabicTimeWordsTest {
    private final ArabicTimeWords words = new ArabicTimeWords();

    @Test
    public void namesTheComingHourFromMinute38On() {
        assertEquals("أربعة", words.getHourName(3, 40));
        assertEquals("إلا تلت", words.getPhrase(40));
        assertEquals("أربعة", words.getHourName(3, 38));
        // Minute 37 still names the current hour and 38 does not, so these two lines mark exactly
        // where the switch happens.
        assertEquals("تلاتة", words.getHourName(3, 37));
        assertEquals("أربعة", words.getHourName(3, 59));
    }

    @Test
    public void coversTheEndsOfTheDayAndTheHour() {
        assertEquals("اتناشر", words.getHourName(0, 0));
        assertEquals("بالظبط", words.getPhrase(0));
        assertEquals("كمان شوية", words.getPhrase(59));
        assertEquals("حداشر", words.getHourName(11, 30));
        assertEquals("اتناشر", words.getHourName(11, 45));
        // getPhrase indexes an array by minute, so it accepts 0 to 59 and 60 lands one past the
        // end.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> words.getPhrase(60));
    }
}
