// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): the error codes it
// reports; the app checks -1014, -1015 and -1023 among them.
package com.easemob;

public class EMError {
    public static final int GENERAL_ERROR = -1;
    public static final int INVALID_PASSWORD_USERNAME = -1005;
    public static final int CONNECTION_CONFLICT = -1014;
    public static final int USER_ALREADY_EXISTS = -1015;
    public static final int ILLEGAL_USER_NAME = -1016;
    public static final int UNAUTHORIZED = -1021;
    public static final int USER_REMOVED = -1023;
    public static final int USER_NOT_FOUND = -1024;
    public static final int GROUP_NOT_FOUND = -1030;
    public static final int NOT_LOGGED_IN = -1040;
}
