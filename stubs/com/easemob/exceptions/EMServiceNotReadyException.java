// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): a call that needs a
// logged-in chat connection was made without one.
package com.easemob.exceptions;

import com.easemob.EMError;

public class EMServiceNotReadyException extends EaseMobException {
    public EMServiceNotReadyException(String message) {
        super(EMError.NOT_LOGGED_IN, message);
    }
}
