/*
 * Lists every entry of the directory returned by App.get().getAvatarDirPath() in a Gallery widget.
 * Each entry gets a caption holding its file name and the width, height and MIME type read from
 * its image header, and the screen also shows how many entries there are. onCreate walks the
 * directory once and turns each entry into a GalleryItem whose path, name and caption are fixed at
 * that point. It then hands the list to GalleryImageAdapter, which only reads that list when rows
 * are bound and loads each picture through Glide by its path. The public addAllLeaps method never
 * touches the gallery: it builds a 560-row LeapConfig table, logs it as JSON, then logs, for each
 * value from -10 to 600, how far that value lies from a boundary taken from a fixed array.
 */
package com.quasatra.seven;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.quasatra.seven.pojo.LeapConfig;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.GlideApp;
import com.quasatra.seven.util.SLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen whose whole setup happens in onCreate; nothing is refreshed later, so files added to the
 * directory while the screen is open appear only when onCreate runs again.
 */
public class GalleryActivity extends AppCompatActivity {

    /**
     * Inner, non-static adapter, so each instance holds a reference to the enclosing activity and
     * can only be built from an instance context, as onCreate does. It takes its row count and
     * content straight from the list it is given and keeps no other state.
     */
    public class GalleryImageAdapter extends BaseAdapter {

        /**
         * Holds the caller's list reference and never replaces it, so the count and rows always
         * reflect whatever that list holds when the widget asks for them.
         */
        private List<GalleryItem> mImages;

        /**
         * Stores the list as given. A null argument is accepted here but would make getCount throw
         * the first time the widget asks for the size.
         */
        public GalleryImageAdapter(List<GalleryItem> addedImages) {
            mImages = addedImages;
        }

        /**
         * Per-row cache of the two child views, attached to the row view with setTag. A recycled
         * row can then be rebound without another findViewById lookup.
         */
        class ViewHolder {
            public ImageView imageView;

            public TextView text;
        }

        /**
         * The row count is exactly the list size, so an empty directory gives zero rows and
         * getView is never called.
         */
        @Override
        public int getCount() {
            return mImages.size();
        }

        /**
         * Returns the position itself, boxed as an Integer, not the GalleryItem at that position.
         * Any caller of getItem on this adapter receives a number.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        /**
         * Row ids equal positions, so ids are stable only while the list is not reordered.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one row. The row view is either inflated fresh or reused from convertView, and the
         * image is then loaded asynchronously while the caption is set at once. The position must
         * be within 0 and getCount() - 1, because mImages.get is called with it three times.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means the widget has no recycled row to offer, so a new one is
            // inflated and its holder built and attached.
            if(convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Passing parent with attachToRoot false lets the inflater use the parent's layout
                // params while leaving the adding of the view to the widget itself, which manages
                // its own children.
                convertView = inflater.inflate(R.layout._debug_gallery_item, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.text = convertView.findViewById(R.id.dgi_text);
                viewHolder.imageView = convertView.findViewById(R.id.dgi_img);
                // Attaching the holder here is what the else branch depends on: every row this
                // adapter creates carries a ViewHolder tag.
                convertView.setTag(viewHolder);
            } else {
                // Relies on convertView having been created by this same adapter. A view without
                // the tag would give a null holder, and the later setText would throw.
                viewHolder = (ViewHolder)convertView.getTag();
            }

            // Loads the file at the stored absolute path into the row's ImageView, scaled to fit
            // inside it with its aspect ratio kept. The signature is the current time in
            // milliseconds, and Glide folds the signature into its cache key. Each bind therefore
            // asks for a key that no earlier bind used, so cached results are not reused and the
            // file is read from disk again, picking up any change to its contents.
            GlideApp.with(parent.getContext())
                    .load(mImages.get(position).getUri())
                    .apply(RequestOptions.fitCenterTransform())
                    .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                    .into(viewHolder.imageView);
            // The caption is two lines, name then dimensions, for example "avatar.png" and "w:640,
            // h:480, mime:image/png". If dimensions was never set, string concatenation prints the
            // word null on the second line.
            viewHolder.text.setText(mImages.get(position).getName() + "\n" + mImages.get(position).getDimensions());

            // Returns the same view that was inflated or reused, now bound, so the widget can
            // recycle it for a later position.
            return convertView;
        }
    }

    /**
     * Plain holder for one directory entry, filled once in onCreate and read only by the adapter.
     * It is inner and non-static, so it too can only be created from an activity instance.
     */
    public class GalleryItem {
        /**
         * All three fields start as null until their setters run. onCreate always sets uri and
         * name, but sets dimensions only if the header read does not throw.
         */
        private String name, dimensions, uri;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDimensions() {
            return dimensions;
        }

        /**
         * onCreate passes a ready-made display string here, such as "w:-1, h:-1, mime:null" for an
         * entry that is not a decodable image, not numbers.
         */
        public void setDimensions(String dimensions) {
            this.dimensions = dimensions;
        }

