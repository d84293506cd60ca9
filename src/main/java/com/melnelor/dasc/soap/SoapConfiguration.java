/*
 * Registers the permission interceptor on the shared CXF bus once this configuration bean is
 * initialized.
 */
package com.melnelor.dasc.soap;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.xml.ws.WebServiceContext;

import org.apache.cxf.Bus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SoapConfiguration {
    @Autowired
    PermissionInterceptor permissionInterceptor;

    @Autowired
    Bus bus;

    @Resource
    WebServiceContext context;

    @PostConstruct
    void setInterceptor() {
        // Bus-level in-interceptors apply to inbound messages for all endpoints on this bus.
        bus.getInInterceptors().add(permissionInterceptor);
    }
}
