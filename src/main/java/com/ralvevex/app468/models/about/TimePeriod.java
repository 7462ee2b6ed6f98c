/*
 * Start and end instants held as millisecond longs read by Gson, with both formatted through
 * Utils.formatFullDate in toString.
 */
package com.ralvevex.app468.models.about;

import com.ralvevex.app468.utils.Utils;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TimePeriod {

    /**
     * AppDetailsModel uses these values only modulo one day or for their hour and minute, so the
     * date part is ignored there.
     */
    @SerializedName("start")
    private long mStart;
    @SerializedName("end")
    private long mEnd;

    public long start() {
        return mStart;
    }

    public long end() {
        return mEnd;
    }
    
    @Override
    public String toString() {
        return TimePeriod.class.getSimpleName()
                + ", start<" + Utils.formatFullDate(mStart) + ">"
                + ", end<" + Utils.formatFullDate(mEnd) + ">";
    }
}
