// Stand-in for LeanCloud's AVException (com.avos.avoscloud): a failed cloud request and its message.
package com.avos.avoscloud;

/**
 * A failed cloud request: the message says what went wrong.
 */
public class AVException extends Exception {
    /**
     * This carries only a message; LeanCloud's AVException also holds an error code.
     */
    public AVException(String message) {
        super(message);
    }
}
