package com.meltavio.redscarf.util;

/**
 * Lifecycle states of a help request; the code in this group compares them by ordinal.
 */
public enum HelpStatus {
    DEFAULT, //默认状态
    HELPING, //求助中
    SOLVEING, //解决中
    ALREADYSOLVE, //已解决
    COLSE; //已关闭
}
