/*
 * Album picker that queries the media store for JPEG and PNG images and groups their paths by
 * parent folder name. When scanning ends it sends message 1 to AlbumSelectHandler. The grid
 * adapter reports taps through onScrolled, which keeps at most one image selected and shows the ok
 * button only while an image is selected. Pressing ok opens LMCropImageActivity with that path and
 * the width and height this screen received, then finishes.
 */
package com.obsanix.lookme.components.activity.common;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.home.AlbumImageAdapter;
import app.ui.image.ScrollListener;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe LM选择相册照片页面，选中照片后进入到自定义的剪裁界面
 */
public class LMSelectAlbumActivity extends BaseActivity implements View.OnClickListener, ScrollListener {

    GridView albumGrid;
    AlbumImageAdapter adapter;
    RelativeLayout loadingView;
    LoadingGifImageView progressBar;
    TextView emptyView;

    /**
     * Flat list of images handed to the adapter; onScrolled indexes it by grid position.
     */
    ArrayList<AlbumImage> albumItems = new ArrayList<>();
    private int height;
    private int width;
    private String selectedPath = null;
    private ImageView backView;
    private TextView okView;
    /**
     * Maps a folder name to its image paths and is filled by loadAlbumImages. Only the last path
     * segment is the key, so folders with the same name in different places share one list.
     */
    HashMap<String, List<String>> albumsByFolder = new HashMap<>();
    /**
     * Created with this activity as soon as the object is built, so the scan started in onCreate
     * can post to it.
     */
    private Handler handler = new AlbumSelectHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        setContentView(R.layout.lm_select_album_layout);
        height = this.getIntent().getIntExtra("height", 0);
        width = this.getIntent().getIntExtra("width", 0);
        initViews();
        bindListeners();
        // The screen starts in the loading state, with the grid hidden, while the images are
        // scanned.
        loadingView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        albumGrid.setVisibility(View.GONE);
        // The scan runs synchronously inside onCreate, before the adapter is created.
        loadAlbumImages();
        adapter = new AlbumImageAdapter(this, this);
        albumGrid.setAdapter(adapter);
    }

    private void initViews() {
        loadingView = (RelativeLayout) findViewById(R.id.loading_view);
        progressBar = (LoadingGifImageView) findViewById(R.id.progressbar);
        emptyView = (TextView) findViewById(R.id.not_data);
        albumGrid = (GridView) findViewById(R.id.album_gv);
        backView = (ImageView) findViewById(R.id.back);
        okView = (TextView) findViewById(R.id.ok);
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                LMCropImageActivity.start(this, selectedPath.replace("file://", ""), width, height);
                finish();
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrolled(int position) {
        // Tapping the selected image deselects it and hides ok. Tapping any other image selects it
        // and clears every other flag. For example, with item 2 selected, tapping 5 selects 5 and
        // unselects 2, and tapping 5 again leaves nothing selected.
        for (int i = 0; i < albumItems.size(); i++) {
            if (i == position) {
                if (albumItems.get(position).isSelected()) {
                    albumItems.get(position).setSelected(false);
                    selectedPath = null;
                    okView.setVisibility(View.GONE);
                } else {
                    albumItems.get(position).setSelected(true);
                    selectedPath = "file://" + albumItems.get(position).getPath();
                    okView.setVisibility(View.VISIBLE);
                }
            } else {
                albumItems.get(i).setSelected(false);
            }
        }
        // After each tap the whole list is handed back to the adapter and redrawn.
        adapter.setItems(albumItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
    }

    private void loadAlbumImages() {
        // Without mounted external storage the scan stops after a toast, and no scan-complete
        // message is sent.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = getContentResolver();
        // The selection matches either MIME type. Sorting by DATE_MODIFIED DESC means each
        // folder's list keeps the most recently changed images first.
        Cursor cursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED + " DESC ");
        while (cursor.moveToNext()) {
            // 获取图片的路径
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            File parentFile = new File(path).getParentFile();
            String dirName = parentFile.getName();
            // The first path from a folder creates its list, and later paths are appended in
            // cursor order.
            if (!albumsByFolder.containsKey(dirName)) {
                List<String> list = new ArrayList<String>();
                list.add(path);
                albumsByFolder.put(dirName, list);
            } else {
                albumsByFolder.get(dirName).add(path);
            }
        }
        cursor.close();
        // 通知Handler扫描图片完成
        handler.sendEmptyMessage(1);
    }

    /**
     * Flattens the folder map into albumItems, adding one AlbumImage per path. Folders come in
     * HashMap iteration order, not by date. Returns null for an empty map, and otherwise returns
     * the albumItems field itself.
     */
    ArrayList<AlbumImage> collectAlbumItems(HashMap<String, List<String>> albumsByFolder) {
        if (albumsByFolder.size() == 0) {
            return null;
        }

        for (Map.Entry<String, List<String>> entry : albumsByFolder.entrySet()) {
            List<String> paths = entry.getValue();
            for (int i = 0; i < paths.size(); i++) {
                AlbumImage albumImage = new AlbumImage();
                albumImage.setPath(paths.get(i));
                albumItems.add(albumImage);
            }
        }
        return albumItems;
    }

    /**
     * Grid entry holding an image path and a selected flag that onScrolled toggles.
     */
    public class AlbumImage {

        private String path;

        private boolean selected;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
