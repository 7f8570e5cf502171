// Stand-in for the TakePhoto library: starts the device's camera (ACTION_IMAGE_CAPTURE) or gallery
// (ACTION_PICK / ACTION_GET_CONTENT) for the fragment or activity, turns the returned picture into a
// TResult, compresses it to the Luban limits into the cache dir and calls the TakeResultListener.
// Crop options are accepted; no crop screen is shown and the picture is used as it is.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    public static final int REQUEST_CAPTURE = 1001;
    public static final int REQUEST_PICK = 1002;

    private static final String STATE_OUT_URI = "takephoto_out_uri";
    private static final String STATE_CROP = "takephoto_crop";
    private static final String STATE_COMPRESS = "takephoto_compress";
    private static final String STATE_SHOW_DIALOG = "takephoto_show_dialog";
    private static final String STATE_OPTIONS = "takephoto_options";

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;

    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private TakePhotoOptions takePhotoOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        outPutUri = savedInstanceState.getParcelable(STATE_OUT_URI);
        cropOptions = (CropOptions) savedInstanceState.getSerializable(STATE_CROP);
        compressConfig = (CompressConfig) savedInstanceState.getSerializable(STATE_COMPRESS);
        showCompressDialog = savedInstanceState.getBoolean(STATE_SHOW_DIALOG);
        takePhotoOptions = (TakePhotoOptions) savedInstanceState.getSerializable(STATE_OPTIONS);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_OUT_URI, outPutUri);
        outState.putSerializable(STATE_CROP, cropOptions);
        outState.putSerializable(STATE_COMPRESS, compressConfig);
        outState.putBoolean(STATE_SHOW_DIALOG, showCompressDialog);
        outState.putSerializable(STATE_OPTIONS, takePhotoOptions);
    }

    /**
     * The dialog flag is only stored and saved with the instance state, so no progress dialog is
     * ever shown, and deliver compresses synchronously on the thread that calls onActivityResult;
     * the library shows a progress dialog during compression when this flag is true.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE, "没有找到相机");
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent;
        if (takePhotoOptions != null && takePhotoOptions.isWithOwnGallery()) {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
        }
        start(intent, REQUEST_PICK, "没有找到相册");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Activity activity = contextWrap.getActivity();
        if (activity == null) {
            listener.takeFail(TResult.of(TImage.of(null)), "页面已关闭");
            return;
        }
        try {
            File original;
            if (requestCode == REQUEST_CAPTURE) {
                original = localFile(activity, outPutUri);
                if (!"file".equals(outPutUri.getScheme())) {
                    copy(activity, outPutUri, original);
                }
            } else {
                Uri picked = data != null ? data.getData() : null;
                if (picked == null) {
                    listener.takeFail(TResult.of(TImage.of(null)), "没有获取到图片");
                    return;
                }
                original = localFile(activity, outPutUri);
                copy(activity, picked, original);
            }
            if (!original.exists() || original.length() == 0) {
                listener.takeFail(TResult.of(TImage.of(original.getAbsolutePath())), "没有获取到图片");
                return;
            }
            deliver(activity, original);
        } catch (IOException e) {
            listener.takeFail(TResult.of(TImage.of(null)), "读取图片失败: " + e.getMessage());
        }
    }

    private void start(Intent intent, int requestCode, String failMessage) {
        try {
            Fragment fragment = contextWrap.getFragment();
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                contextWrap.getActivity().startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(TImage.of(null)), failMessage);
        }
    }

    /** The file behind a file:// uri, else a new file in the cache dir. */
    private static File localFile(Context context, Uri uri) {
        if (uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return file;
        }
        return new File(context.getCacheDir(), "takephoto_raw_" + System.currentTimeMillis() + ".jpg");
    }

    private static void copy(Context context, Uri from, File to) throws IOException {
        if ("file".equals(from.getScheme()) && to.getAbsolutePath().equals(new File(from.getPath()).getAbsolutePath())) {
            return;
        }
        InputStream in = context.getContentResolver().openInputStream(from);
        if (in == null) {
            throw new IOException("cannot open " + from);
        }
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private void deliver(Context context, File original) throws IOException {
        TImage image = TImage.of(original.getAbsolutePath());
        if (compressConfig != null) {
            boolean correct = takePhotoOptions != null && takePhotoOptions.isCorrectImage();
            File compressed = compress(context, original, compressConfig.getLubanOptions(), correct);
            if (compressed == null) {
                listener.takeFail(TResult.of(image), "图片压缩失败");
                return;
            }
            image.setCompressPath(compressed.getAbsolutePath());
            if (!compressConfig.isEnableReserveRaw()) {
                original.delete();
            }
        }
        listener.takeSuccess(TResult.of(image));
    }

    /**
     * Scales the picture into maxWidth x maxHeight, then lowers the JPEG quality in steps of 10 (and
     * shrinks further if needed) until it is at most maxSize bytes. Null when it cannot be decoded.
     */
    private static File compress(Context context, File source, LubanOptions options, boolean correctRotation)
            throws IOException {
        int maxWidth = options != null ? options.getMaxWidth() : 0;
        int maxHeight = options != null ? options.getMaxHeight() : 0;
        int maxSize = options != null ? options.getMaxSize() : 0;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        if (maxWidth > 0 || maxHeight > 0) {
            while ((maxWidth <= 0 || bounds.outWidth / (sample * 2) >= maxWidth)
                    && (maxHeight <= 0 || bounds.outHeight / (sample * 2) >= maxHeight)) {
                sample *= 2;
            }
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), decode);
        if (bitmap == null) {
            return null;
        }

        int degrees = correctRotation ? rotationOf(source) : 0;
        int width = degrees % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight();
        int height = degrees % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth();
        float scale = 1f;
        if (maxWidth > 0 && width > maxWidth) {
            scale = Math.min(scale, (float) maxWidth / width);
        }
        if (maxHeight > 0 && height > maxHeight) {
            scale = Math.min(scale, (float) maxHeight / height);
        }
        if (scale < 1f || degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(degrees);
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (maxSize <= 0 || bytes.size() <= maxSize) {
                break;
            }
            if (quality > 10) {
                quality -= 10;
            } else if (bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * 3 / 4),
                        Math.max(1, bitmap.getHeight() * 3 / 4), true);
                if (smaller != bitmap) {
                    bitmap.recycle();
                    bitmap = smaller;
                }
            } else {
                break;
            }
        }
        bitmap.recycle();

        File target = new File(context.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return target;
    }

    private static int rotationOf(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
