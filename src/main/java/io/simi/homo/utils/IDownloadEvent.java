/*
 * Holds no fields; receivers tell it apart by its class alone.
 */
package io.simi.homo.utils;

/**
 * 下载
 */

public class IDownloadEvent {

    public IDownloadEvent() {
        super();
    }
}
