package io.simi.update;

/**
 * Application PatchUtils
 */
public class PatchUtils {
    static {
        // Class initialisation loads the native "patch" library; merge cannot run unless it loads.
        System.loadLibrary("patch");
    }

    /**
     * Merges an update patch into the old apk to produce the new apk.
     *
     * @param oldApkPath old apk path.
     * @param newApkPath new apk path.
     * @param patchPath  update patch path.
     * @return result code of the native merge
     */
    public static native int merge(String oldApkPath, String newApkPath, String patchPath);
}
