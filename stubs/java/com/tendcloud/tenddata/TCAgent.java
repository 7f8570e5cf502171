// Stand-in for the TalkingData analytics SDK: records page starts and ends in memory and sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TCAgent {

    public static final String PAGE_START = "start";
    public static final String PAGE_END = "end";

    public static final class PageEvent {
        private final String type;
        private final String pageName;
        private final long time;

        PageEvent(String type, String pageName, long time) {
            this.type = type;
            this.pageName = pageName;
            this.time = time;
        }

        /** PAGE_START or PAGE_END. */
        public String getType() {
            return type;
        }

        public String getPageName() {
            return pageName;
        }

        public long getTime() {
            return time;
        }

        @Override
        public String toString() {
            return type + ":" + pageName;
        }
    }

    private static final List<PageEvent> EVENTS = new ArrayList<>();

    /** Nothing is sent anywhere, so there is nothing to set up. */
    public static void init(Context context, String appId, String channelId) {
    }

    public static void onPageStart(Context context, String pageName) {
        record(PAGE_START, pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record(PAGE_END, pageName);
    }

    private static void record(String type, String pageName) {
        synchronized (EVENTS) {
            EVENTS.add(new PageEvent(type, pageName, System.currentTimeMillis()));
        }
    }

    /** A read-only copy of the page events recorded so far, oldest first. */
    public static List<PageEvent> getPageEvents() {
        synchronized (EVENTS) {
            return Collections.unmodifiableList(new ArrayList<>(EVENTS));
        }
    }
}
