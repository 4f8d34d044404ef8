/*
 * Downloads image bytes and decodes them into a Bitmap, optionally shrunk to a maximum width and
 * height according to an ImageView scale type. parseNetworkResponse runs decodeResponse under a
 * class-wide lock and turns an OutOfMemoryError into an error response. decodeResponse reads the
 * image bounds, gets the target size from getResizedDimension (once per axis), subsamples by a
 * power of two from findBestSampleSize, then scales exactly if still too big. cancel and
 * deliverResponse share the listener field under listenerLock, so a delivery that reads it after
 * cancel skips the callback.
 */
package com.eltetec.offerwall.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class BitmapRequest extends BaseRequest<Bitmap> {

    /**
     * These three values go into the DefaultRetryPolicy set in the main constructor: a 1000 ms
     * timeout, 2 retries and a backoff multiplier of 2.
     */
    public static final int DEFAULT_MAX_RETRIES = 2;
    public static final float DEFAULT_BACKOFF_MULTIPLIER = 2f;
    public static final int DEFAULT_TIMEOUT_MS = 1000;

    private final Object listenerLock = new Object();

    private Response.Listener<Bitmap> listener;

    private final Bitmap.Config config;

    private final int maxWidth;
    private final int maxHeight;

    private final ImageView.ScaleType scaleType;

    /**
     * Static, so one decode at a time runs across all BitmapRequest instances, which caps how many
     * full-size decode buffers exist at once.
     */
    private static final Object DECODE_LOCK = new Object();

    public BitmapRequest(String url, Response.Listener<Bitmap> listener, int maxWidth,
                         int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config decodeConfig,
                         Response.ErrorListener errorListener) {
        super(0, url, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT_MS,
                DEFAULT_MAX_RETRIES,
                DEFAULT_BACKOFF_MULTIPLIER));

        this.listener = listener;
        this.config = decodeConfig;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    /**
     * Gives one side of the target size; decodeResponse calls it twice with the axes swapped.
     * Example, CENTER_INSIDE, max 100x100, actual 400x200: width gets ratio 0.5, 100*0.5=50 fits,
     * so 100; height gets ratio 2, 100*2=200 > 100, so 100/2=50; the result 100x50 keeps the
     * aspect.
     */
    private static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary,
                                           int actualSecondary, ImageView.ScaleType scaleType) {

        if ((maxPrimary == 0) && (maxSecondary == 0)) {
            return actualPrimary;
        }

        // FIT_XY stretches to the box, so aspect is ignored and an unset side keeps the actual
        // size.
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            if (maxPrimary == 0) {
                return actualPrimary;
            }
            return maxPrimary;
        }

        // Only the other side is bounded, so scale by it. Example: max height 100, actual 400x200
        // gives 100/200=0.5 and width 400*0.5=200.
        if (maxPrimary == 0) {
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }

        // This side is bounded and the other is free, so the maximum is taken as is.
        if (maxSecondary == 0) {
            return maxPrimary;
        }

        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;

        // CENTER_CROP grows the side until the other covers its maximum; with the example above
        // the width becomes 100/0.5=200, giving 200x100 that fills the 100x100 box.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            if ((resized * ratio) < maxSecondary) {
                resized = (int) (maxSecondary / ratio);
            }
            return resized;
        }

        if ((resized * ratio) > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    @Override
    public Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        Response<Bitmap> parsed;
        // Holding DECODE_LOCK while catching OOM means the failed decode's memory is not competing
        // with another decode.
        synchronized (DECODE_LOCK) {
            try {
                parsed = decodeResponse(response);
            } catch (OutOfMemoryError e) {
                VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
                return Response.error(new ParseError(e));
            }
        }
        return parsed;
    }

    private Response<Bitmap> decodeResponse(NetworkResponse response) {
        byte[] data = response.data;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        Bitmap bitmap;
        if (maxWidth == 0 && maxHeight == 0) {
            decodeOptions.inPreferredConfig = config;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        } else {
            // If we have to resize this image, first get the natural bounds.
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;

            // Roles swap for the height call: height is primary and width is secondary.
            int desiredWidth = getResizedDimension(maxWidth, maxHeight,
                    actualWidth, actualHeight, scaleType);
            int desiredHeight = getResizedDimension(maxHeight, maxWidth,
                    actualHeight, actualWidth, scaleType);

            decodeOptions.inJustDecodeBounds = false;
            // Power-of-two subsampling first keeps the decoded bitmap small; the exact size comes
            // from the scaling step below.
            decodeOptions.inSampleSize =
                    findBestSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
            Bitmap tempBitmap =
                    BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);

            // Scales only when the sampled bitmap still exceeds the target, then recycles the
            // intermediate copy.
            if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth ||
                    tempBitmap.getHeight() > desiredHeight)) {
                bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
                tempBitmap.recycle();
            } else {
                bitmap = tempBitmap;
            }
        }

        // decodeByteArray yields null for undecodable bytes, and that becomes a ParseError
        // response.
        if (bitmap == null) {
            return Response.error(new ParseError(response));
        } else {
            return Response.success(bitmap, HttpUtil.parseCacheEntry(response));
        }
    }

    /**
     * Returns the largest power of two not above the smaller of the two ratios, else 1. Example:
     * actual 1000x800, desired 200x300 gives ratios 5 and 2.67; min 2.67, so n goes 1 to 2 and
     * stops, giving 2.
     */
    public static int findBestSampleSize(
            int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        double wr = (double) actualWidth / desiredWidth;
        double hr = (double) actualHeight / desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }

        return (int) n;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Clearing under the lock pairs with the read in deliverResponse.
        synchronized (listenerLock) {
            listener = null;
        }
    }

    @Override
    public void deliverResponse(Bitmap response) {
        Response.Listener<Bitmap> listener;
        // The field is copied under the lock and the callback runs outside it, so a slow listener
        // never blocks cancel.
        synchronized (listenerLock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * Same as the main constructor with CENTER_INSIDE as the scale type.
     */
    @Deprecated
    public BitmapRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                         Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        this(url, listener, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE, decodeConfig,
                errorListener);
    }
}
