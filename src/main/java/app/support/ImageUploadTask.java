/*
 * Runs the upload off the main thread through AsyncTask: doInBackground checks that the file
 * exists, streams its bytes and reads the status code, then onPostExecute passes the resulting
 * string to the callback on the main thread. Path, name and callback are fixed at construction, so
 * each task uploads one file, and an AsyncTask instance can be executed only once.
 */
package app.support;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads an image file to the blob store: a PUT of the file's bytes to
 * ApiEndpoints.storageUrl + container + "/" + name, the container given to execute. The callback
 * receives the stored image's URL, or "" when the upload failed.
 */
public final class ImageUploadTask extends AsyncTask<String, Void, String> {
    private final String imagePath;
    private final String imageName;
    private final StringCallback callback;

    public ImageUploadTask(String imagePath, String imageName, StringCallback callback) {
        this.imagePath = imagePath;
        this.imageName = imageName;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... containers) {
        // With no container argument the URL becomes storageUrl + "/" + name.
        String container = containers.length > 0 ? containers[0] : "";
        File file = new File(imagePath);
        if (!file.exists()) {
            Logger.getInstance().error("ImageUploadTask", "No file at " + imagePath);
            return "";
        }
        String blobUrl = ApiEndpoints.storageUrl + container + "/" + imageName;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(blobUrl).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "image/jpeg");
            connection.setRequestProperty("x-ms-blob-type", "BlockBlob");
            // Fixed-length streaming sends the Content-Length up front and avoids buffering the
            // whole file in memory, so the file must not change size during the copy.
            connection.setFixedLengthStreamingMode(file.length());
            // Try-with-resources closes both streams before the response code is read.
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            int status = connection.getResponseCode();
            // Any 2xx code counts as stored; other codes, such as 403, are logged and fall through
            // to the empty result.
            if (status >= 200 && status < 300) {
                return blobUrl;
            }
            Logger.getInstance().error("ImageUploadTask", "Upload refused: HTTP " + status);
        } catch (IOException e) {
            Logger.getInstance().error("ImageUploadTask", "Upload failed: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "";
    }

    @Override
    protected void onPostExecute(String imageUrl) {
        callback.onStringReady(imageUrl);
    }
}
