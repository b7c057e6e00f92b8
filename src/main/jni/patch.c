/*
 * 增量更新：把 bsdiff 4.0 补丁合并到旧 apk，生成新 apk。
 *
 * Patch layout: a 32-byte header ("BSDIFF40", the compressed sizes of the control and diff
 * blocks, the size of the new file), then three bzip2 streams: control, diff and extra.
 * The control block holds triples (add, copy, seek): add bytes of the diff block to the old
 * file at the current old position, copy bytes of the extra block, then move the old
 * position by seek. Numbers are 8 bytes, little-endian magnitude, sign in the top bit.
 */
#include <jni.h>
#include <bzlib.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define HEADER_SIZE 32

enum {
    MERGE_OK = 0,
    MERGE_READ_OLD = 1,
    MERGE_READ_PATCH = 2,
    MERGE_BAD_HEADER = 3,
    MERGE_CORRUPT = 4,
    MERGE_WRITE_NEW = 5,
    MERGE_NO_MEMORY = 6
};

/* One bzip2 stream over a part of the patch held in memory. */
typedef struct {
    bz_stream strm;
    int open;
    int ended;
} block_reader;

static int64_t read_number(const unsigned char *p) {
    int64_t value = p[7] & 0x7F;
    int i;
    for (i = 6; i >= 0; i--) {
        value = (value << 8) | p[i];
    }
    return (p[7] & 0x80) ? -value : value;
}

/* Reads a whole file; returns NULL when it cannot be opened or read. */
static unsigned char *load_file(const char *path, int64_t *size) {
    FILE *f = fopen(path, "rb");
    unsigned char *data;
    long length;
    if (f == NULL) return NULL;
    if (fseek(f, 0, SEEK_END) != 0 || (length = ftell(f)) < 0 || fseek(f, 0, SEEK_SET) != 0) {
        fclose(f);
        return NULL;
    }
    data = malloc(length > 0 ? (size_t) length : 1);
    if (data != NULL && length > 0 && fread(data, 1, (size_t) length, f) != (size_t) length) {
        free(data);
        data = NULL;
    }
    fclose(f);
    *size = length;
    return data;
}

static int block_open(block_reader *r, const unsigned char *data, int64_t length) {
    memset(r, 0, sizeof(*r));
    if (BZ2_bzDecompressInit(&r->strm, 0, 0) != BZ_OK) return -1;
    r->open = 1;
    r->strm.next_in = (char *) data;
    r->strm.avail_in = (unsigned int) length;
    return 0;
}

/* Fills exactly n bytes from the block; -1 when the stream is damaged or runs short. */
static int block_read(block_reader *r, unsigned char *out, int64_t n) {
    while (n > 0) {
        unsigned int chunk = n > 0x40000000 ? 0x40000000 : (unsigned int) n;
        int ret;
        if (r->ended) return -1;
        r->strm.next_out = (char *) out;
        r->strm.avail_out = chunk;
        ret = BZ2_bzDecompress(&r->strm);
        if (ret == BZ_STREAM_END) {
            r->ended = 1;
        } else if (ret != BZ_OK) {
            return -1;
        }
        out += chunk - r->strm.avail_out;
        n -= chunk - r->strm.avail_out;
        if (ret == BZ_OK && r->strm.avail_out > 0 && r->strm.avail_in == 0) return -1;
    }
    return 0;
}

static void block_close(block_reader *r) {
    if (r->open) BZ2_bzDecompressEnd(&r->strm);
    r->open = 0;
}

