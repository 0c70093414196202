/*
 * Drives the room picture album screen end to end under Robolectric with native graphics, against
 * the test server's picture routes and a fake MediaStore provider. Each test seeds pictures on the
 * server through openAlbum and waits for the nine-slot grid to render, then acts through views:
 * picking a photo with pickFirstPhoto, using edit mode to delete, or opening the preview.
 * pickFirstPhoto taps the first empty slot, runs the picker activity and hands its result back.
 * Assertions compare stored() server state with shownUrls(), which reads each card's content
 * description, so both must agree in order. Photos.paths is static and is cleared before each
 * test.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.PictureRoutes;

import com.huodong.yanyu.R;
import com.zalveren.album.PhotoListActivity;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.ui.fragment.ConfirmDialogFragment;
import com.zalveren.miaolive.ui.fragment.PicturePreviewDF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomPicturesActivityTest extends AppTestSupport {
    /**
     * Room id and type go into the launch intent and into every server picture lookup, so stored()
     * reads the same album the screen shows.
     */
    private static final int ROOM = 7;
    private static final int VOICE_ROOM = 1;

    /** The device's photo library as MediaStore lists it. */
    public static class Photos extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and the test methods share one
         * list. Each entry becomes one row of the DATA column, in insertion order.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the DATA column is offered, whatever projection, selection or sort the caller
            // asks for, so the picker's first row is paths.get(0).
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            paths.forEach(p -> cursor.addRow(new Object[]{p}));
            return cursor;
        }

        /**
         * A read-only provider: getType and insert return null, and delete and update return 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void photoLibrary() {
        // Cleared here because the static list would otherwise carry photos over from an earlier
        // test.
        Photos.paths.clear();
        // Registers the fake under MediaStore's authority, so media queries from the album and
        // picker reach Photos.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        // Storage and camera permissions are granted before any activity starts, so permission
        // checks in the album and picker pass.
        shadowOf(AppHolder.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private List<PictureRoutes.Picture> stored() {
        // The server's current list for this room, in the order it returns, which the grid is
        // expected to match.
        return PictureRoutes.of(server).pictures(VOICE_ROOM, ROOM);
    }

    /** Opens the album of a room holding `seeded` pictures, once its 9 slots show. */
    private RoomPicturesActivity openAlbum(int seeded) throws Exception {
        // Each seeded picture is a real 8x8 PNG named p0.png, p1.png and so on, so the client can
        // decode it.
        for (int i = 0; i < seeded; i++) {
            PictureRoutes.of(server).add(VOICE_ROOM, ROOM, "p" + i + ".png", Files.readAllBytes(photo("p" + i + ".png", 8, 8).toPath()));
        }
        Intent intent = new Intent(AppHolder.getInstance(), RoomPicturesActivity.class)
                .putExtra("roomId", ROOM).putExtra("roomType", VOICE_ROOM).putExtra("roomName", "Night talk");
        RoomPicturesActivity activity = Robolectric.buildActivity(RoomPicturesActivity.class, intent).setup().get();
        // Ready once there is one card per seeded picture and the last slot, position 8, has a
        // view holder. shownUrls gives an empty list until the adapter holds nine items.
        await(() -> shownUrls(activity).size() == seeded && cell(activity, 8) != null);
        return activity;
    }

    private static View cell(RoomPicturesActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler_pictures);
        // Null when the position is not laid out yet, which callers use as a readiness signal.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The urls of the picture cards the grid shows, in order; null until it shows its 9 slots. */
    private static List<String> shownUrls(RoomPicturesActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler_pictures);
        List<String> urls = new ArrayList<>();
        // The loaded grid has nine slots. Any other count means it is still loading, and an empty
        // list comes back.
        if (grid.getAdapter().getItemCount() != 9) {
            return urls;
        }
        for (int i = 0; i < 9; i++) {
            View cell = cell(activity, i);
            // Empty slots have no ic_pic view and are skipped, so the list holds only picture
            // cards. For example, two stored pictures give two urls.
            View picture = cell == null ? null : cell.findViewById(R.id.ic_pic);
            if (picture != null) {
                // Each card's content description carries its url, so the list compares directly
                // with the server urls.
                urls.add(String.valueOf(picture.getContentDescription()));
            }
        }
        return urls;
    }

    private static List<String> urls(List<PictureRoutes.Picture> pictures) {
        List<String> urls = new ArrayList<>();
        pictures.forEach(p -> urls.add(p.url()));
        return urls;
    }

    private static File photo(String name, int width, int height) throws Exception {
        File file = new File(AppHolder.getInstance().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid blue fill, so a pixel on screen can be compared with the same pixel of the
        // uploaded bitmap.
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, and the quality argument does not apply to it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps an empty slot, picks the library's first photo in the picker and hands its answer back. */
    private void pickFirstPhoto(RoomPicturesActivity activity) throws Exception {
        // The first empty slot sits right after the stored pictures. With 0 stored, position 0 is
        // tapped.
        cell(activity, stored().size()).findViewById(R.id.iv_pic_add).performClick();
        Intent request = awaitNextActivity(activity);
        PhotoListActivity picker = launch(request);
        RecyclerView photos = picker.findViewById(R.id.rv_photos);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a photo must finish the picker at once, with its answer already set as the
        // result.
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are delivered to the album as the onActivityResult
        // answer to this request.
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aPhotoPickedThroughThePickerIsCroppedUploadedAndShown() throws Exception {
        // A 1600x1200 photo, so cropping and scaling show up in the size that gets stored.
        Photos.paths.add(photo("beach.png", 1600, 1200).getPath());
        RoomPicturesActivity activity = openAlbum(0);

        pickFirstPhoto(activity);
        await(() -> shownUrls(activity).size() == 1);

        PictureRoutes.Picture picture = stored().get(0);
        assertEquals(urls(stored()), shownUrls(activity));
        Bitmap uploaded = BitmapFactory.decodeByteArray(picture.bytes(), 0, picture.bytes().length);
        // The upload is a 720x720 square even though the source is 4:3.
        assertEquals(720, uploaded.getWidth());
        assertEquals(720, uploaded.getHeight());
        assertEquals(activity.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());

        ImageView card = cell(activity, 0).findViewById(R.id.ic_pic);
        // The card loads its image asynchronously, so the test waits for a bitmap before comparing
        // pixels.
        await(() -> card.getDrawable() instanceof BitmapDrawable);
        // One matching pixel ties the shown card to this upload.
        assertEquals(uploaded.getPixel(0, 0), ((BitmapDrawable) card.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void aGifIsUploadedUncroppedUnlessOver2MiB() throws Exception {
        File big = new File(AppHolder.getInstance().getFilesDir(), "big.gif");
        // One byte over 2 MiB, so the size check fails. The bytes are all zero.
        Files.write(big.toPath(), new byte[2 * 1024 * 1024 + 1]);
        Photos.paths.add(big.getPath());
        RoomPicturesActivity activity = openAlbum(0);

        pickFirstPhoto(activity);
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        // The size-limit toast appears and nothing reaches the server.
        assertEquals("图片太大了，请上传2M以内的图片", ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());

        // A small GIF byte sequence written over the same file, so the picker offers the same
        // library entry again.
        byte[] small = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, -1, -1, -1,
                0x21, (byte) 0xF9, 4, 1, 0, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};
        Files.write(big.toPath(), small);
        pickFirstPhoto(activity);
        await(() -> stored().size() == 1);
        // Stored byte for byte and under the file's own name, so GIFs skip the crop that the PNG
        // test shows.
        assertArrayEquals(small, stored().get(0).bytes());
        assertEquals("big.gif", stored().get(0).fileName());
    }

    @Test
    public void deletingTwoSelectedOfThreePicturesLeavesTheThird() throws Exception {
        RoomPicturesActivity activity = openAlbum(3);
        // The middle picture of three is the one left unselected.
        String kept = stored().get(1).url();

        // Edit mode shows the delete bar and a selector on each card.
        shadowOf(activity).clickMenuItem(R.id.menu_edit);
        await(() -> cell(activity, 0) != null);
        View delete = activity.findViewById(R.id.layout_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Delete starts disabled with nothing selected and becomes enabled after the selections
        // below.
        assertFalse(activity.findViewById(R.id.iv_delete).isEnabled());
        cell(activity, 0).findViewById(R.id.iv_pic_selector).performClick();
        cell(activity, 2).findViewById(R.id.iv_pic_selector).performClick();
        assertTrue(activity.findViewById(R.id.iv_delete).isEnabled());

        delete.performClick();
        // A one-element array lets the lambda hand the found fragment out of the wait.
        ConfirmDialogFragment[] confirm = new ConfirmDialogFragment[1];
        await(() -> (confirm[0] = (ConfirmDialogFragment) activity.findFragmentByTag("ConfirmDialogFragment")) != null
                && confirm[0].getView() != null);
        // The confirmation text carries the selected count, here 2.
        assertEquals(activity.getString(R.string.picture_delete_count, 2),
                ((TextView) confirm[0].getView().findViewById(R.id.tv_content)).getText().toString());
        confirm[0].getView().findViewById(R.id.btn_confirm).performClick();

        await(() -> shownUrls(activity).size() == 1);
        // Server and grid agree that only the unselected middle picture remains.
        assertEquals(List.of(kept), urls(stored()));
        assertEquals(List.of(kept), shownUrls(activity));
        assertEquals(activity.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAPictureOpensThePreviewAtIt() throws Exception {
        RoomPicturesActivity activity = openAlbum(2);

        cell(activity, 1).findViewById(R.id.ic_pic).performClick();
        PicturePreviewDF[] preview = new PicturePreviewDF[1];
        await(() -> (preview[0] = (PicturePreviewDF) activity.findFragmentByTag("PicturePreviewDF")) != null
                && preview[0].getView() != null);

        ViewPager pager = preview[0].getView().findViewById(R.id.view_pager);
        // The pager opens on the tapped picture, position 1, and the label reads position plus one
        // over the total, 2/2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) preview[0].getView().findViewById(R.id.tv_index)).getText().toString());
    }
}
