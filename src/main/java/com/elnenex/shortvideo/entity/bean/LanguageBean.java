package com.elnenex.shortvideo.entity.bean;

/**
 * A language the app offers: code is the locale code, name the label shown.
 */
public class LanguageBean {

    /**
     * Either may be null if the reply omits it.
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
