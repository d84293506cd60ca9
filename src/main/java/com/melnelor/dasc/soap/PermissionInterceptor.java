/*
 * Checks each incoming SOAP call against the application's URL permissions during CXF's
 * user-logical phase. It resolves the invoked Java method from the exchange and builds two URIs
 * from it: a path within the application and a full endpoint-address URI. It reads the
 * CurrentAction already stored under the "currentAction" request attribute and records the full
 * URI on it. It then looks up the matching resource to copy its logging flag and, unless the path
 * is configured as passed, faults callers without a login name or without authorization.
 */
package com.melnelor.dasc.soap;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.dcc.security.auth.api.CurrentAction;
import com.melnelor.dcc.security.auth.api.UrlResource;
import com.melnelor.dcc.security.shiro.helper.AccessableHelper;
import com.melnelor.dcc.security.shiro.helper.ConfiguredUrlHelper;

import javax.servlet.http.HttpServletRequest;
import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.Exchange;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;
import org.apache.cxf.service.Service;
import org.apache.cxf.service.invoker.MethodDispatcher;
import org.apache.cxf.service.model.BindingOperationInfo;
import org.apache.cxf.transport.Destination;
import org.apache.cxf.transport.http.AbstractHTTPDestination;
import org.apache.shiro.web.util.WebUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Declared a Spring bean so SoapConfiguration can inject it and add it to the CXF bus.
 */
@Component
public class PermissionInterceptor extends AbstractPhaseInterceptor {
    @Autowired
    AccessableHelper accessableHelper;

    @Autowired
    ConfiguredUrlHelper configuredUrlHelper;

    private static final Logger logger = LoggerFactory.getLogger(PermissionInterceptor.class);

    public PermissionInterceptor() {
        // By the user-logical phase the operation is already bound, so the BindingOperationInfo
        // read in handleMessage is available.
        super(Phase.USER_LOGICAL);
    }

    @Override
    public void handleMessage(Message message) throws Fault {
        if (message != null) {
            Exchange exchange = message.getExchange();
            Destination destination = message.get(Destination.class);
            String address = destination.getAddress().getAddress().getValue();
            BindingOperationInfo bindingOperationInfo = exchange.get(BindingOperationInfo.class);
            // The MethodDispatcher maps the bound operation to the service implementation's Java
            // method, whose name is used in both URIs below.
            MethodDispatcher methodDispatcher = (MethodDispatcher) exchange.get(Service.class).get(MethodDispatcher.class.getName());
            String methodName = methodDispatcher.getMethod(bindingOperationInfo).getName();

            HttpServletRequest request = (HttpServletRequest) message.get(AbstractHTTPDestination.HTTP_REQUEST);
            String httpMethod = request.getMethod();
            String uriInApp = WebUtils.getPathWithinApplication(request);
            // For example, path "/ws/user" and method "save" give "/ws/user/save", the form
            // checked against passed URIs.
            uriInApp = uriInApp + "/" + methodName;
            CurrentAction action = (CurrentAction) request.getAttribute("currentAction");
            // The full URI joins the endpoint address and the method name, and it is stored on the
            // action before the resource lookup below.
            action.setUri(String.format("%s/%s", address, methodName));

            UrlResource urlResource = accessableHelper.getResourceInCurrentAction(httpMethod, action, false);
            if (urlResource != null) {
                // The logging flag is copied only when a resource matches; otherwise the action
                // keeps its current value.
                action.setNeedLog(urlResource.getNeedLog());
            }

            // URIs configured as passed skip authentication and authorization
            if (!configuredUrlHelper.isPassedUri(uriInApp)) {
                // Authentication is checked before authorization, so a caller with an empty login
                // name gets the "not authenicated" fault code.
                if (action != null && StringUtils.isEmpty(action.getCurrentUserLoginName())) {
                    throw new Fault(new BusinessException("未认证，请登录！")).setFaultCode(QName.valueOf("not authenicated"));
                } else if (!accessableHelper.isAuthorized(action, urlResource)) {
                    throw new Fault(new BusinessException("未获得授权，无法执行此功能！")).setFaultCode(QName.valueOf("not authorized"));
                }
            }
        }
    }
}
