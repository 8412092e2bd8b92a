// Stand-in for the lzy image picker: the crop frame shapes.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
