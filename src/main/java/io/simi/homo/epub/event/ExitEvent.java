package io.simi.homo.epub.event;

/**
 * 设置改变后需要重新分页：阅读器重启自身
 */
public class ExitEvent {
}
