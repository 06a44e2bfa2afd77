/*
 * Enum with two kinds of member request.
 */
package com.meltavio.redscarf.util;

public enum MemberRequestType {
    MEMBER_ASKS, MEMBER_HELPS
}
