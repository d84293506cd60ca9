package com.melnelor.dcc.security.auth.api;

// Stand-in for the framework's CurrentAction: the request's action; nobody's login name is null.
public class CurrentAction {
    private final String currentUserLoginName;
    private String uri;
    private Boolean needLog;

    public CurrentAction(String currentUserLoginName) {
        this.currentUserLoginName = currentUserLoginName;
    }

    public String getCurrentUserLoginName() {
        return currentUserLoginName;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Boolean getNeedLog() {
        return needLog;
    }

    public void setNeedLog(Boolean needLog) {
        this.needLog = needLog;
    }
}
