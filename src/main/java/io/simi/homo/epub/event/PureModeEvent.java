package io.simi.homo.epub.event;

/**
 * 纯净模式（隐藏底部信息栏）开关改变
 */
public class PureModeEvent {
}
