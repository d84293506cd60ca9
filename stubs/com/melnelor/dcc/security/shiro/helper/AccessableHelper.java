package com.melnelor.dcc.security.shiro.helper;

import com.melnelor.dcc.security.auth.api.CurrentAction;
import com.melnelor.dcc.security.auth.api.UrlResource;

import java.util.Map;

import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

// Stand-in for the framework's AccessableHelper: resources from dcc.resources, rights from Shiro.
@Component
public class AccessableHelper {
    @Value("#{${dcc.resources}}")
    Map<String, Boolean> resources;

    public UrlResource getResourceInCurrentAction(String httpMethod, CurrentAction action, boolean option) {
        Boolean needLog = resources.get(action.getUri());
        return needLog == null ? null : new UrlResource(needLog);
    }

    public boolean isAuthorized(CurrentAction action, UrlResource urlResource) {
        return urlResource != null && SecurityUtils.getSubject().isPermitted(action.getUri());
    }
}
