/*
 * Maps EMMessage.Type ordinals to switch branch numbers: TXT is 1, IMAGE is 2, and any other type
 * stays 0.
 */
package com.meltavio.redscarf;

import com.easemob.chat.EMMessage;

class MessageTypeSwitchMap {

    // 消息类型到分支序号的映射
    static final int[] messageTypes = new int[EMMessage.Type.values().length];

    static {
        try {
            messageTypes[EMMessage.Type.TXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            messageTypes[EMMessage.Type.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

}
