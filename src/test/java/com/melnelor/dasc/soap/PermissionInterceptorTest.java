/*
 * Calls the /ws/user SOAP endpoint over HTTP on a random port and checks the access rules for
 * find. A permitted signed-in user gets the name echoed back, an anonymous caller gets the
 * not-authenticated message, and a signed-in user without the right gets the not-authorized one.
 * The nested class puts the find URI on the pass list, and then an anonymous call succeeds.
 */
package com.melnelor.dasc.soap;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class PermissionInterceptorTest {
    @Autowired
    TestRestTemplate rest;

    /**
     * Posts a SOAP 1.1 envelope that calls find with alice. arg0 is the JAX-WS default parameter
     * name, and the namespace is the package name reversed, so a reply that succeeds contains
     * <return>alice</return>.
     */
    static String find(TestRestTemplate caller) {
        String envelope = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<u:find xmlns:u=\"http://soap.dasc.melnelor.com/\"><arg0>alice</arg0></u:find></s:Body></s:Envelope>";
        return caller.postForObject("/ws/user", envelope, String.class);
    }

    @Test
    void checksLoginThenRight(CapturedOutput output) {
        assertThat(find(rest.withBasicAuth("alice", "secret"))).contains("<return>alice</return>");
        assertThat(find(rest)).contains("not authenicated");
        assertThat(find(rest.withBasicAuth("bob", "secret"))).contains("not authorized");
        // The logged URI is /user/find, which is the endpoint path without /ws followed by the
        // operation name.
        assertThat(output).contains("alice called /user/find");
    }

    @Nested
    @SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "dcc.passed-uris=/ws/user/find")
    class PassedUri {
        @Autowired
        TestRestTemplate passingRest;

        @Test
        void skipsChecks() {
            assertThat(find(passingRest)).contains("<return>alice</return>");
        }
    }
}
