/*
 * Separates the camera choice, TakePhotoClick, from the album choice, AlbumClick.
 */
package com.belderix.johnson.listener;

public interface OnAlbumClickListenter {
        void TakePhotoClick();
        void AlbumClick();
}
