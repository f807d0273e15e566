package com.elnenex.shortvideo.entity.bean;

/**
 * Third-party login data for user/login and user/bind: the platform's user id and its token.
 */
public class LoginParamBean {

    /**
     * Filled through the setters; both stay null until set, and nothing here checks them.
     */
    private String loginId;
    private String token;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
