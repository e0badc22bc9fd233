/*
 * Lists, in a two-column grid, the shared MediaStore images whose stored file path contains a
 * fixed name pattern. The scan runs once in onCreateView and builds one ImageItem per row with
 * only its path set. That same list object becomes the adapter's items. DeleteImageListener later
 * casts to this class and edits the public images and adapter fields directly, so both must keep
 * pointing at what the grid shows.
 */
package app.gallery;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiTypeAdapter;

import app.model.ImageItem;

import drawing.trace.sketch.draw.anything.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AiImageGeneratedFragment extends Fragment {
    public MultiTypeAdapter adapter;
    /**
     * Replaced in onCreateView by the scanned list, which the adapter then holds as its items, so
     * a removal here shows up after notifyDataSetChanged.
     */
    public ArrayList images = new ArrayList();
    public RecyclerView recyclerView;
    public TextView emptyView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_image_generated, container, false);

        // An empty builder yields a VM policy that detects nothing, and it replaces any StrictMode
        // VM policy set earlier in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        recyclerView = (RecyclerView) view.findViewById(R.id.rvAiImageGenerated);
        emptyView = (TextView) view.findViewById(R.id.tvNotCreated);

        Context con = requireActivity();
        ArrayList list = new ArrayList();

        Cursor cursor;
        try {
            String pattern = "%CopySketch_AIGenerated%";
            // With % on both sides, the LIKE argument matches a row whose _data path contains the
            // pattern anywhere; a null sort order leaves the row order to the provider.
            cursor = con.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_data", "_display_name", "date_modified"}, "_data like ? ", new String[]{pattern}, null);
            ArrayList arrayList = new ArrayList();
            if (cursor != null) {
                // Each row adds exactly one item; an exception in any row, such as Long.parseLong
                // on a non-numeric third column, ends the scan but keeps the items already added.
                while (cursor.moveToNext()) {
                    arrayList.add(cursor.getString(0));
                    System.out.println(cursor.getString(0) + "||" + cursor.getString(1) + "||" + cursor.getString(2));
                    ImageItem mediaItem = new ImageItem();
                    mediaItem.path = cursor.getString(0);
                    cursor.getString(1);

                    long size = cursor.getString(2) != null ? Long.parseLong(cursor.getString(2)) : 0;
                    if (size > 0) {
                        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
                        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
                        DecimalFormat readableFormat = new DecimalFormat("#,##0.#");

                        readableFormat.format(size / Math.pow(1024, digitGroups));
                        String unit = units[digitGroups];
                    }

                    list.add(mediaItem);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached even after a failed query, so images may be empty but is never null here.
        this.images = list;

        GridLayoutManager mGrid = new GridLayoutManager(requireContext(), 2);
        recyclerView.setLayoutManager(mGrid);
        FragmentActivity activity = requireActivity();
        MultiTypeAdapter mAdapter = new MultiTypeAdapter(0);
        // Shares the list instead of copying it.
        mAdapter.items = images;
        mAdapter.context = activity;
        mAdapter.extra = this;
        adapter = mAdapter;
        recyclerView.setAdapter(mAdapter);

        // The empty message is chosen once, from the count right after the scan.
        if (this.images.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
