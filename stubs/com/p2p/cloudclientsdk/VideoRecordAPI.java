/*
 * Plain stand-in for the recording SDK (no registry serves it), with only the members the project
 * calls. A record file gets the payload of each frame handed to it, the bytes after the packet's
 * 36-byte header. Having no decoder, CreateCaptureFile writes a small blank JPEG made with
 * android.graphics. Every call gives 0 on success and non-zero on failure.
 */
package com.p2p.cloudclientsdk;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class VideoRecordAPI {
    public static final int ERR_PARAM = -1, ERR_IO = -2, ERR_HANDLE = -3;
    private static final int HEADER = 36;
    private static final ConcurrentHashMap<Long, OutputStream> FILES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    /**
     * Opens path for writing, making its folders, and puts the new handle in handle[0]. The two
     * int arguments are accepted and not used; a non-null header of headerLen bytes is written
     * first.
     */
    public static int CreateFile(long[] handle, String path, int type, int flags, byte[] header, int headerLen) {
        if (handle == null || handle.length == 0 || path == null || path.isEmpty()) return ERR_PARAM;
        File file = new File(path);
        if (!makeFolders(file)) return ERR_IO;
        try {
            OutputStream out = new FileOutputStream(file);
            if (header != null && headerLen > 0) out.write(header, 0, Math.min(headerLen, header.length));
            long h = NEXT_HANDLE.getAndIncrement();
            FILES.put(h, out);
            handle[0] = h;
            return 0;
        } catch (IOException e) {
            return ERR_IO;
        }
    }

    /** Appends the frame's payload, the len - 36 bytes after its header. */
    public static int InputDataFile(long handle, byte[] buf, int len, int fps) {
        OutputStream out = FILES.get(handle);
        if (out == null) return ERR_HANDLE;
        if (buf == null || len < HEADER || len > buf.length) return ERR_PARAM;
        try {
            synchronized (out) {
                out.write(buf, HEADER, len - HEADER);
            }
            return 0;
        } catch (IOException e) {
            return ERR_IO;
        }
    }

    public static int DestroyFile(long handle) {
        OutputStream out = FILES.remove(handle);
        if (out == null) return ERR_HANDLE;
        try {
            synchronized (out) {
                out.close();
            }
            return 0;
        } catch (IOException e) {
            return ERR_IO;
        }
    }

    /** Writes a small blank JPEG at path for the frame in buf (len bytes), which it cannot decode. */
    public static int CreateCaptureFile(String path, int format, byte[] buf, int len) {
        if (path == null || path.isEmpty() || buf == null || len <= 0 || len > buf.length) return ERR_PARAM;
        File file = new File(path);
        if (!makeFolders(file)) return ERR_IO;
        Bitmap bitmap = Bitmap.createBitmap(88, 72, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out) ? 0 : ERR_IO;
        } catch (IOException e) {
            return ERR_IO;
        } finally {
            bitmap.recycle();
        }
    }

    private static boolean makeFolders(File file) {
        File dir = file.getAbsoluteFile().getParentFile();
        return dir == null || dir.isDirectory() || dir.mkdirs();
    }
}
