package com.taldarix.school.utils;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

/**
 * Starts a system download into the public Downloads folder, or, on Android 6 to 9, asks for write
 * storage permission first.
 */
public class DocumentDownloader {

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * When permission is missing, this only asks for it and does not start the download
     * afterwards; the caller has to call again.
     */
    public static void downloadDocument(Context context, String url) {
        if (checkPermission(context)) {
            startDownload(context, url);
        } else {
            requestPermission(context);
        }
    }

    private static boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    private static void requestPermission(Context context) {
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * The file is named after the last URL segment, so two URLs ending in the same name target the
     * same file in Downloads.
     */
    private static void startDownload(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        String fileName = getFileName(url);
        String fileExtension = getFileExtension(fileName);
        String mimeType = getMimeType(fileExtension);

        request.setTitle(fileName);
        request.setDescription("Downloading " + mimeType + "...");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setMimeType(mimeType);

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            downloadManager.enqueue(request);
            // Display a message to the user indicating that the download has started.
            Toast.makeText(context, mimeType +" Download started", Toast.LENGTH_SHORT).show();
        } else {
            // Handle the case where DownloadManager is not available on the device.
            Toast.makeText(context, "DownloadManager is not available", Toast.LENGTH_SHORT).show();
        }
    }

    private static String getFileName(String url) {
        // Extract the filename from the URL.
        String fileName = "";
        int lastIndex = url.lastIndexOf("/");
        if (lastIndex != -1 && lastIndex < url.length() - 1) {
            fileName = url.substring(lastIndex + 1);
        }
        return fileName;
    }

    private static String getFileExtension(String fileName) {
        // Extract the file extension from the file name.
        String fileExtension = "";
        int lastDotIndex = fileName.lastIndexOf(".");
        if (lastDotIndex != -1 && lastDotIndex < fileName.length() - 1) {
            fileExtension = fileName.substring(lastDotIndex + 1);
        }
        return fileExtension;
    }

    /**
     * The octet-stream default is used only for a null or empty extension; a non-empty but unknown
     * extension is passed to MimeTypeMap as it is.
     */
    private static String getMimeType(String fileExtension) {
        // Get the MIME type based on the file extension.
        if (fileExtension != null && !fileExtension.isEmpty()) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        }
        return "application/octet-stream"; // Default MIME type for unknown files.
    }
}
