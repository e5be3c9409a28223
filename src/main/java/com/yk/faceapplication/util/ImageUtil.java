package com.yk.faceapplication.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yk.faceapplication.http.RequestUrl;

/** Shows a stored file (an icon, an ID-card or face photo) by its file id, fetched from the files host. */
public class ImageUtil {

    public static void displayImage(Context context, String fileId, ImageView imageView) {
        String url = fileId == null ? null : RequestUrl.DOWNLOAD_FILE_URL + "?fileId=" + fileId;
        Glide.with(context).load(url).into(imageView);
    }

    /** Shows the file fileId fetched through the file gateway gateUrl with its access token fileToken. */
    public static void displayImage(Context context, String fileId, ImageView imageView, String fileToken, String gateUrl) {
        Glide.with(context).load(gateUrl + "?token=" + fileToken + "&fileId=" + fileId).into(imageView);
    }
}
