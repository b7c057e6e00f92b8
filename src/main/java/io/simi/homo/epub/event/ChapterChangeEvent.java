/*
 * Carries the index of the chapter the reader should jump to.
 */
package io.simi.homo.epub.event;

/**
 * 跳到某一章的开头
 */
public class ChapterChangeEvent {
    public final int chapter;

    public ChapterChangeEvent(int chapter) {
        this.chapter = chapter;
    }
}
