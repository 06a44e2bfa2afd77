package com.velvovik.library.data;

/**
 * The signed-in account as the library's sync records name it.
 */
public class AccountInfoData {
    /**
     * There are no setters, so a different account needs a new instance.
     */
    private int memberId;
    private String memberName;

    public AccountInfoData(int memberId, String memberName) {
        this.memberId = memberId;
        this.memberName = memberName;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }
}
