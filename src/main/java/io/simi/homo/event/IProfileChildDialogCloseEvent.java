package io.simi.homo.event;

/**
 * 我的界面子对话框关闭通知
 */
public class IProfileChildDialogCloseEvent {
}
