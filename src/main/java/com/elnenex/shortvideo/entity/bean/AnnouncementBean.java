/*
 * Carries one announcement's text, image, link target, language and source credentials as plain
 * fields, where each getter returns its field and each setter overwrites it without any check.
 */
package com.elnenex.shortvideo.entity.bean;

/**
 * No toString is declared, so printing an instance gives only the default Object form.
 */
public class AnnouncementBean {
    /**
     * Several fields share one declaration line, and every String here is null until its setter is
     * called.
     */
    private String desc, sourcesToken, sourcesFileId, secretKey, appId, img_url;
    /**
     * jump_url and language are stored apart from the int jump_type on the next line, and nothing
     * in the class ties their values together.
     */
    private String jump_url, language;
    /**
     * These four ints default to 0 when never set, so this class alone cannot tell a zero
     * playlet_id from one that was never given.
     */
    private int type, jump_type, playlet_id, playlet_anthology_id;

    public String getAppId() {
        return appId;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getLanguage() {
        return language;
    }

    public int getPlaylet_anthology_id() {
        return playlet_anthology_id;
    }

    public int getPlaylet_id() {
        return playlet_id;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSourcesFileId() {
        return sourcesFileId;
    }

    public String getSourcesToken() {
        return sourcesToken;
    }

    public int getType() {
        return type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlaylet_anthology_id(int playlet_anthology_id) {
        this.playlet_anthology_id = playlet_anthology_id;
    }

    public void setPlaylet_id(int playlet_id) {
        this.playlet_id = playlet_id;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setSourcesFileId(String sourcesFileId) {
        this.sourcesFileId = sourcesFileId;
    }

    public void setSourcesToken(String sourcesToken) {
        this.sourcesToken = sourcesToken;
    }

    public void setType(int type) {
        this.type = type;
    }
}
