/*
 * Covers choosing an avatar on the profile form. The photo sheet offers camera or album: the
 * camera path goes through LMOpenCameraActivity and the system capture intent, the album path
 * lists media-store images in a grid, and both lead to LMCropImageActivity, which posts the saved
 * crop path on the event bus. Before each test, device() mounts external storage and gives the
 * media store an empty image list, so album tests add rows only where they need them. Crops
 * collects the posted paths between its construction and close.
 */
package com.obsanix.lookme.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.common.LMCropImageActivity;
import com.obsanix.lookme.components.activity.common.LMOpenCameraActivity;
import com.obsanix.lookme.components.activity.common.LMSelectAlbumActivity;
import com.obsanix.lookme.components.activity.login.LMFillUserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoCropTest extends ProfileTestBase {

    @Before
    public void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An empty image list is what c1_emptyAlbumSaysSo relies on.
        deviceRows(MediaStore.AUTHORITY, MediaStore.Images.Media.DATA, new ArrayList<>());
    }

    /** The profile screen with the photo sheet open, and the sheet's choice tapped. */
    private LMFillUserInfoActivity choose(int option) {
        logIn("13800000006", "lookme123");
        LMFillUserInfoActivity fill = start(LMFillUserInfoActivity.class);
        click(fill, R.id.user_image);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(option).performClick();
        assertFalse(sheet.isShowing());
        return fill;
    }

    @Test
    public void c1_takePhotoCropItAndShowIt() throws Exception {
        LMFillUserInfoActivity fill = choose(R.id.select_camera);
        LMOpenCameraActivity camera = next(fill, LMOpenCameraActivity.class);
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera app writes its photo where it was asked to.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(output.getPath()), 800, 600);
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());

        LMCropImageActivity crop = next(camera, LMCropImageActivity.class);
        Crops crops = new Crops();
        // Crops is registered before the click so the posted path is not missed.
        click(crop, R.id.ok);
        waitFor("the crop to be saved", () -> crops.count() == 1);
        crops.close();
        assertTrue(crop.isFinishing());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(crops.paths.get(0), size);
        // An 800 by 600 photo comes out of the crop at 370 by 370, the target size the album path
        // also passes.
        assertEquals(Arrays.asList(370, 370), Arrays.asList(size.outWidth, size.outHeight));

        // The profile screen shows the cropped picture (drawn rounded) in place of the default avatar.
        ImageView avatar = fill.findViewById(R.id.user_image);
        // The default avatar is a BitmapDrawable and the preview is drawn rounded, so a change of
        // drawable type shows the preview has arrived.
        waitFor("the avatar preview", () -> !(avatar.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void c1_cancellingTheCameraCropsNothing() {
        LMOpenCameraActivity camera = next(choose(R.id.select_camera), LMOpenCameraActivity.class);
        // Taking the capture intent here means the null check below sees only what was started
        // after the cancel.
        Intent capture = shadowOf(camera).getNextStartedActivity();
        shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void c1_cameraNeedsCameraPermission() throws Exception {
        denyPermission("android.permission.CAMERA");
        LMFillUserInfoActivity fill = choose(R.id.select_camera);
        // Without camera permission only a toast is shown and no camera screen starts.
        assertEquals("请在手机权限管理中开启LookMe的相机访问权限", lastToast());
        assertNull(shadowOf(fill).getNextStartedActivity());
    }

    @Test
    public void c1_pickFromAlbumThenCrop() throws Exception {
        File dcim = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        List<String> images = new ArrayList<>();
        // Three images in two folders all appear in one grid of 3.
        for (String name : new String[]{"Camera/b.jpg", "Camera/a.jpg", "Screenshots/s.png"}) {
            images.add(photo(new File(dcim, name), 200, 200).getPath());
        }
        deviceRows(MediaStore.AUTHORITY, MediaStore.Images.Media.DATA, images);
        LMFillUserInfoActivity fill = choose(R.id.select_album);
        LMSelectAlbumActivity album = next(fill, LMSelectAlbumActivity.class);
        GridView grid = album.findViewById(R.id.album_gv);
        waitFor("the album", () -> grid.getVisibility() == View.VISIBLE);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, album.findViewById(R.id.loading_view).getVisibility());
        View ok = album.findViewById(R.id.ok);
        assertEquals(View.GONE, ok.getVisibility());

        // A tap selects a picture, a second tap on it clears the choice.
        tapImage(grid, 1);
        assertEquals(View.VISIBLE, ok.getVisibility());
        tapImage(grid, 1);
        assertEquals(View.GONE, ok.getVisibility());
        tapImage(grid, 2);
        // The chosen path is read from the adapter item and must come through unchanged as the
        // crop screen's img_url extra.
        String chosen = ((LMSelectAlbumActivity.AlbumImage) grid.getAdapter().getItem(2)).getPath();
        assertEquals(View.VISIBLE, gridItem(grid, 2).findViewById(R.id.check_iv).getVisibility());
        click(album, R.id.ok);

        Intent started = shadowOf(album).getNextStartedActivity();
        assertEquals(LMCropImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(chosen, started.getStringExtra("img_url"));
        assertEquals(370, started.getIntExtra("targetWidth", 0));
        assertEquals(370, started.getIntExtra("targetHeight", 0));
        assertTrue(album.isFinishing());
    }

    @Test
    public void c1_emptyAlbumSaysSo() {
        LMSelectAlbumActivity album = next(choose(R.id.select_album), LMSelectAlbumActivity.class);
        waitFor("the empty album", () -> album.findViewById(R.id.not_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, album.findViewById(R.id.album_gv).getVisibility());
    }

    @Test
    public void c1_cancelCropPostsNothing() throws Exception {
        File picture = photo(new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.jpg"), 300, 300);
        // A bare Activity is the caller, so the crop screen is started alone through its start
        // helper without the profile flow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LMCropImageActivity.start(caller, picture.getPath(), 370, 370);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LMCropImageActivity crop = start(LMCropImageActivity.class, intent);
        Crops crops = new Crops();
        click(crop, R.id.cancel);
        // Cancel finishes the crop screen and posts nothing, so the count stays 0.
        crops.close();
        assertTrue(crop.isFinishing());
        assertEquals(0, crops.count());
    }

    private static View gridItem(GridView grid, int position) {
        // Converts an adapter position to a child index by subtracting the first visible position,
        // e.g. position 2 with first visible 0 is child 2.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private static void tapImage(GridView grid, int position) {
        gridItem(grid, position).findViewById(R.id.imageView).performClick();
        // Idling the main looper lets the click's work finish before the visibility checks.
        ShadowLooper.idleMainLooper();
    }
}
