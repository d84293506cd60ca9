package com.melnelor.dcc.security.shiro.helper;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.AntPathMatcher;

// Stand-in for the framework's ConfiguredUrlHelper: the pass list is the setting dcc.passed-uris,
// comma-separated Ant patterns.
@Component
public class ConfiguredUrlHelper {
    @Value("${dcc.passed-uris}")
    String[] passedUris;

    public boolean isPassedUri(String uri) {
        return Arrays.stream(passedUris).anyMatch(pattern -> new AntPathMatcher().match(pattern, uri));
    }
}
