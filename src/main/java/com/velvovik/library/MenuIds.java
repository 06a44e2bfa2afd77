/*
 * Holds two named int compile-time constants for menus, 2131689475 and 2131689476.
 */
package com.velvovik.library;

public final class MenuIds{
    public static final int menu_transmanager = 2131689475;
    public static final int menu_web_view = 2131689476;
}
