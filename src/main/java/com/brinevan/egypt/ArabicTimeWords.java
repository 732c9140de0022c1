package com.brinevan.egypt;

/**
 * Builds Egyptian Arabic clock words from a 12-hour hour and a minute index.
 */
public class ArabicTimeWords {

    // hour names for 0 through 12
    static String[] hourNames = {
            "اتناشر",
            "واحدة",
            "اتنين",
            "تلاتة",
            "أربعة",
            "خمسة",
            "ستة",
            "سبعة",
            "تمانية",
            "تسعة",
            "عشرة",
            "حداشر",
            "اتناشر"
    };
    static String hourName;

    // one phrase per minute, 0 through 59
    static String[] phrases = {
            "بالظبط",
            "وشوية","وشوية",
            "داخلة على وخمسة","داخلة على وخمسة","وخمسة","وخمسة وشوية","وخمسة وشوية",
            "داخلة على وعشرة","داخلة على وعشرة","وعشرة","وعشرة وشوية","وعشرة وشوية",
            "داخلة على وربع","داخلة على وربع","وربع","وربع وشوية","وربع وشوية",
            "داخلة على وتلت","داخلة على وتلت","وتلت","وتلت وشوية","وتلت وشوية",
            "داخلة على ونص إلا خمسة","داخلة على ونص إلا خمسة","ونص إلا خمسة","ونص إلا خمسة وشوية","ونص إلا خمسة وشوية",
            "داخلة على ونص","داخلة على ونص","ونص","ونص وشوية","ونص وشوية",
            "داخلة على ونص وخمسة","داخلة على ونص وخمسة","ونص وخمسة","ونص وخمسة وشوية","ونص وخمسة وشوية",
            "داخلة على إلا تلت","داخلة على إلا تلت","إلا تلت","إلا تلت وشوية","إلا تلت وشوية",
            "داخلة على إلا ربع","داخلة على إلا ربع","إلا ربع","إلا ربع وشوية","إلا ربع وشوية",
            "داخلة على إلا عشرة","داخلة على إلا عشرة","إلا عشرة","إلا عشرة وشوية","إلا عشرة وشوية",
            "داخلة على إلا خمسة","داخلة على إلا خمسة","إلا خمسة","إلا خمسة وشوية","إلا خمسة وشوية",
            "كمان شوية", "كمان شوية"
    };
    static String phrase;

    /**
     * minute is 0 to 59; any other value throws ArrayIndexOutOfBoundsException.
     */
    public String getPhrase(int minute) {
        phrase = phrases[minute];
        return phrase;
    }

    /**
     * hour must be 0 to 11, since hour + 1 indexes a 13-entry array whose first and last names are
     * the same word.
     */
    public String getHourName(int hour, int minute) {
        // From minute 38 on, phrases count back to the coming hour, so that hour is named: hour 3
        // with minute 40 gives hourNames[4]. Below 38 the current hour is used.
        if (minute >= 38 && minute < 56) {
            hourName = hourNames[(hour + 1)];
        } else if (minute < 40) {
            hourName = hourNames[hour];
        } else {
            hourName = hourNames[(hour + 1)];
        }

        return hourName;
    }

}
