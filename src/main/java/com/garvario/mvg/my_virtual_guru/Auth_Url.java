package com.garvario.mvg.my_virtual_guru;

/**
 * The address of the web API. Callers append either "Auth=...&Case=..." or "&Case=..." to it.
 */
public class Auth_Url {
    private static final String AUTH_URL = "http://api.app-host.example/webservice/service.php?";

    public String getAuthUrl() {
        return AUTH_URL;
    }
}
