// Stand-in for the TalkingData analytics SDK: once started with init, records page starts and ends in memory and
// sends nothing.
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

        PageEvent(String type, String pageName) {
            this.type = type;
            this.pageName = pageName;
        }

        /** PAGE_START or PAGE_END. */
        public String getType() {
            return type;
        }

        public String getPageName() {
            return pageName;
        }
    }

    private static final List<PageEvent> EVENTS = new ArrayList<>();

    /** An SDK that was never started records nothing. */
    private static boolean started;

    /** Starts the SDK; nothing is sent anywhere, so the app and channel ids are not kept. */
    public static void init(Context context, String appId, String channelId) {
        started = true;
    }

    public static void onPageStart(Context context, String pageName) {
        record(PAGE_START, pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record(PAGE_END, pageName);
    }

    private static void record(String type, String pageName) {
        if (!started) {
            return;
        }
        synchronized (EVENTS) {
            EVENTS.add(new PageEvent(type, pageName));
        }
    }

    /** A read-only copy of the page events recorded so far, oldest first. */
    public static List<PageEvent> getPageEvents() {
        synchronized (EVENTS) {
            return Collections.unmodifiableList(new ArrayList<>(EVENTS));
        }
    }
}
