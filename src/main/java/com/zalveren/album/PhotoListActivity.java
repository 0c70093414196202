/*
 * Lists the device's image files, newest first, in a three-column grid. Each cell's thumbnail is
 * decoded at a power-of-two sample size. A tap goes through pick: a gif path passes unchanged, and
 * any other photo is centre-cropped, scaled to the Crop size and written as a JPEG in the cache
 * directory. On failure a toast shows and the screen stays open. paths is filled once in onCreate
 * before the adapter is attached, and both the adapter and the click handler index it by position.
 */
package com.zalveren.album;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huodong.yanyu.R;
import com.tg.base.util.ToastUtil;
import com.zalveren.album.entity.Crop;
import com.zalveren.album.entity.PhotoItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The photo picker: the device's photos (newest first) in a grid. A tapped photo is cropped as
 * the Crop asks into the app's cache (a gif is handed back as it is, to keep its frames) and
 * returned as RESULT_OK with extra "selectPhotoList", a list of one PhotoItem.
 */
public class PhotoListActivity extends AppCompatActivity {
    /**
     * Key shared by getIntent and onCreate, so both must use the same string.
     */
    private static final String EXTRA_CROP = "crop";
    /**
     * Lower bound in pixels: sampling stops before either side of a thumbnail would fall below
     * this.
     */
    private static final int THUMB_SIZE = 240;

    /**
     * Adapter positions index this list directly, so it must not change after the adapter is set.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Null when the starting intent carries no crop; cropToFile then keeps the square's full side.
     */
    private Crop crop;

    public static Intent getIntent(Context context, Crop crop) {
        return new Intent(context, PhotoListActivity.class).putExtra(EXTRA_CROP, crop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);
        setTitle(R.string.photo_list_title);
        crop = getIntent().getParcelableExtra(EXTRA_CROP);
        // Runs before the adapter and the empty check, so paths is complete when both read it.
        loadPhotos();
        RecyclerView list = findViewById(R.id.rv_photos);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new PhotoAdapter());
        // The empty text shows only when the query produced no usable file.
        findViewById(R.id.tv_photo_empty).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadPhotos() {
        // Only the file-path column is requested, so getString(0) reads it.
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // The query may return a null cursor; the loop then adds nothing and the empty text
            // shows.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path or no regular file behind them are skipped, so every grid
                // cell maps to an existing file.
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        }
    }

    private void pick(String path) {
        // Locale.ROOT keeps the lower-casing free of locale rules, so "IMG.GIF" also passes
        // through uncropped.
        String picked = path.toLowerCase(Locale.ROOT).endsWith(".gif") ? path : cropToFile(path);
        if (picked == null) {
            ToastUtil.showToast(R.string.photo_crop_failed);
            return;
        }
        ArrayList<PhotoItem> selected = new ArrayList<>();
        selected.add(new PhotoItem(picked));
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("selectPhotoList", selected));
        finish();
    }

    /** The photo's centred square, scaled down to the crop size, as a JPEG in the cache; null if unreadable. */
    private String cropToFile(String path) {
        // Null options decode the photo at full resolution.
        Bitmap source = decode(path, null);
        if (source == null) {
            return null;
        }
        // side is the shorter edge, e.g. 3000 for a 4000x3000 photo.
        int side = Math.min(source.getWidth(), source.getHeight());
        // With a Crop of 600 the scale is 600/3000 = 0.2; without a positive size the square keeps
        // all 3000 pixels.
        int size = crop != null && crop.getSize() > 0 ? crop.getSize() : side;
        Matrix matrix = new Matrix();
        // Only scales down: a 400-pixel square with a Crop of 600 stays 400.
        if (side > size) {
            matrix.setScale(size / (float) side, size / (float) side);
        }
        // The offsets centre the square: (4000-3000)/2 = 500 across, 0 down.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side, matrix, true);
        // The timestamp gives each pick its own file.
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            // A write failure returns null, so pick shows the crop-failed toast.
            return null;
        }
        return out.getPath();
    }

    /**
     * Two passes: bounds only, then pixels at the chosen sample size.
     */
    private static Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        // 4000x3000 doubles through 2 and 4 to 8 (500x375); 16 would give a height of 187. An
        // unreadable file has outWidth -1, so sample stays 1 and the second decode returns null.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(path, options);
    }

    /** The file's picture, or null when it cannot be read as one. */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        // A missing file or read error gives null, and BitmapFactory also returns null for data it
        // cannot decode.
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** One cell per photo. */
    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
            // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is
            // abstract.
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.setOnClickListener(v -> {
                // The position is read at tap time, so it follows the holder's current item;
                // NO_POSITION while unbound is ignored.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    pick(paths.get(position));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.iv_photo);
            // Decodes on every bind; a null thumbnail leaves the cell empty.
            image.setImageBitmap(thumbnail(paths.get(position)));
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }
}
