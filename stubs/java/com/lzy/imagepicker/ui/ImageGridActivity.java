// Stand-in for the lzy image picker's grid (and camera): picks one image from the device's Pictures directory.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only files directly inside the public Pictures directory are listed, with no subfolders,
        // while the real picker queries the MediaStore for all images on the device.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        final List<String> paths = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }
        Collections.sort(paths);
        final int size = getResources().getDisplayMetrics().widthPixels / 3;

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView == null ? new ImageView(ImageGridActivity.this) : (ImageView) convertView;
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, paths.get(position), iv, size, size);
                return iv;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = new ImageItem();
            item.path = paths.get(position);
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            // The result comes back as RESULT_OK, while the real picker returns
            // ImagePicker.RESULT_CODE_ITEMS under the same extra key.
            setResult(RESULT_OK, new Intent().putExtra("extra_result_items", items));
            finish();
        });

        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText("No images in " + dir);
        FrameLayout root = new FrameLayout(this);
        root.addView(grid);
        root.addView(empty);
        grid.setEmptyView(empty);
        setContentView(root);
    }
}
