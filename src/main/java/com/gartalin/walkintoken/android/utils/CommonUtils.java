/*
 * Static helpers for the Android app, grouped by concern: device and battery queries, asset and UI
 * helpers (toasts, snackbars, a custom error bar, text justification), a photo compression
 * pipeline, a card-expiry check, and a large set of accessors over SharedPreferenceUtil. Image
 * compression runs in order: getRealPathFromURI resolves the file, calculateInSampleSize picks a
 * decode factor, and getFilename names the JPEG it writes. Most preference helpers read and write
 * fixed string keys, and those keys are the state shared between methods. The step, distance and
 * calorie savers add a delta to the stored value rather than overwriting it. The current-challenge
 * keys are written together and cleared together. Analytics entries are kept as one JSON array
 * string, and Gson handles Location values in it through the two nested adapter classes.
 */
package com.gartalin.walkintoken.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.ui.challenge.responsemodel.Challenge;
import com.gartalin.walkintoken.android.ui.home.responsemodel.ConfigResponseModel;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.User;
import com.gartalin.walkintoken.android.ui.main_activity.AnalyticsModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.aviran.cookiebar2.CookieBar;

public final class CommonUtils {
    private static final String TAG = "CommonUtils";

    private CommonUtils() {
        // This utility class is not publicly instantiable
    }

    /**
     * Returns the platform's ANDROID_ID string from secure settings.
     */
    @SuppressLint("all")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    @NonNull
    public static String loadJSONFromAsset(Context context, String jsonFileName) throws IOException {
        InputStream is = context.getAssets().open(jsonFileName);

        int size = is.available();

        byte[] buffer = new byte[size];

        is.read(buffer);

        is.close();

        return new String(buffer, "UTF-8");
    }

