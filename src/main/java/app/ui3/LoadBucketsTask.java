/*
 * Builds the gallery's folder list in the background and then fills the picker screen.
 * doInBackground walks every non-GIF image in external storage, sorted by bucket name. It records
 * each new bucket name in activity.albums, and for each named bucket it adds a GalleryFolder to
 * activity.images whose cover is the bucket's most recently taken image. onPreExecute shows a
 * progress dialog. onPostExecute, on the main thread, builds the folder and image adapters, loads
 * the first folder's images and dismisses the dialog. Both lists belong to the activity; this task
 * appends to them and never clears them.
 */
package app.ui3;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import drawing.trace.sketch.draw.anything.ImagePickActivity;

import app.adapter.GalleryFolderAdapter;
import app.adapter.MultiTypeAdapter;
import app.model.GalleryFolder;
import app.util.ConnectivityUtil;

import java.util.ArrayList;

public final class LoadBucketsTask extends AsyncTask {
    public final ImagePickActivity activity;

    public LoadBucketsTask(ImagePickActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Of these columns, only bucket_display_name is read from the main cursor.
        String[] projection = new String[]{"_data", "_display_name", "bucket_display_name", "bucket_id", "datetaken"};
        MimeTypeMap mimeMap = MimeTypeMap.getSingleton();
        // GIFs are excluded by MIME type through the mime_type!=? selection.
        String gifMime = mimeMap.getMimeTypeFromExtension("gif");
        String[] selectionArgs = new String[]{gifMime};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = activity.getContentResolver();
        ArrayList<String> albumNames = activity.albums;

        // Sorting by bucket name makes the folder list alphabetical; the cursor still holds one
        // row per image, so repeated bucket names are filtered below.
        Cursor cursor = resolver.query(queryUri, projection, "mime_type!=?", selectionArgs, "bucket_display_name ASC");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));

                // The contains check keeps each bucket to one folder; a null name is also recorded
                // once, so later rows without a bucket name are skipped, but it never gets a
                // folder.
                if (!albumNames.contains(bucketName)) {
                    albumNames.add(bucketName);
                    if (bucketName != null) {
                        GalleryFolder folder = new GalleryFolder();
                        folder.name = bucketName;
                        Uri media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        String selection = "bucket_display_name=?";
                        String[] filterArgs = new String[]{bucketName};
                        String sortOrder = "datetaken DESC";

                        // A second query per bucket, newest first by datetaken, supplies the
                        // cover; it fetches all columns, though only _data is read.
                        Cursor coverCursor = activity.getApplicationContext()
                                .getContentResolver()
                                .query(media, null, selection, filterArgs, sortOrder);

                        String path;

                        if (coverCursor != null) {
                            int idx = coverCursor.getColumnIndexOrThrow("_data");
                            // A bucket query with no rows leaves the cover path null; both
                            // branches close the cursor.
                            if (coverCursor.moveToNext()) {
                                path = coverCursor.getString(idx);
                                coverCursor.close();
                            } else {
                                if (coverCursor != null) {
                                    coverCursor.close();
                                }
                                path = null;
                            }
                        } else {
                            path = null;
                        }

                        folder.coverPath = path;
                        activity.images.add(folder);
                    }
                }
            }
            cursor.close();
        }

        // onPostExecute does not use this result; it reads the activity's lists directly.
        return albumNames;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        Context context = activity;
        ConnectivityUtil.showProgressDialog(context, "Loading Images");
    }

    @Override
    public final void onPostExecute(Object result) {
        // Runs on the main thread after doInBackground; the folder adapter starts with the first
        // folder selected and reports clicks to the activity.
        ArrayList folderList = activity.images;
        GalleryFolderAdapter adapter = new GalleryFolderAdapter();
        adapter.selectedIndex = 0;
        adapter.folders = folderList;
        adapter.context = activity;
        adapter.listener = activity;
        activity.folderList.setAdapter(adapter);

        // The first folder in alphabetical order supplies the images shown at first; with no
        // folders, selectedImages is left as it was.
        if (folderList.size() > 0) {
            Object firstFolder = folderList.get(0);
            GalleryFolder folderItem = (GalleryFolder) firstFolder;
            String folderName = folderItem.name;
            ArrayList selectedImages = activity.loadImagesFromBucket(folderName);
            activity.selectedImages = selectedImages;
        }

        ArrayList<String> selectedImages = activity.selectedImages;
        ImagePickActivity ctx = activity;
        MultiTypeAdapter imageAdapter = new MultiTypeAdapter(activity, selectedImages, ctx);
        ImagePickActivity realCtx = activity;
        realCtx.imageList.setAdapter(imageAdapter);

        int folderCount = folderList.size();
        // No folders were built, so the empty-state text is shown.
        if (folderCount == 0) {
            TextView noDataTextView = activity.noDataText;
            noDataTextView.setVisibility(View.VISIBLE);
        }

        Context ctxRef = activity;
        // The dialog opened in onPreExecute is closed last, after both adapters are set.
        ConnectivityUtil.dismissProgressDialog(ctxRef);
    }
}
