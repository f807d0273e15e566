package com.elnenex.shortvideo.entity.bean;

/**
 * EventBus event; subscribers switch on code (EventCodes), message only names it.
 */
public class MessageEvent {

    private final int code;
    /**
     * Has no getter, so subscribers can only read code.
     */
    private final String message;

    public MessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

}
