// Stand-in for the host framework.
package kd.ebg.egf.common.framework.frame;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong LAST = new AtomicLong(System.currentTimeMillis() * 1000);

    /** A new 16-digit number on each call: the start time in milliseconds, then a counter. */
    public static long gen16NumSequence() {
        return LAST.incrementAndGet();
    }
}