static int apply_patch(const char *old_path, const char *new_path, const char *patch_path) {
    int64_t old_size = 0, patch_size = 0, new_size, ctrl_len, diff_len;
    int64_t new_pos = 0, old_pos = 0, i;
    unsigned char *old_data = NULL, *patch = NULL, *new_data = NULL;
    unsigned char triple[24];
    block_reader ctrl, diff, extra;
    int result = MERGE_OK;
    FILE *out;

    memset(&ctrl, 0, sizeof(ctrl));
    memset(&diff, 0, sizeof(diff));
    memset(&extra, 0, sizeof(extra));

    old_data = load_file(old_path, &old_size);
    if (old_data == NULL) return MERGE_READ_OLD;
    patch = load_file(patch_path, &patch_size);
    if (patch == NULL) {
        result = MERGE_READ_PATCH;
        goto done;
    }
    if (patch_size < HEADER_SIZE || memcmp(patch, "BSDIFF40", 8) != 0) {
        result = MERGE_BAD_HEADER;
        goto done;
    }
    ctrl_len = read_number(patch + 8);
    diff_len = read_number(patch + 16);
    new_size = read_number(patch + 24);
    if (ctrl_len < 0 || diff_len < 0 || new_size < 0
            || ctrl_len > patch_size - HEADER_SIZE
            || diff_len > patch_size - HEADER_SIZE - ctrl_len) {
        result = MERGE_BAD_HEADER;
        goto done;
    }
    new_data = malloc(new_size > 0 ? (size_t) new_size : 1);
    if (new_data == NULL) {
        result = MERGE_NO_MEMORY;
        goto done;
    }
    if (block_open(&ctrl, patch + HEADER_SIZE, ctrl_len) != 0
            || block_open(&diff, patch + HEADER_SIZE + ctrl_len, diff_len) != 0
            || block_open(&extra, patch + HEADER_SIZE + ctrl_len + diff_len,
                          patch_size - HEADER_SIZE - ctrl_len - diff_len) != 0) {
        result = MERGE_NO_MEMORY;
        goto done;
    }

    while (new_pos < new_size) {
        int64_t add, copy, seek;
        if (block_read(&ctrl, triple, sizeof(triple)) != 0) {
            result = MERGE_CORRUPT;
            goto done;
        }
        add = read_number(triple);
        copy = read_number(triple + 8);
        seek = read_number(triple + 16);
        if (add < 0 || copy < 0 || add > new_size - new_pos) {
            result = MERGE_CORRUPT;
            goto done;
        }
        /* diff 块的字节加上旧文件对应位置的字节 */
        if (block_read(&diff, new_data + new_pos, add) != 0) {
            result = MERGE_CORRUPT;
            goto done;
        }
        for (i = 0; i < add; i++) {
            if (old_pos + i >= 0 && old_pos + i < old_size) {
                new_data[new_pos + i] = (unsigned char) (new_data[new_pos + i] + old_data[old_pos + i]);
            }
        }
        new_pos += add;
        old_pos += add;
        /* extra 块的字节原样写入 */
        if (copy > new_size - new_pos || block_read(&extra, new_data + new_pos, copy) != 0) {
            result = MERGE_CORRUPT;
            goto done;
        }
        new_pos += copy;
        old_pos += seek;
    }

    out = fopen(new_path, "wb");
    if (out == NULL) {
        result = MERGE_WRITE_NEW;
        goto done;
    }
    if ((new_size > 0 && fwrite(new_data, 1, (size_t) new_size, out) != (size_t) new_size)
            | (fclose(out) != 0)) {
        result = MERGE_WRITE_NEW;
    }

done:
    block_close(&ctrl);
    block_close(&diff);
    block_close(&extra);
    free(old_data);
    free(patch);
    free(new_data);
    /* 失败时不留下新文件，避免安装不完整的 apk */
    if (result != MERGE_OK) remove(new_path);
    return result;
}

JNIEXPORT jint JNICALL Java_io_simi_update_PatchUtils_merge(JNIEnv *env, jclass clazz,
        jstring old_apk_path, jstring new_apk_path, jstring patch_path) {
    const char *old_path, *new_path, *patch;
    jint result;
    (void) clazz;
    if (old_apk_path == NULL || new_apk_path == NULL || patch_path == NULL) return MERGE_READ_OLD;
    old_path = (*env)->GetStringUTFChars(env, old_apk_path, NULL);
    new_path = (*env)->GetStringUTFChars(env, new_apk_path, NULL);
    patch = (*env)->GetStringUTFChars(env, patch_path, NULL);
    if (old_path == NULL || new_path == NULL || patch == NULL) {
        result = MERGE_NO_MEMORY;
    } else {
        result = apply_patch(old_path, new_path, patch);
    }
    if (old_path != NULL) (*env)->ReleaseStringUTFChars(env, old_apk_path, old_path);
    if (new_path != NULL) (*env)->ReleaseStringUTFChars(env, new_apk_path, new_path);
    if (patch != NULL) (*env)->ReleaseStringUTFChars(env, patch_path, patch);
    return result;
}
