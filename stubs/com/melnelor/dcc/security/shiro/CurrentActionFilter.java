package com.melnelor.dcc.security.shiro;

import com.melnelor.dcc.security.auth.api.CurrentAction;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.web.servlet.IniShiroFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

// Stand-in for the framework's security filter: after Shiro's sign-in (shiro.ini) it sets the
// request's currentAction, and logs the call when needLog is set.
@Component
public class CurrentActionFilter extends IniShiroFilter {
    private static final Logger logger = LoggerFactory.getLogger(CurrentActionFilter.class);

    @Override
    protected void executeChain(ServletRequest request, ServletResponse response, FilterChain origChain)
            throws IOException, ServletException {
        super.executeChain(request, response, (req, res) -> {
            CurrentAction action = new CurrentAction((String) SecurityUtils.getSubject().getPrincipal());
            req.setAttribute("currentAction", action);
            origChain.doFilter(req, res);
            if (Boolean.TRUE.equals(action.getNeedLog())) {
                logger.info("{} called {}", action.getCurrentUserLoginName(), action.getUri());
            }
        });
    }
}
