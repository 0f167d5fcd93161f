/*
 * A chained builder holds a moment, a time zone and an output pattern. It can take the moment as
 * milliseconds or parse it from text, then format it again with getStringDate. The time zone
 * applies to both parsing and formatting.
 */
package com.gartalin.walkintoken.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats a moment, given as milliseconds or as a date string in a known pattern, in another
 * pattern.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Defaults to the current time, the device zone and "yyyy-MM-dd"; for example,
     * setMilliSeconds(0).setUTCTimeZone().getStringDate() gives "1970-01-01".
     */
    public static class Builder {
        private long milliSeconds = System.currentTimeMillis();
        private TimeZone timeZone = TimeZone.getDefault();
        private String dateFormat = "yyyy-MM-dd";

        public Builder setMilliSeconds(long milliSeconds) {
            this.milliSeconds = milliSeconds;
            return this;
        }

        /**
         * Call this before setStringDate, since parsing uses whatever zone is set at that moment.
         */
        public Builder setUTCTimeZone() {
            this.timeZone = TimeZone.getTimeZone("UTC");
            return this;
        }

        public Builder setDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
            return this;
        }

        /** Reads the moment from a date written in the given pattern. */
        public Builder setStringDate(String date, String pattern) throws ParseException {
            // Locale.ENGLISH makes month and day names parse as English whatever the device
            // language is.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setTimeZone(timeZone);
            // Throws ParseException when the text does not match the pattern from its start, and
            // the moment is then left unchanged.
            this.milliSeconds = format.parse(date).getTime();
            return this;
        }

        public String getStringDate() {
            // A new formatter on each call, since SimpleDateFormat is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            format.setTimeZone(timeZone);
            return format.format(new Date(milliSeconds));
        }
    }
}
