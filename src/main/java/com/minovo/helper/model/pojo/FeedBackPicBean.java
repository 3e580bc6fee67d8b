/*
 * Pairs a Bitmap with a File path; neither is set here.
 */
package com.minovo.helper.model.pojo;

import android.graphics.Bitmap;

import java.io.File;

public class FeedBackPicBean {

    public Bitmap bm;
    public File path;
}
