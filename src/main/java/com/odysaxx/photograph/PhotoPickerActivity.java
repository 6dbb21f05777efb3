/*
 * Lets the user pick one picture and hands its file path back to the caller. doBusiness reads
 * image paths from MediaStore into photos, and PhotoAdapter maps grid positions onto that list,
 * shifted by one when the camera cell takes position 0. A tap on the camera cell goes through
 * takePhoto and onActivityResult, while a tap on a picture goes straight to done. Both paths end
 * in done, which sets RESULT_OK with a one-element list and finishes the activity.
 */
package com.odysaxx.photograph;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.R;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片: the pictures on the device (MediaStore), newest first, with a camera cell first when
 * "is_show_camera" is set. A tap on a picture, or a photo taken, is the result: its path in the
 * ArrayList "picker_result". Only the mode its caller asks is written: one picture
 * ("select_mode" 0, "max_num" 1).
 */
public class PhotoPickerActivity extends BaseActivity {
    public static final String EXTRA_RESULT = "picker_result";
    /**
     * Request code that onActivityResult matches to recognise the camera's answer.
     */
    private static final int REQUEST_CAMERA = 1;

    private GridView gv_photos;
    private TextView tv_empty;
    private boolean showCamera;
    private final List<String> photos = new ArrayList<>();
    /**
     * Target file of the last camera launch: takePhoto writes it before the intent starts, and
     * onActivityResult reads it back.
     */
    private File cameraFile;

    @Override
    public int bindLayout() {
        return R.layout.photo_picker_activity;
    }

    @Override
    public void initView(View view) {
        gv_photos = view.findViewById(R.id.gv_photo_picker);
        tv_empty = view.findViewById(R.id.tv_photo_picker_empty);
        // Read once here. The adapter's count and every position lookup depend on it, so it must
        // not change after the adapter is set.
        showCamera = getIntent().getBooleanExtra("is_show_camera", false);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_photo_picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera cell only when showCamera is set. Otherwise it is the
                // newest picture.
                if (showCamera && position == 0) {
                    takePhoto();
                } else {
                    done((String) parent.getAdapter().getItem(position));
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Only the file path column is fetched, sorted by DATE_ADDED descending, so photos ends up
        // newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                // Rows without a path, or whose file no longer exists, are dropped, so the grid
                // lists no missing file.
                if (path != null && new File(path).isFile()) {
                    photos.add(path);
                }
            }
            cursor.close();
        }
        // With the camera cell on and no pictures, the empty text shows next to a grid that holds
        // only the camera cell.
        tv_empty.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        gv_photos.setAdapter(new PhotoAdapter());
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or one that left no file, returns nothing and the picker stays
        // open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile.isFile()) {
            done(cameraFile.getAbsolutePath());
        }
    }

    private void takePhoto() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles image capture the intent could not start, so a toast is
        // shown and no file is prepared.
        if (camera.resolveActivity(getPackageManager()) == null) {
            ToastUtils.showShort(getString(R.string.not_find_camera));
            return;
        }
        cameraFile = new File(StringUtils.getAppFIlePath() + "picker_" + System.currentTimeMillis() + ".jpg");
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(camera, REQUEST_CAMERA);
    }

    private void done(String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Example: 5 pictures give 6 positions with the camera cell and 5 without it.
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // Example with the camera cell: position 0 gives null and position 3 gives
            // photos.get(2). getView treats that null as the camera cell.
            return showCamera && position == 0 ? null : photos.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.photo_picker_item, parent, false);
            }
            ImageView image = convertView.findViewById(R.id.iv_photo_picker_image);
            TextView camera = convertView.findViewById(R.id.tv_photo_picker_camera);
            String path = (String) getItem(position);
            // Views are recycled, so both branches reset the camera label and the image. Otherwise
            // a reused cell could keep an old picture under the camera label.
            camera.setVisibility(path == null ? View.VISIBLE : View.GONE);
            if (path == null) {
                image.setImageDrawable(null);
            } else {
                GlideUtil.display(PhotoPickerActivity.this, path).into(image);
            }
            return convertView;
        }
    }
}
