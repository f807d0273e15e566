/*
 * Holds the values needed to reach a playable source: an app id, a numeric platform code with its
 * name, a secret key, a token and a video id, each stored and returned through plain accessors
 * with no checks.
 */
package com.elnenex.shortvideo.entity.bean;

public class PlaySourceBean {
    private String appId;
    private int platform;
    private String platform_name;
    private String secretKey;
    private String token;
    private String Vid;

    public String getAppId() {
        return appId;
    }

    public int getPlatform() {
        return platform;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getToken() {
        return token;
    }

    public String getVid() {
        return Vid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Vid and vid differ in case, so the bare assignment reaches the field without needing this.
     */
    public void setVid(String vid) {
        Vid = vid;
    }

    @Override
    public String toString() {
        // Prints four fields and leaves out appId and secretKey; with platform 2 and Vid v1 set
        // and the rest unset, it gives PlaySource{platform=2, Vid='v1', token='null',
        // platform_name='null'}.
        return "PlaySource{" +
                "platform=" + platform +
                ", Vid='" + Vid + '\'' +
                ", token='" + token + '\'' +
                ", platform_name='" + platform_name + '\'' +
                '}';
    }
}