        public String getUri() {
            return uri;
        }

        /**
         * onCreate stores File.getAbsolutePath() here, and the adapter passes that same string to
         * Glide as the load source.
         */
        public void setUri(String uri) {
            this.uri = uri;
        }
    }

	/**
	 * Runs the whole screen setup in one pass: layout, directory scan, per-file header read,
	 * adapter hookup and count display. All of it is on the main thread, so header reads for a
	 * large directory delay the first frame.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, because they search the view
        // hierarchy this call creates.
        setContentView(R.layout._activity_gallery);

        // The Gallery must exist in _activity_gallery. If the id were missing, this would return
        // null and setAdapter would throw.
        Gallery gallery = findViewById(R.id.gallery);

        // A short toast appears every time onCreate runs, including when the activity is
        // recreated.
        Toast.makeText(this, "Gallery activity!", Toast.LENGTH_SHORT).show();

        // Collects one GalleryItem per directory entry, in the order listFiles returns them. That
        // order is not guaranteed to be sorted.
        List<GalleryItem> addedImages = new ArrayList<>();

        // The gallery's content depends only on this path. No filtering by extension or type
        // happens below.
        String path = App.get().getAvatarDirPath();

        SLog.d("printDirectoryListing", "Path: " + path);
        // Wraps the path without touching the disk; whether it exists is only found out through
        // listFiles.
        File f = new File(path);
        // listFiles returns null when the path is not a directory or cannot be read, and an empty
        // array when the directory exists but has no entries. Only the null case reaches the else
        // branch.
        File file[] = f.listFiles();
        if(file != null) {
            SLog.d("printDirectoryListing", "Size: " + file.length);
            // Every entry becomes an item, including subdirectories and non-image files. Those
            // just get a failed header read and a -1 size.
            for (int i = 0; i < file.length; i++) {
                SLog.d("printDirectoryListing", "FileName:" + file[i].getName());
                GalleryItem item = new GalleryItem();
                // The absolute path doubles as the Glide load source in getView, so it must stay a
                // readable file path.
                item.setUri(file[i].getAbsolutePath());
                item.setName(file[i].getName());
                try {
                    // A fresh Options object for each file, so size and type fields from the
                    // previous file can never carry over into this one.
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    bitmapOptions.inJustDecodeBounds = true; // obtain the size of the image, without loading it in memory
                    BitmapFactory.decodeFile(file[i].getAbsolutePath(), bitmapOptions);
                    // When the header cannot be read, BitmapFactory leaves outWidth and outHeight
                    // at -1 and outMimeType at null. A text file therefore yields "w:-1, h:-1,
                    // mime:null" rather than an exception.
                    int w = bitmapOptions.outWidth;
                    int h = bitmapOptions.outHeight;
                    String mime = bitmapOptions.outMimeType;
                    SLog.d("gallery_size", "w:" + w + ", h:" + h + ", mime:" + mime);
                    // The same text is logged and stored. For a 1024 by 768 JPEG the stored string
                    // is "w:1024, h:768, mime:image/jpeg".
                    item.setDimensions("w:" + w + ", h:" + h + ", mime:" + mime);
                } catch (Exception e) {
                    SLog.d("gallery_size", "E: " + e.getMessage());
                    e.printStackTrace();
                }
                // Added whether or not the header read worked, so the count shown matches the
                // number of directory entries.
                addedImages.add(item);
            }
        } else {
            // With no listing, addedImages stays empty: the gallery shows no rows and the count
            // text reads 0.
            SLog.d("printDirectoryListing", "file is null");
        }

        // The adapter wraps addedImages itself, not a copy, and nothing in onCreate changes the
        // list after this point.
        gallery.setAdapter(new GalleryImageAdapter(addedImages));

        TextView info = findViewById(R.id.gallery_items_count);

        // Concatenating with an empty string turns the int into text. Passing the int alone would
        // call the setText overload that treats an int as a string resource id.
        info.setText("" + addedImages.size());
	}

	/**
	 * Builds an in-memory table of 560 LeapConfig rows and logs it as one JSON string. It then
	 * walks values from -10 to 600 through App.get().getLeapConfigByDay and logs each result
	 * against the fixed diffs array. The table built here is only serialized and logged; the loop
	 * reads its configs from App, not from this list. Nothing in onCreate calls this method.
	 */
	public void addAllLeaps() {
	    // Filled in strict order: the second constructor argument rises by one per row, from 1 to
	    // 560. The rows are grouped into runs by the third argument and the trailing string.
	    List<LeapConfig> list = new ArrayList<>();

        // The first 30 rows, second argument 1 to 30, all carry third, fourth and fifth arguments
        // of 0, the text Sunny and the name leap01_before.
        list.add(new LeapConfig(1,1,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(1,2,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(1,3,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(1,4,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(1,5,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(1,6,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(1,7,0,0,0,"Sunny","leap01_before"));
        // The first argument goes up by one every seven rows and always equals (second + 6) / 7 in
        // integer division. Here (8 + 6) / 7 = 2, and the last row gives (560 + 6) / 7 = 80.
        list.add(new LeapConfig(2,8,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(2,9,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(2,10,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(2,11,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(2,12,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(2,13,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(2,14,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(3,15,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(3,16,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(3,17,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(3,18,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(3,19,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(3,20,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(3,21,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(4,22,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(4,23,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(4,24,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(4,25,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(4,26,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(4,27,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(4,28,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(5,29,0,0,0,"Sunny","leap01_before"));
        list.add(new LeapConfig(5,30,0,0,0,"Sunny","leap01_before"));
        // First row where the third and fourth arguments become 1; the value 31 matches diffs[1]
        // below. Rows 31 to 37 are the Leap01_today run with the text Blue Thunder and fifth
        // argument 0.
        list.add(new LeapConfig(5,31,1,1,0,"Blue Thunder","Leap01_today"));
        list.add(new LeapConfig(5,32,1,1,0,"Blue Thunder","Leap01_today"));
        list.add(new LeapConfig(5,33,1,1,0,"Blue Thunder","Leap01_today"));
        list.add(new LeapConfig(5,34,1,1,0,"Blue Thunder","Leap01_today"));
        list.add(new LeapConfig(5,35,1,1,0,"Blue Thunder","Leap01_today"));
        list.add(new LeapConfig(6,36,1,1,0,"Blue Thunder","Leap01_today"));
        list.add(new LeapConfig(6,37,1,1,0,"Blue Thunder","Leap01_today"));
        // From 38 to 51 the fifth argument is 1, with the text Sunny and the name Leap01_after.
        // The third and fourth stay at 1 until the next run starts at 52.
        list.add(new LeapConfig(6,38,1,1,1,"Sunny","Leap01_after"));
        list.add(new LeapConfig(6,39,1,1,1,"Sunny","Leap01_after"));
        list.add(new LeapConfig(6,40,1,1,1,"Sunny","Leap01_after"));
        list.add(new LeapConfig(6,41,1,1,1,"Sunny","Leap01_after"));
        list.add(new LeapConfig(6,42,1,1,1,"Sunny","Leap01_after"));
        list.add(new LeapConfig(7,43,1,1,1,"Sunny","Leap01_after"));
        list.add(new LeapConfig(7,44,1,1,1,"Sunny","Leap01_after"));
        list.add(new LeapConfig(7,45,1,1,1,"Sunny","Leap01_after"));
        list.add(new LeapConfig(7,46,1,1,1,"Sunny","Leap01_after"));
        list.add(new LeapConfig(7,47,1,1,1,"Sunny","Leap01_after"));
        list.add(new LeapConfig(7,48,1,1,1,"Sunny","Leap01_after"));
        list.add(new LeapConfig(7,49,1,1,1,"Sunny","Leap01_after"));
        list.add(new LeapConfig(8,50,1,1,1,"Sunny","Leap01_after"));
        list.add(new LeapConfig(8,51,1,1,1,"Sunny","Leap01_after"));
        // Third argument becomes 2 at second value 52, matching diffs[2]. The leap02_today run
        // covers 52 to 65, 14 rows, all with fifth argument 0.
        list.add(new LeapConfig(8,52,2,2,0,"Blue Thunder","leap02_today"));
        list.add(new LeapConfig(8,53,2,2,0,"Blue Thunder","leap02_today"));
        list.add(new LeapConfig(8,54,2,2,0,"Blue Thunder","leap02_today"));
        list.add(new LeapConfig(8,55,2,2,0,"Blue Thunder","leap02_today"));
        list.add(new LeapConfig(8,56,2,2,0,"Blue Thunder","leap02_today"));
        list.add(new LeapConfig(9,57,2,2,0,"Blue Thunder","leap02_today"));
        list.add(new LeapConfig(9,58,2,2,0,"Blue Thunder","leap02_today"));
        // Still inside leap02_today: the text switches from Blue Thunder, rows 52 to 58, to Grey
        // clouds, rows 59 to 65, while the other arguments stay the same.
        list.add(new LeapConfig(9,59,2,2,0,"Grey clouds","leap02_today"));
        list.add(new LeapConfig(9,60,2,2,0,"Grey clouds","leap02_today"));
        list.add(new LeapConfig(9,61,2,2,0,"Grey clouds","leap02_today"));
        list.add(new LeapConfig(9,62,2,2,0,"Grey clouds","leap02_today"));
        list.add(new LeapConfig(9,63,2,2,0,"Grey clouds","leap02_today"));
        list.add(new LeapConfig(10,64,2,2,0,"Grey clouds","leap02_today"));
        list.add(new LeapConfig(10,65,2,2,0,"Grey clouds","leap02_today"));
        // Rows 66 to 79 form leap02_after, with fifth argument 1 and text Sunny.
        list.add(new LeapConfig(10,66,2,2,1,"Sunny","leap02_after"));
        list.add(new LeapConfig(10,67,2,2,1,"Sunny","leap02_after"));
        list.add(new LeapConfig(10,68,2,2,1,"Sunny","leap02_after"));
        list.add(new LeapConfig(10,69,2,2,1,"Sunny","leap02_after"));
        list.add(new LeapConfig(10,70,2,2,1,"Sunny","leap02_after"));
        list.add(new LeapConfig(11,71,2,2,1,"Sunny","leap02_after"));
        list.add(new LeapConfig(11,72,2,2,1,"Sunny","leap02_after"));
        list.add(new LeapConfig(11,73,2,2,1,"Sunny","leap02_after"));
        list.add(new LeapConfig(11,74,2,2,1,"Sunny","leap02_after"));
        list.add(new LeapConfig(11,75,2,2,1,"Sunny","leap02_after"));
        list.add(new LeapConfig(11,76,2,2,1,"Sunny","leap02_after"));
        list.add(new LeapConfig(11,77,2,2,1,"Sunny","leap02_after"));
        list.add(new LeapConfig(12,78,2,2,1,"Sunny","leap02_after"));
        list.add(new LeapConfig(12,79,2,2,1,"Sunny","leap02_after"));
        // Third argument becomes 3 at 80, matching diffs[3]. The leap03_today run is only 7 rows,
        // 80 to 86, all Blue Thunder.
        list.add(new LeapConfig(12,80,3,3,0,"Blue Thunder","leap03_today"));
        list.add(new LeapConfig(12,81,3,3,0,"Blue Thunder","leap03_today"));
        list.add(new LeapConfig(12,82,3,3,0,"Blue Thunder","leap03_today"));
        list.add(new LeapConfig(12,83,3,3,0,"Blue Thunder","leap03_today"));
        list.add(new LeapConfig(12,84,3,3,0,"Blue Thunder","leap03_today"));
        list.add(new LeapConfig(13,85,3,3,0,"Blue Thunder","leap03_today"));
        list.add(new LeapConfig(13,86,3,3,0,"Blue Thunder","leap03_today"));
        // Rows 87 to 100 form leap03_after, 14 Sunny rows with fifth argument 1.
        list.add(new LeapConfig(13,87,3,3,1,"Sunny","leap03_after"));
        list.add(new LeapConfig(13,88,3,3,1,"Sunny","leap03_after"));
        list.add(new LeapConfig(13,89,3,3,1,"Sunny","leap03_after"));
        list.add(new LeapConfig(13,90,3,3,1,"Sunny","leap03_after"));
        list.add(new LeapConfig(13,91,3,3,1,"Sunny","leap03_after"));
        list.add(new LeapConfig(14,92,3,3,1,"Sunny","leap03_after"));
        list.add(new LeapConfig(14,93,3,3,1,"Sunny","leap03_after"));
        list.add(new LeapConfig(14,94,3,3,1,"Sunny","leap03_after"));
        list.add(new LeapConfig(14,95,3,3,1,"Sunny","leap03_after"));
        list.add(new LeapConfig(14,96,3,3,1,"Sunny","leap03_after"));
        list.add(new LeapConfig(14,97,3,3,1,"Sunny","leap03_after"));
        list.add(new LeapConfig(14,98,3,3,1,"Sunny","leap03_after"));
        list.add(new LeapConfig(15,99,3,3,1,"Sunny","leap03_after"));
        list.add(new LeapConfig(15,100,3,3,1,"Sunny","leap03_after"));
        // Third argument becomes 4 at 101, matching diffs[4]. The leap04_today run covers 101 to
        // 135, 35 rows.
        list.add(new LeapConfig(15,101,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(15,102,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(15,103,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(15,104,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(15,105,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(16,106,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(16,107,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(16,108,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(16,109,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(16,110,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(16,111,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(16,112,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(17,113,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(17,114,4,4,0,"Grey clouds","leap04_today"));
        // Within leap04_today the text runs Grey clouds for 101 to 114, Blue Thunder for 115 to
        // 121, then Grey clouds again for 122 to 135. That gives 14, 7 and 14 rows.
        list.add(new LeapConfig(17,115,4,4,0,"Blue Thunder","leap04_today"));
        list.add(new LeapConfig(17,116,4,4,0,"Blue Thunder","leap04_today"));
        list.add(new LeapConfig(17,117,4,4,0,"Blue Thunder","leap04_today"));
        list.add(new LeapConfig(17,118,4,4,0,"Blue Thunder","leap04_today"));
        list.add(new LeapConfig(17,119,4,4,0,"Blue Thunder","leap04_today"));
        list.add(new LeapConfig(18,120,4,4,0,"Blue Thunder","leap04_today"));
        list.add(new LeapConfig(18,121,4,4,0,"Blue Thunder","leap04_today"));
        list.add(new LeapConfig(18,122,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(18,123,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(18,124,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(18,125,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(18,126,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(19,127,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(19,128,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(19,129,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(19,130,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(19,131,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(19,132,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(19,133,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(20,134,4,4,0,"Grey clouds","leap04_today"));
        list.add(new LeapConfig(20,135,4,4,0,"Grey clouds","leap04_today"));
        // Rows 136 to 156 form leap04_after, 21 Sunny rows with fifth argument 1.
        list.add(new LeapConfig(20,136,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(20,137,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(20,138,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(20,139,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(20,140,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(21,141,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(21,142,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(21,143,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(21,144,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(21,145,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(21,146,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(21,147,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(22,148,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(22,149,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(22,150,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(22,151,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(22,152,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(22,153,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(22,154,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(23,155,4,4,1,"Sunny","leap04_after"));
        list.add(new LeapConfig(23,156,4,4,1,"Sunny","leap04_after"));
        // Third argument becomes 5 at 157, matching diffs[5]. The leap05_today run covers 157 to
        // 184: Grey clouds for 157 to 177, then Blue Thunder for 178 to 184.
        list.add(new LeapConfig(23,157,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(23,158,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(23,159,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(23,160,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(23,161,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(24,162,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(24,163,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(24,164,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(24,165,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(24,166,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(24,167,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(24,168,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(25,169,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(25,170,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(25,171,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(25,172,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(25,173,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(25,174,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(25,175,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(26,176,5,5,0,"Grey clouds","leap05_today"));
        list.add(new LeapConfig(26,177,5,5,0,"Grey clouds","leap05_today"));
        // Blue Thunder runs for seven rows here, 178 to 184. The text alone changes while all
        // number arguments stay constant.
        list.add(new LeapConfig(26,178,5,5,0,"Blue Thunder","leap05_today"));
        list.add(new LeapConfig(26,179,5,5,0,"Blue Thunder","leap05_today"));
        list.add(new LeapConfig(26,180,5,5,0,"Blue Thunder","leap05_today"));
        list.add(new LeapConfig(26,181,5,5,0,"Blue Thunder","leap05_today"));
        list.add(new LeapConfig(26,182,5,5,0,"Blue Thunder","leap05_today"));
        list.add(new LeapConfig(27,183,5,5,0,"Blue Thunder","leap05_today"));
        list.add(new LeapConfig(27,184,5,5,0,"Blue Thunder","leap05_today"));
        // Rows 185 to 198 are leap05_after with fifth argument 1, before a different run
        // interrupts them.
        list.add(new LeapConfig(27,185,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(27,186,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(27,187,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(27,188,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(27,189,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(28,190,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(28,191,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(28,192,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(28,193,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(28,194,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(28,195,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(28,196,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(29,197,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(29,198,5,5,1,"Sunny","leap05_after"));
        // Rows 199 to 212 are the only rows whose fifth argument is 2. They carry the name
        // leap_fussy and the text Grey clouds, while the third and fourth arguments stay at 5.
        list.add(new LeapConfig(29,199,5,5,2,"Grey clouds","leap_fussy"));
        list.add(new LeapConfig(29,200,5,5,2,"Grey clouds","leap_fussy"));
        list.add(new LeapConfig(29,201,5,5,2,"Grey clouds","leap_fussy"));
        list.add(new LeapConfig(29,202,5,5,2,"Grey clouds","leap_fussy"));
        list.add(new LeapConfig(29,203,5,5,2,"Grey clouds","leap_fussy"));
        list.add(new LeapConfig(30,204,5,5,2,"Grey clouds","leap_fussy"));
        list.add(new LeapConfig(30,205,5,5,2,"Grey clouds","leap_fussy"));
        list.add(new LeapConfig(30,206,5,5,2,"Grey clouds","leap_fussy"));
        list.add(new LeapConfig(30,207,5,5,2,"Grey clouds","leap_fussy"));
        list.add(new LeapConfig(30,208,5,5,2,"Grey clouds","leap_fussy"));
        list.add(new LeapConfig(30,209,5,5,2,"Grey clouds","leap_fussy"));
        list.add(new LeapConfig(30,210,5,5,2,"Grey clouds","leap_fussy"));
        list.add(new LeapConfig(31,211,5,5,2,"Grey clouds","leap_fussy"));
        list.add(new LeapConfig(31,212,5,5,2,"Grey clouds","leap_fussy"));
        // After the leap_fussy run, leap05_after resumes for 213 to 233 with fifth argument 1, so
        // that name appears in two separate runs.
        list.add(new LeapConfig(31,213,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(31,214,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(31,215,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(31,216,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(31,217,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(32,218,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(32,219,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(32,220,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(32,221,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(32,222,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(32,223,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(32,224,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(33,225,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(33,226,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(33,227,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(33,228,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(33,229,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(33,230,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(33,231,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(34,232,5,5,1,"Sunny","leap05_after"));
        list.add(new LeapConfig(34,233,5,5,1,"Sunny","leap05_after"));
        // Third argument becomes 6 at 234, matching diffs[6]. The leap06_today run covers 234 to
        // 261: Grey clouds 234 to 247, Blue Thunder 248 to 254, Grey clouds 255 to 261.
        list.add(new LeapConfig(34,234,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(34,235,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(34,236,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(34,237,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(34,238,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(35,239,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(35,240,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(35,241,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(35,242,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(35,243,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(35,244,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(35,245,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(36,246,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(36,247,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(36,248,6,6,0,"Blue Thunder","leap06_today"));
        list.add(new LeapConfig(36,249,6,6,0,"Blue Thunder","leap06_today"));
        list.add(new LeapConfig(36,250,6,6,0,"Blue Thunder","leap06_today"));
        list.add(new LeapConfig(36,251,6,6,0,"Blue Thunder","leap06_today"));
        list.add(new LeapConfig(36,252,6,6,0,"Blue Thunder","leap06_today"));
        list.add(new LeapConfig(37,253,6,6,0,"Blue Thunder","leap06_today"));
        list.add(new LeapConfig(37,254,6,6,0,"Blue Thunder","leap06_today"));
        list.add(new LeapConfig(37,255,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(37,256,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(37,257,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(37,258,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(37,259,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(38,260,6,6,0,"Grey clouds","leap06_today"));
        list.add(new LeapConfig(38,261,6,6,0,"Grey clouds","leap06_today"));
        // Rows 262 to 289 form leap06_after, 28 Sunny rows with fifth argument 1.
        list.add(new LeapConfig(38,262,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(38,263,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(38,264,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(38,265,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(38,266,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(39,267,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(39,268,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(39,269,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(39,270,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(39,271,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(39,272,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(39,273,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(40,274,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(40,275,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(40,276,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(40,277,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(40,278,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(40,279,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(40,280,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(41,281,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(41,282,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(41,283,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(41,284,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(41,285,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(41,286,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(41,287,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(42,288,6,6,1,"Sunny","leap06_after"));
        list.add(new LeapConfig(42,289,6,6,1,"Sunny","leap06_after"));
        // Third argument becomes 7 at 290, matching diffs[7]. The leap07_today run covers 290 to
        // 324 in the same Grey, Blue, Grey pattern: 14, 7 and 14 rows.
        list.add(new LeapConfig(42,290,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(42,291,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(42,292,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(42,293,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(42,294,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(43,295,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(43,296,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(43,297,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(43,298,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(43,299,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(43,300,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(43,301,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(44,302,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(44,303,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(44,304,7,7,0,"Blue Thunder","leap07_today"));
        list.add(new LeapConfig(44,305,7,7,0,"Blue Thunder","leap07_today"));
        list.add(new LeapConfig(44,306,7,7,0,"Blue Thunder","leap07_today"));
        list.add(new LeapConfig(44,307,7,7,0,"Blue Thunder","leap07_today"));
        list.add(new LeapConfig(44,308,7,7,0,"Blue Thunder","leap07_today"));
        list.add(new LeapConfig(45,309,7,7,0,"Blue Thunder","leap07_today"));
        list.add(new LeapConfig(45,310,7,7,0,"Blue Thunder","leap07_today"));
        list.add(new LeapConfig(45,311,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(45,312,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(45,313,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(45,314,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(45,315,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(46,316,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(46,317,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(46,318,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(46,319,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(46,320,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(46,321,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(46,322,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(47,323,7,7,0,"Grey clouds","leap07_today"));
        list.add(new LeapConfig(47,324,7,7,0,"Grey clouds","leap07_today"));
        // Rows 325 to 352 form leap07_after, 28 Sunny rows with fifth argument 1.
        list.add(new LeapConfig(47,325,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(47,326,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(47,327,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(47,328,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(47,329,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(48,330,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(48,331,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(48,332,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(48,333,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(48,334,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(48,335,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(48,336,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(49,337,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(49,338,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(49,339,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(49,340,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(49,341,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(49,342,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(49,343,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(50,344,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(50,345,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(50,346,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(50,347,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(50,348,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(50,349,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(50,350,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(51,351,7,7,1,"Sunny","leap07_after"));
        list.add(new LeapConfig(51,352,7,7,1,"Sunny","leap07_after"));
        // Third argument becomes 8 at 353, matching diffs[8]. The leap08_today run covers 353 to
        // 380: Grey clouds 353 to 366, Blue Thunder 367 to 373, Grey clouds 374 to 380.
        list.add(new LeapConfig(51,353,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(51,354,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(51,355,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(51,356,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(51,357,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(52,358,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(52,359,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(52,360,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(52,361,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(52,362,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(52,363,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(52,364,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(53,365,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(53,366,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(53,367,8,8,0,"Blue Thunder","leap08_today"));
        list.add(new LeapConfig(53,368,8,8,0,"Blue Thunder","leap08_today"));
        list.add(new LeapConfig(53,369,8,8,0,"Blue Thunder","leap08_today"));
        list.add(new LeapConfig(53,370,8,8,0,"Blue Thunder","leap08_today"));
        list.add(new LeapConfig(53,371,8,8,0,"Blue Thunder","leap08_today"));
        list.add(new LeapConfig(54,372,8,8,0,"Blue Thunder","leap08_today"));
        list.add(new LeapConfig(54,373,8,8,0,"Blue Thunder","leap08_today"));
        list.add(new LeapConfig(54,374,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(54,375,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(54,376,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(54,377,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(54,378,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(55,379,8,8,0,"Grey clouds","leap08_today"));
        list.add(new LeapConfig(55,380,8,8,0,"Grey clouds","leap08_today"));
        // Rows 381 to 415 form leap08_after, 35 Sunny rows with fifth argument 1.
        list.add(new LeapConfig(55,381,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(55,382,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(55,383,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(55,384,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(55,385,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(56,386,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(56,387,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(56,388,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(56,389,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(56,390,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(56,391,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(56,392,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(57,393,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(57,394,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(57,395,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(57,396,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(57,397,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(57,398,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(57,399,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(58,400,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(58,401,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(58,402,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(58,403,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(58,404,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(58,405,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(58,406,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(59,407,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(59,408,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(59,409,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(59,410,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(59,411,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(59,412,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(59,413,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(60,414,8,8,1,"Sunny","leap08_after"));
        list.add(new LeapConfig(60,415,8,8,1,"Sunny","leap08_after"));
        // Third argument becomes 9 at 416, matching diffs[9]. The leap09_today run covers 416 to
        // 450 and opens with only seven Grey clouds rows, 416 to 422.
        list.add(new LeapConfig(60,416,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(60,417,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(60,418,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(60,419,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(60,420,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(61,421,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(61,422,9,9,0,"Grey clouds","leap09_today"));
        // In this run Blue Thunder covers 14 rows, 423 to 436, before Grey clouds resumes for 437
        // to 450.
        list.add(new LeapConfig(61,423,9,9,0,"Blue Thunder","leap09_today"));
        list.add(new LeapConfig(61,424,9,9,0,"Blue Thunder","leap09_today"));
        list.add(new LeapConfig(61,425,9,9,0,"Blue Thunder","leap09_today"));
        list.add(new LeapConfig(61,426,9,9,0,"Blue Thunder","leap09_today"));
        list.add(new LeapConfig(61,427,9,9,0,"Blue Thunder","leap09_today"));
        list.add(new LeapConfig(62,428,9,9,0,"Blue Thunder","leap09_today"));
        list.add(new LeapConfig(62,429,9,9,0,"Blue Thunder","leap09_today"));
        list.add(new LeapConfig(62,430,9,9,0,"Blue Thunder","leap09_today"));
        list.add(new LeapConfig(62,431,9,9,0,"Blue Thunder","leap09_today"));
        list.add(new LeapConfig(62,432,9,9,0,"Blue Thunder","leap09_today"));
        list.add(new LeapConfig(62,433,9,9,0,"Blue Thunder","leap09_today"));
        list.add(new LeapConfig(62,434,9,9,0,"Blue Thunder","leap09_today"));
        list.add(new LeapConfig(63,435,9,9,0,"Blue Thunder","leap09_today"));
        list.add(new LeapConfig(63,436,9,9,0,"Blue Thunder","leap09_today"));
        list.add(new LeapConfig(63,437,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(63,438,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(63,439,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(63,440,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(63,441,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(64,442,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(64,443,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(64,444,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(64,445,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(64,446,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(64,447,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(64,448,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(65,449,9,9,0,"Grey clouds","leap09_today"));
        list.add(new LeapConfig(65,450,9,9,0,"Grey clouds","leap09_today"));
        // Rows 451 to 492 form leap09_after, 42 Sunny rows with fifth argument 1.
        list.add(new LeapConfig(65,451,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(65,452,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(65,453,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(65,454,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(65,455,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(66,456,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(66,457,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(66,458,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(66,459,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(66,460,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(66,461,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(66,462,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(67,463,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(67,464,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(67,465,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(67,466,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(67,467,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(67,468,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(67,469,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(68,470,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(68,471,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(68,472,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(68,473,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(68,474,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(68,475,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(68,476,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(69,477,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(69,478,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(69,479,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(69,480,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(69,481,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(69,482,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(69,483,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(70,484,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(70,485,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(70,486,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(70,487,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(70,488,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(70,489,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(70,490,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(71,491,9,9,1,"Sunny","leap09_after"));
        list.add(new LeapConfig(71,492,9,9,1,"Sunny","leap09_after"));
        // Third argument becomes 10 at 493, matching diffs[10]. The leap10_today run covers 493 to
        // 527: Grey clouds for eight rows, 493 to 500, then Blue Thunder for 501 to 513.
        list.add(new LeapConfig(71,493,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(71,494,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(71,495,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(71,496,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(71,497,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(72,498,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(72,499,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(72,500,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(72,501,10,10,0,"Blue Thunder","leap10_today"));
        list.add(new LeapConfig(72,502,10,10,0,"Blue Thunder","leap10_today"));
        list.add(new LeapConfig(72,503,10,10,0,"Blue Thunder","leap10_today"));
        list.add(new LeapConfig(72,504,10,10,0,"Blue Thunder","leap10_today"));
        list.add(new LeapConfig(73,505,10,10,0,"Blue Thunder","leap10_today"));
        list.add(new LeapConfig(73,506,10,10,0,"Blue Thunder","leap10_today"));
        list.add(new LeapConfig(73,507,10,10,0,"Blue Thunder","leap10_today"));
        list.add(new LeapConfig(73,508,10,10,0,"Blue Thunder","leap10_today"));
        list.add(new LeapConfig(73,509,10,10,0,"Blue Thunder","leap10_today"));
        list.add(new LeapConfig(73,510,10,10,0,"Blue Thunder","leap10_today"));
        list.add(new LeapConfig(73,511,10,10,0,"Blue Thunder","leap10_today"));
        list.add(new LeapConfig(74,512,10,10,0,"Blue Thunder","leap10_today"));
        list.add(new LeapConfig(74,513,10,10,0,"Blue Thunder","leap10_today"));
        // Grey clouds resumes at 514 and runs to 527, closing leap10_today after 35 rows in total.
        list.add(new LeapConfig(74,514,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(74,515,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(74,516,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(74,517,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(74,518,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(75,519,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(75,520,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(75,521,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(75,522,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(75,523,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(75,524,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(75,525,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(76,526,10,10,0,"Grey clouds","leap10_today"));
        list.add(new LeapConfig(76,527,10,10,0,"Grey clouds","leap10_today"));
        // Rows 528 to 560 form leap10_after, the last run, with fifth argument 1.
        list.add(new LeapConfig(76,528,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(76,529,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(76,530,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(76,531,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(76,532,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(77,533,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(77,534,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(77,535,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(77,536,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(77,537,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(77,538,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(77,539,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(78,540,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(78,541,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(78,542,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(78,543,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(78,544,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(78,545,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(78,546,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(79,547,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(79,548,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(79,549,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(79,550,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(79,551,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(79,552,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(79,553,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(80,554,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(80,555,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(80,556,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(80,557,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(80,558,10,10,1,"Sunny","leap10_after"));
        list.add(new LeapConfig(80,559,10,10,1,"Sunny","leap10_after"));
        // The final row has second argument 560, the same value as diffs[11], the last entry of
        // the array below.
        list.add(new LeapConfig(80,560,10,10,1,"Sunny","leap10_after"));

        // The whole table goes out as a single JSON string, with field names taken from
        // LeapConfig's fields through Gson's reflection, so a large log entry is written in one
        // call.
        SLog.d("leapsconfig", new Gson().toJson(list));

        // Read against the table, diffs[k] for k from 1 to 10 is the second-argument value where
        // the third argument first becomes k, for example diffs[5] = 157. diffs[0] = 0 sits one
        // below the first row, and diffs[11] = 560 is the last row's value. There are 12 entries,
        // so valid indexes run from 0 to 11.
        int[] diffs = new int[] {0,31,52,80,101,157,234,290,353,416,493,560};

        // Covers -10 up to and including 600, which is 611 calls. This reaches past the table's
        // last value of 560 and below its first value of 1, so getLeapConfigByDay must accept
        // those values.
        for (int i = -10; i < 601; i++) {
            // The result is used without a null check on the next line, so this loop depends on
            // App returning a config for every value in the range.
            LeapConfig l = App.get().getLeapConfigByDay(i);

            // The index is getLeap() + 1, so only getLeap() values from -1 to 10 stay inside the
            // 12-entry array; anything else throws ArrayIndexOutOfBoundsException. For example, a
            // config with getLeap() of 4 picks diffs[5] = 157.
            int differ = diffs[l.getLeap() + 1];

            // The last figure is i minus the chosen boundary, negative while i is below it. At i =
            // 40 with getLeap() of 1, differ is diffs[2] = 52, and the line ends with "to change:
            // -12".
            Log.d("differ", "leap: " + l.getLeap() + ", diff: " + differ + ", days old: " + i + ", to change: " + (i - differ));
        }
    }
}
