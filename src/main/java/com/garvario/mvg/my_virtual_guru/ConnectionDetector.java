package com.garvario.mvg.my_virtual_guru;

/**
 * Held as a field by TermsCondition, ContactUs_Fragment and Splash_Activity; nothing calls it.
 */
public class ConnectionDetector {
}
