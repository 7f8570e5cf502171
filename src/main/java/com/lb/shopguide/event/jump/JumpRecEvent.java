/*
 * Immutable event carrying one content string set at construction.
 */
package com.lb.shopguide.event.jump;

public class JumpRecEvent {

    private String content;

    public JumpRecEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
