package com.meltavio.redscarf;

/**
 * Hands the member grid of the group details screen to the task that removes a member.
 */
class GroupDetailsHolder {
    final GroupMemberAdapter adapter;

    /**
     * Carries only the adapter, set once and never replaced.
     */
    GroupDetailsHolder(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
