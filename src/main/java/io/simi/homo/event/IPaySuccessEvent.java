/*
 * Holds one boolean outcome in a public field set by the constructor.
 */
package io.simi.homo.event;

/**
 * 支付情况回调
 */
public class IPaySuccessEvent {
    public boolean isSuccess;

    public IPaySuccessEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
