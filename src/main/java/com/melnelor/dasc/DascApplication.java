/*
 * Starts the Spring Boot application, scanning all of com.melnelor so components outside this
 * package are picked up, and publishes a UserService as a CXF SOAP endpoint on the Spring-managed
 * bus.
 */
package com.melnelor.dasc;

import com.melnelor.dasc.soap.UserService;

import org.apache.cxf.Bus;
import org.apache.cxf.jaxws.EndpointImpl;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication(scanBasePackages = "com.melnelor")
public class DascApplication {
    public static void main(String[] args) {
        SpringApplication.run(DascApplication.class, args);
    }

    @Bean
    public EndpointImpl userEndpoint(Bus bus) {
        EndpointImpl endpoint = new EndpointImpl(bus, new UserService());
        // The address is relative to the CXF servlet path, which is why the test posts to
        // /ws/user.
        endpoint.publish("/user");
        return endpoint;
    }
}