    /**
     * Gives today's date only, with no time of day, in the device's default time zone. The English
     * locale keeps the digits and separators stable whatever the user's language is.
     */
    public static String getTimeStamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(AppConstants.TIMESTAMP_FORMAT, Locale.ENGLISH);
        return dateFormat.format(new Date());
    }


    /**
     * A null context is silently ignored, so callers in detached fragments or finished activities
     * don't crash; the toast always uses the long duration.
     */
    public static void showToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void showSnackBar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView();
        snackbar.show();
    }

    /**
     * The duration is passed through unchanged, so callers can pass any Snackbar duration constant
     * or a custom length in milliseconds.
     */
    public static void showSnackBarWithAction(View view, String message, String actionText, View.OnClickListener listener, int duration) {
        Snackbar snackbar = Snackbar.make(view, message, duration).setAction(actionText, listener);
        snackbar.getView();
        snackbar.show();
    }

    /*Scale the image down to fit 612x816, apply its exif rotation and save it as jpeg*/
    public static String compressImage(String imageUri, Context context) {
        // The steps below work on the resolved file path. The method returns the path of the new
        // JPEG, even if writing it failed.
        String filePath = getRealPathFromURI(imageUri, context);
        BitmapFactory.Options options = new BitmapFactory.Options();

        /*Read only the image bounds first*/
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are loaded and bmp is null here. Only
        // options.outWidth and outHeight are filled with the original size.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        float imgRatio = (float) actualWidth / actualHeight;
        // A maxRatio of 0.75 is the portrait 612x816 box; imgRatio decides which side is the
        // limiting one.
        float maxRatio = maxWidth / maxHeight;

        // Only images larger than the box are resized, and their aspect ratio is kept. Portrait
        // 1000x2000 has ratio 0.5 < 0.75, so it becomes 408x816. Landscape 4000x3000 has ratio
        // 1.33 > 0.75, so it becomes 612x459. A 3000x4000 image matches exactly and becomes
        // 612x816.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                actualWidth = (int) (maxHeight / actualHeight * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                actualHeight = (int) (maxWidth / actualWidth * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

        // options still holds the original outWidth/outHeight at this point, which
        // calculateInSampleSize compares against the target size just computed.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB scratch buffer that the decoder uses while reading the file.
        options.inTempStorage = new byte[16 * 1024];

        try {
            // This second decode loads subsampled pixels. Afterwards options.outWidth/outHeight
            // describe the subsampled bitmap, not the original, and the ratios below depend on
            // that.
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        Bitmap scaledBitmap;
        try {
            // A blank bitmap of exactly the target size; the decoded image is drawn onto it.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            scaledBitmap = null;
        }

        // The decoder may not hit the target size exactly, so these ratios stretch whatever came
        // out onto the target. For example, if a 3000x4000 image decodes to 750x1000, ratioX is
        // 612/750 = 0.816.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the canvas centre fits the next draw: the bitmap is drawn centred on the
        // same point, so after scaling it covers the whole target bitmap.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // FILTER_BITMAP_FLAG turns on bilinear filtering so the downscaled image is smoother.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        try {
            // The orientation is read from the original file, because the new bitmap carries no
            // EXIF. A missing tag gives 0, and only the three plain rotations change the matrix.
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Debug.e("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90.0f);
                Debug.e("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180.0f);
                Debug.e("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270.0f);
                Debug.e("EXIF", "Exif: " + orientation);
            }
            // Rotating by 90 or 270 swaps the output's width and height. With an identity matrix
            // the bitmap's content is unchanged. An IOException above skips this step and keeps
            // the unrotated bitmap.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String filename = getFilename();
        try {
            FileOutputStream out = new FileOutputStream(filename);
            // The JPEG is written at quality 80 of 100.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return filename;
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises the factor until
     * the decoded pixel count is no more than twice the requested area. Example: original
     * 3000x4000, target 612x816. Both ratios round to 5. 12,000,000/25 = 480,000, which is under
     * the cap of 998,784, so the result is 5.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize;
        // An image already within the target in both dimensions is decoded at full size, unless
        // the pixel cap below raises the factor.
        if (height <= reqHeight && width <= reqWidth) {
            inSampleSize = 1;
        } else {
            inSampleSize = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
        }
        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        // Each step divides the pixel count by the square of the factor, so the loop ends once the
        // factor is large enough.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * The folder is created under the external storage root on first use. The file name is the
     * current epoch milliseconds plus .jpg.
     */
    private static String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * If the resolver returns no cursor, the parsed URI's own path is used, which suits plain file
     * paths. Otherwise the "_data" column of the first row is read as the file path.
     */
    private static String getRealPathFromURI(String contentURI, Context context) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex("_data"));
    }

    /**
     * A new Typeface is created from the bundled font asset on every call.
     */
    public static Typeface getTypeFace(Activity activity) {
        return Typeface.createFromAsset(activity.getAssets(), "oswald_light.ttf");
    }

    /*Justify the text by widening the spaces of every line except the last one*/
    public static void justify(AppCompatTextView textView) {
        // Everything is captured now, but the work is posted so that it runs after layout. Only
        // then do getLineCount, getWidth and getLayout return real values.
        final AtomicBoolean isJustify = new AtomicBoolean(false);
        final String textString = textView.getText().toString();
        final TextPaint textPaint = textView.getPaint();
        final SpannableStringBuilder builder = new SpannableStringBuilder();

        textView.post(() -> {
            if (!isJustify.get()) {
                final int lineCount = textView.getLineCount();
                final int textViewWidth = textView.getWidth();

                for (int i = 0; i < lineCount; i++) {
                    int lineStart = textView.getLayout().getLineStart(i);
                    int lineEnd = textView.getLayout().getLineEnd(i);
                    // Line offsets come from the layout and index into the captured text. The
                    // substring includes the line's trailing space or newline.
                    String lineString = textString.substring(lineStart, lineEnd);

                    // The last line is appended as-is and the loop ends, so a paragraph's final
                    // line keeps normal spacing.
                    if (i == lineCount - 1) {
                        builder.append(new SpannableString(lineString));
                        break;
                    }

                    String trimSpaceText = lineString.trim();
                    String removeSpaceText = lineString.replaceAll(" ", "");
                    // This counts the spaces between words. For "ab cd ef " the trimmed length is
                    // 8 and the space-free length is 6, giving 2. The free width of the view is
                    // then shared equally between those 2 gaps.
                    int spaceCount = trimSpaceText.length() - removeSpaceText.length();
                    float eachSpaceWidth = (textViewWidth - textPaint.measureText(removeSpaceText)) / spaceCount;

                    SpannableString spannableString = new SpannableString(lineString);
                    // Each space is covered by an invisible image span of the computed width,
                    // which stretches the line to the view's width.
                    for (int j = 0; j < trimSpaceText.length(); j++) {
                        if (trimSpaceText.charAt(j) == ' ') {
                            // An alpha of 00 makes the drawable fully transparent, so only its
                            // width has an effect.
                            Drawable drawable = new ColorDrawable(0x00FFFFFF);
                            drawable.setBounds(0, 0, (int) eachSpaceWidth, 0);
                            spannableString.setSpan(new ImageSpan(drawable), j, j + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    builder.append(spannableString);
                }
                // The original text is replaced with the span-built text. The flag is set
                // afterwards to record that this runnable has justified the text.
                textView.setText(builder);
                isJustify.set(true);
            }
        });
    }

    /*Check a MM/YY card expiry date against the current month*/
    public static boolean isCardDateValid(String date) {
        // Only exactly five characters in MM/YY form are parsed; the separator at index 2 is not
        // checked. Any parse failure is caught and the method returns false.
        if (!TextUtils.isEmpty(date) && date.length() == 5) {
            String month = date.substring(0, 2);
            String year = date.substring(3, 5);
            try {
                // Calendar months are zero-based, so "01" becomes 0 and "12" becomes 11.
                int monthValue = Integer.parseInt(month) - 1;
                int yearValue = Integer.parseInt(year);

                // Both calendars get the same day and time fields, so compareTo can differ only by
                // month and year.
                Calendar currentDate = Calendar.getInstance();
                currentDate.set(Calendar.DAY_OF_MONTH, 1);
                currentDate.set(Calendar.HOUR, 12);
                currentDate.set(Calendar.MINUTE, 0);
                currentDate.set(Calendar.SECOND, 0);
                currentDate.set(Calendar.MILLISECOND, 0);

                Calendar cardDate = Calendar.getInstance();
                cardDate.set(Calendar.DAY_OF_MONTH, 1);
                cardDate.set(Calendar.HOUR, 12);
                cardDate.set(Calendar.MINUTE, 0);
                cardDate.set(Calendar.SECOND, 0);
                cardDate.set(Calendar.MILLISECOND, 0);

                // This rejects months outside 1..12 and negative years such as "-1".
                if (monthValue <= -1 || monthValue >= 12 || yearValue <= -1) {
                    return false;
                }
                cardDate.set(Calendar.MONTH, monthValue);
                // A two-digit year is read as 2000 plus YY.
                yearValue += 2000;
                cardDate.set(Calendar.YEAR, yearValue);

                Debug.e("Util", "isValidDate: " + currentDate.compareTo(cardDate));
                // The card passes when its month is the current month or a later one, so a card
                // expiring this month is still valid.
                if (currentDate.compareTo(cardDate) <= 0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public static String getFormattedCurrentDateTime() {
        // Formats the current instant in UTC as "yyyy-MM-dd HH:mm:ss" through the DateUtils
        // builder.
        String dateTime = new DateUtils.Builder().setMilliSeconds(System.currentTimeMillis()).setUTCTimeZone().setDateFormat("yyyy-MM-dd HH:mm:ss").getStringDate();

        return dateTime;
    }

    public static void saveAppLanguage(String language) {
        SharedPreferenceUtil.putValue("appLanguage", language);
        SharedPreferenceUtil.save();
    }

    public static String getAppLanguage() {
        // Falls back to "en" when no language has been saved.
        return SharedPreferenceUtil.getString("appLanguage", "en");
    }

    public static User getUser() {
        // Reads the user model stored under "userModel"; this class only reads that key and never
        // writes it.
        return SharedPreferenceUtil.getModel("userModel", User.class);
    }

    public static void setUserToken(double token) {
        SharedPreferenceUtil.putValue("userToken", token);
        SharedPreferenceUtil.save();
    }

    public static double getUserToken() {
        return SharedPreferenceUtil.getDouble("userToken", 0);
    }

    /*Today User's Token*/
    public static void saveUserTodayToken(double token) {
        // Overwrites the stored value, unlike the step and distance savers, which add to it.
        SharedPreferenceUtil.putValue("todayTokens", token);
        SharedPreferenceUtil.save();
    }

    public static double getUserTodayTokens() {
        return SharedPreferenceUtil.getDouble("todayTokens", 0);
    }

    public static void removeUserTodayTokens() {
        SharedPreferenceUtil.remove("todayTokens");
    }


    public static String getUserAccessToken() {
        // The empty default is what isUserLoggedIn treats as logged out.
        return SharedPreferenceUtil.getString("userAccessToken", "");
    }

    public static String getUserUUID() {
        return SharedPreferenceUtil.getString("userUUId", "");
    }

    public static boolean isUserLoggedIn() {
        return !TextUtils.isEmpty(getUserAccessToken());
    }

    public static String getHeader() {
        // With token abc this gives "Bearer abc"; when logged out it gives "Bearer " with nothing
        // after it.
        return String.format("Bearer %s", getUserAccessToken());
    }

    /*Maintain User total steps*/
    public static void saveUserCurrentStep(int step) {
        // The argument is a delta added to the stored total. With 100 stored and step 25, the new
        // value is 125.
        int currentSteps = getUserCurrentSteps();
        Debug.e(TAG, "CommonUtils : User total steps : " + currentSteps);
        SharedPreferenceUtil.putValue("userCurrentSteps", currentSteps + step);
        SharedPreferenceUtil.save();
    }

    public static int getUserCurrentSteps() {
        return SharedPreferenceUtil.getInt("userCurrentSteps", 0);
    }

    public static void removeUserCurrentSteps() {
        SharedPreferenceUtil.remove("userCurrentSteps");
    }

    /*Maintain User today total steps*/
    public static void saveUserTodayStep(int step) {
        // Same add-a-delta rule as saveUserCurrentStep, kept under a separate daily key.
        int todaySteps = getUserTodaySteps();
        Debug.e(TAG, "CommonUtils : User today steps : " + todaySteps);
        SharedPreferenceUtil.putValue("todaySteps", todaySteps + step);
        SharedPreferenceUtil.save();
    }

    public static int getUserTodaySteps() {
        return SharedPreferenceUtil.getInt("todaySteps", 0);
    }

    public static void removeUserTodaySteps() {
        // This daily reset also removes the stored today-token value.
        SharedPreferenceUtil.remove("todaySteps");
        SharedPreferenceUtil.remove("todayTokens");
    }

    /*Maintain Unsubmitted steps*/
    public static void saveUserUnSubmittedSteps(int step) {
        // The argument is added to the pending total rather than replacing it.
        int currentSteps = getUserUnSubmittedSteps();
        SharedPreferenceUtil.putValue("userUnSubmittedSteps", currentSteps + step);
        SharedPreferenceUtil.save();
    }

    public static int getUserUnSubmittedSteps() {
        return SharedPreferenceUtil.getInt("userUnSubmittedSteps", 0);
    }

    public static void removeUnsubmittedSteps() {
        SharedPreferenceUtil.remove("userUnSubmittedSteps");
    }

    /*Maintain Unsubmitted distance*/
    public static void saveUserUnSubmittedDistance(double distance) {
        // Adds the distance delta to the pending stored total.
        double unSubmittedDistance = getUserUnSubmittedDistance();
        SharedPreferenceUtil.putValue("userUnSubmittedDistance", unSubmittedDistance + distance);
        SharedPreferenceUtil.save();
    }

    public static double getUserUnSubmittedDistance() {
        return SharedPreferenceUtil.getDouble("userUnSubmittedDistance", 0);
    }

    public static void removeUnsubmittedDistance() {
        SharedPreferenceUtil.remove("userUnSubmittedDistance");
    }

    /*Maintain Unsubmitted calories*/
    public static void saveUserUnSubmittedCalaries(double calories) {
        // Adds the calorie delta to the pending stored total.
        double unSubmittedCalaries = getUserUnSubmittedCalaries();
        SharedPreferenceUtil.putValue("userUnSubmittedCalaries", unSubmittedCalaries + calories);
        SharedPreferenceUtil.save();
    }

    public static double getUserUnSubmittedCalaries() {
        return SharedPreferenceUtil.getDouble("userUnSubmittedCalaries", 0);
    }

    public static void removeUnsubmittedCalaries() {
        SharedPreferenceUtil.remove("userUnSubmittedCalaries");
    }

    /*Maintain User current challenge*/
    public static void saveUserCurrentChalllenge(Challenge challenge) {
        // Stores the type id, the whole model and its uuid under three keys. isGroupChallenge
        // reads only the type key. challenge must be non-null.
        SharedPreferenceUtil.putValue("CHALLENGETYPE", challenge.getChallengeTypeId());
        SharedPreferenceUtil.putValue("userCurrentChallenge", Challenge.class, challenge);
        SharedPreferenceUtil.putValue("challengeUUId", challenge.getUuid());
        SharedPreferenceUtil.save();
    }

    public static boolean isGroupChallenge() {
        boolean isGroup = false;
        // Defaults to 0 when no challenge is saved, so the result is false.
        int challengeType = SharedPreferenceUtil.getInt("CHALLENGETYPE", 0);

        /*Group Challenge's Type id is 2*/
        if (challengeType == Constants.CHALLENGE_GROUP) {
            isGroup = true;
        }
        return isGroup;
    }

    public static Challenge getUserCurrentChallenge() {
        return SharedPreferenceUtil.getModel("userCurrentChallenge", Challenge.class);
    }

    public static void removeCurrentChallenge() {
        // Clears all three keys written by saveUserCurrentChalllenge, so isGroupChallenge goes
        // back to false.
        SharedPreferenceUtil.remove("userCurrentChallenge");
        SharedPreferenceUtil.remove("challengeUUId");
        SharedPreferenceUtil.remove("CHALLENGETYPE");
    }

    /*Maintain User steps for current challenge*/
    public static void saveUserChallengeSteps(int step) {
        // Adds the delta to the current challenge's step total.
        int currentSteps = getUserChallengeSteps();
        SharedPreferenceUtil.putValue("userChallengeSteps", currentSteps + step);
        SharedPreferenceUtil.save();
    }

    public static int getUserChallengeSteps() {
        return SharedPreferenceUtil.getInt("userChallengeSteps", 0);
    }

    public static void removeUserChallengeSteps() {
        SharedPreferenceUtil.remove("userChallengeSteps");
        SharedPreferenceUtil.save();
    }

    public static void setAppLanguage(Activity activity){
        // Builds a Locale from the saved language code, sets it as the JVM default, and pushes it
        // into the base context's resources. Views inflated before this call keep their old
        // strings.
        Locale locale = new Locale(CommonUtils.getAppLanguage());
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getBaseContext().getResources().updateConfiguration(config,
                activity.getBaseContext().getResources().getDisplayMetrics());
    }

    public static void showCustomeErrorMessage(Activity activity, String Title, String Message) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent because CookieBar attaches the custom view itself.
        @SuppressLint("InflateParams") final View customeToast = inflater.inflate(R.layout.item_toast_layout, null);
        // Shows a bar for 3000 ms with the given title and message over the custom layout.
        CookieBar.build(activity)
                .setTitle(Title)
                .setDuration(3000)
                .setCustomView(customeToast)
                .setMessage(Message)
                .setBackgroundColor(R.color.popup_bg_color)
                .show();
    }


    public static void saveConfigModel(ConfigResponseModel configModel) {
        // Stores the whole model and copies its token and today-token values into their own keys,
        // so the dedicated getters see them. configModel.getData() must not be null.
        SharedPreferenceUtil.putValue("configModel", ConfigResponseModel.class, configModel);

        CommonUtils.setUserToken(configModel.getData().getToken());
        CommonUtils.saveUserTodayToken(configModel.getData().getTodayToken());

        SharedPreferenceUtil.save();
    }

    public static ConfigResponseModel getConfiguration() {
        return SharedPreferenceUtil.getModel("configModel", ConfigResponseModel.class);
    }

    /**
     * Accepts anything Double.parseDouble accepts, including "1e3", "NaN" and text with leading or
     * trailing whitespace. A null argument throws NullPointerException, which this catch does not
     * handle.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /*Save analytics data in local storage*/
    public static void setAnalyticsDataInStorage(AnalyticsModel analyticsModel) {
        // The Location adapters turn each Location into a flat JSON object and back when the list
        // is written and read.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Location.class, new LocationDeserializer());
        gsonBuilder.registerTypeAdapter(Location.class, new LocationSerializer());
        Gson gson = gsonBuilder.create();
        // The whole stored array is read, one entry is appended, and the array is written back.
        // The "[]" default gives an empty list on first use.
        String arrayList = SharedPreferenceUtil.getString("analyticsDataArray", "[]");
        List<AnalyticsModel> modelToStore = gson.fromJson(arrayList, new TypeToken<List<AnalyticsModel>>(){}.getType());

        modelToStore.add(analyticsModel);
        arrayList= gson.toJson(modelToStore);
        SharedPreferenceUtil.putValue("analyticsDataArray",arrayList);
        SharedPreferenceUtil.save();
    }

    public static String getAnalyticsArray(){
        // Returns the raw JSON array string, or "[]" when nothing has been stored.
        return SharedPreferenceUtil.getString("analyticsDataArray","[]");
    }


    /*Check if user is using battery saver*/

    public static boolean getIsBetterySaverOn(Activity activity){
        // Returns false below Lollipop or when no PowerManager is available.
        boolean isPowerSaveMode = false;
        PowerManager powerManager = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             isPowerSaveMode = powerManager != null && powerManager.isPowerSaveMode();
        }
        return isPowerSaveMode;
    }


    public static int getCurrentBatteryLevel(Activity activity){
        // A result of -1 means unavailable, which happens below API 21 or without a
        // BatteryManager. Otherwise the value is the charge percentage.
        int batteryLevel = -1;

        if (android.os.Build.VERSION.SDK_INT >= 21) {

            BatteryManager bm = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);

            if(bm!=null)
                batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        }

        return batteryLevel;
    }


    /**
     * Custom gson serializer class to serialized Location object
     */
    static class LocationSerializer implements JsonSerializer<Location> {

        /**
         * Writes each Location field under an m-prefixed key, and LocationDeserializer reads the
         * same names back.
         */
        @Override
        public JsonElement serialize(Location src, Type typeOfSrc, JsonSerializationContext context) {


            JsonObject object = new JsonObject();

            object.addProperty("mProvider", src.getProvider());

            object.addProperty("mAccuracy", src.getAccuracy());

            object.addProperty("mAltitude", src.getAltitude());
            object.addProperty("mBearing", src.getBearing());
            object.addProperty("mElapsedRealtimeNanos", src.getElapsedRealtimeNanos());
            object.addProperty("mLatitude", src.getLatitude());
            object.addProperty("mLongitude", src.getLongitude());
            object.addProperty("mSpeed", src.getSpeed());
            object.addProperty("mTime", src.getTime());
            // These accuracy getters exist only from Android O, so on older devices the three keys
            // are left out of the JSON.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                object.addProperty("mBearingAccuracyDegrees", src.getBearingAccuracyDegrees());
                object.addProperty("mSpeedAccuracyMetersPerSecond", src.getSpeedAccuracyMetersPerSecond());
                object.addProperty("mVerticalAccuracyMeters", src.getVerticalAccuracyMeters());
            }
            return object;
        }
    }

    /**
     * Custom gson deserializer class to deserialized Location object
     */

    static class LocationDeserializer implements JsonDeserializer<Location> {


        /**
         * Any missing key falls back to 0, or to an empty provider name, because
         * getAsJsonPrimitive returns null for an absent member. Every setter is still called, so
         * the restored Location reports these values as present. Input that is not a JSON object
         * makes getAsJsonObject throw.
         */
        @Override
        public Location deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            JsonObject theJsonObject = json.getAsJsonObject();

            Location obtains = new Location(theJsonObject.getAsJsonPrimitive("mProvider") != null ? theJsonObject.getAsJsonPrimitive("mProvider").getAsString() : "");

            obtains.setAccuracy(theJsonObject.getAsJsonPrimitive("mAccuracy") != null ? theJsonObject.getAsJsonPrimitive("mAccuracy").getAsFloat() : 0);
            obtains.setAltitude(theJsonObject.getAsJsonPrimitive("mAltitude") != null ? theJsonObject.getAsJsonPrimitive("mAltitude").getAsDouble() : 0);
            obtains.setBearing(theJsonObject.getAsJsonPrimitive("mBearing") != null ? theJsonObject.getAsJsonPrimitive("mBearing").getAsFloat() : 0);
            obtains.setElapsedRealtimeNanos(theJsonObject.getAsJsonPrimitive("mElapsedRealtimeNanos") != null ? theJsonObject.getAsJsonPrimitive("mElapsedRealtimeNanos").getAsLong() : 0);
            obtains.setLatitude(theJsonObject.getAsJsonPrimitive("mLatitude") != null ? theJsonObject.getAsJsonPrimitive("mLatitude").getAsDouble() : 0);
            obtains.setLongitude(theJsonObject.getAsJsonPrimitive("mLongitude") != null ? theJsonObject.getAsJsonPrimitive("mLongitude").getAsDouble() : 0);
            obtains.setSpeed(theJsonObject.getAsJsonPrimitive("mSpeed") != null ? theJsonObject.getAsJsonPrimitive("mSpeed").getAsFloat() : 0);
            obtains.setTime(theJsonObject.getAsJsonPrimitive("mTime") != null ? theJsonObject.getAsJsonPrimitive("mTime").getAsLong() : 0);
            // Mirrors the serializer's version guard, so these keys are only read on Android O and
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                obtains.setBearingAccuracyDegrees(theJsonObject.getAsJsonPrimitive("mBearingAccuracyDegrees") != null ? theJsonObject.getAsJsonPrimitive("mBearingAccuracyDegrees").getAsFloat() : 0);
                obtains.setSpeedAccuracyMetersPerSecond(theJsonObject.getAsJsonPrimitive("mSpeedAccuracyMetersPerSecond") != null ? theJsonObject.getAsJsonPrimitive("mSpeedAccuracyMetersPerSecond").getAsFloat() : 0);
                obtains.setVerticalAccuracyMeters(theJsonObject.getAsJsonPrimitive("mVerticalAccuracyMeters") != null ? theJsonObject.getAsJsonPrimitive("mVerticalAccuracyMeters").getAsFloat() : 0);
            }


            return obtains;
        }

    }


}
