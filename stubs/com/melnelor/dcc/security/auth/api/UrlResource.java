package com.melnelor.dcc.security.auth.api;

// Stand-in for the framework's UrlResource: a guarded operation and its needLog flag.
public class UrlResource {
    private final Boolean needLog;

    public UrlResource(Boolean needLog) {
        this.needLog = needLog;
    }

    public Boolean getNeedLog() {
        return needLog;
    }
}
