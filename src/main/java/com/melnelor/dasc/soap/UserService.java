package com.melnelor.dasc.soap;

import javax.jws.WebService;

// The example endpoint that PermissionInterceptor guards: /ws/user, method find.
@WebService
public class UserService {
    public String find(String loginName) {
        return loginName;
    }
}
