/*
 * The playlet id, name, description and image have getters only. The four source fields also have
 * setters, so the parser can fill them after the object exists.
 */
package com.elnenex.shortvideo.entity.bean;

/**
 * Retention recommendation of playlet/info. The four camel-case fields are not JSON keys; the
 * reply parser copies them from sources.source_content.
 */
public class MoreinteigBean {

    private int playlet_id;
    private String playlet_name;
    private String playlet_desc;
    private String img_url;
    /**
     * These four stay null until their setters run, so a bean that never got sources returns null
     * from each getter.
     */
    private String sourcesFileId;
    private String sourcesToken;
    private String appId;
    private String secretKey;

    /**
     * An absent id stays at the int default 0.
     */
    public int getPlaylet_id() {
        return playlet_id;
    }

    public String getPlaylet_name() {
        return playlet_name;
    }

    public String getPlaylet_desc() {
        return playlet_desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getSourcesFileId() {
        return sourcesFileId;
    }

    public void setSourcesFileId(String sourcesFileId) {
        this.sourcesFileId = sourcesFileId;
    }

    public String getSourcesToken() {
        return sourcesToken;
    }

    public void setSourcesToken(String sourcesToken) {
        this.sourcesToken = sourcesToken;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
