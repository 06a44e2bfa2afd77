package com.meltavio.redscarf.util;

/**
 * Action kinds for help-related requests.
 */
public enum HelpActionType {
    SELECT_MEMBER_HELP,
    OBTAIN_HELPERS_LIST;
}
