/*
 * Runs a feedback form with a message limited to 1000 characters, a contact field and a horizontal
 * list of screenshots chosen through an image picker. Three lists share positions: images holds
 * the picked Uris, imageNames holds the names of bitmap copies that saveImage wrote to the
 * external cache, and imageUrls collects CDN addresses as uploads are signed. On submit each image
 * goes through uploadImage, which requests a signed upload URL, starts the upload and records the
 * CDN address. Once the number of collected addresses equals the number of images, the feedback is
 * sent with them. With no images the feedback is sent at once, and uploadCallback closes the
 * screen on success.
 */
package app.bonus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.ScreenshotAdapter;

import app.api.MiscService;
import app.base.BaseFragment;
import callback.ResultCallback;
import app.login.model.ApiResponse;
import app.playback.FileUtils;
import app.playback.Logger;
import app.playback.ResourceUtils;
import app.playback.ScreenMatcher;
import app.track.FeedbackBinding;

import com.elnenex.shortvideo.R;

import java.io.File;
import java.util.ArrayList;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

    public FeedbackBinding binding;
    /**
     * Passed to imageAdapter for display; each position must match the same position in
     * imageNames.
     */
    public ArrayList<Uri> images = new ArrayList<>();
    /**
     * May hold null where no saved copy was made; uploadImage then falls back to the path resolved
     * from the Uri.
     */
    public ArrayList<String> imageNames = new ArrayList<>();
    /**
     * Cleared on each submit and filled in the order the sign responses arrive, which need not
     * follow the order of images.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Set by onPictureClick before the picker opens. It is read back when the result arrives, to
     * decide which slot the picked image fills.
     */
    public int imageIndex;
    public ScreenshotAdapter imageAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(activity);
        binding = FeedbackBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        initViews();
        return rootView;
    }

    // Called with the result of the image picker (request code 1102)
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is not checked; any result for request 1102 that carries a Uri is accepted.
        if (requestCode == 1102 && null != data) {
            try {
                Uri uri = data.getData();
                if (uri != null) {
                    // Replacing an existing slot: with 3 images and imageIndex 1, the Uri at
                    // position 1 is swapped, the old name at 1 is removed, and saveImage inserts
                    // the new name at 1. Otherwise the Uri is inserted at imageIndex, and an index
                    // beyond the list size throws into the catch below.
                    if (images.size() > imageIndex) {
                        images.remove(imageIndex);
                        images.add(imageIndex, uri);

                        imageNames.remove(imageIndex);
                        saveImage(imageIndex, uri);
                    } else {
                        images.add(imageIndex, uri);
                        saveImage(imageIndex, uri);
                    }
                    // When saveImage added no name (empty path, empty file name or an exception),
                    // a null placeholder keeps imageNames the same length as images.
                    if (imageNames.size() < images.size()) {
                        imageNames.add(imageIndex, null);
                    }
                    if (imageAdapter != null) {
                        imageAdapter.setUris(images);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void uploadImage(Uri uri, String name, final String content, final String contact) {

        // The path resolved from the Uri is the default. A saved cache copy, found under the
        // external cache directory plus FileUtils.imageDir and the stored name, replaces it only
        // if that file exists.
        String uploadUrl = FileUtils.getPath(activity, uri);

        try {
            if (!TextUtils.isEmpty(name)) {
                String fileDir = activity.getExternalCacheDir() + FileUtils.imageDir;
                File imageFile = new File(fileDir, name);
                if (imageFile.exists()) {
                    uploadUrl = imageFile.getPath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(uploadUrl)) {
            final File file = new File(uploadUrl);
            Logger.i("uploadUrl file：" + file.getPath());
            if (file.exists()) {
                // Only the file name is sent for signing. The response's dataObject supplies
                // sign_url for the upload and cdn_url for the feedback record.
                MiscService.getInstance().requestPicUploadSign(activity, file.getName(), new ResultCallback<ApiResponse>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(int code, ApiResponse data) {
                        if (data.isSuccess() && data.dataObject != null) {
                            String sign_url = data.dataObject.optString("sign_url");
                            String cdn_url = data.dataObject.optString("cdn_url");
                            MiscService.getInstance().uploadScreenshot(activity, sign_url, file.getPath());
                            // The CDN address is recorded right after uploadScreenshot is called,
                            // so the check below counts successful sign responses. With 3 images,
                            // the third success triggers the submit; any failed sign request
                            // leaves the count short and nothing is submitted.
                            imageUrls.add(cdn_url);
                            // Submit once every selected image has been uploaded
                            if (imageUrls.size() == images.size()) {
                                MiscService.getInstance().submitFaqFeedback(activity, content, contact, imageUrls, false, uploadCallback);
                            }
                        } else {
                            Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_feedback_upload_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_feedback_upload_failed), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_feedback_upload_failed), Toast.LENGTH_SHORT).show();
        }
    }

    public final void initViews() {
        binding.closeButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);

        imageAdapter = new ScreenshotAdapter(activity);
        imageAdapter.setUris(images);

        // The list scrolls horizontally; the orientation is set on the manager after it has been
        // attached to the RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerView.setAdapter(imageAdapter);

        imageAdapter.setListener(new ScreenshotAdapter.OnScreenshotListener() {

            @Override
            public void onDeleteClick(int position) {
                // Removing from both lists at the same position keeps Uris and saved names
                // aligned; imageUrls is rebuilt at submit, so it is left alone.
                images.remove(position);
                imageNames.remove(position);
                imageAdapter.setUris(images);
            }

            @Override
            public void onPictureClick(int position) {
                // The position must be stored before the picker opens, because
                // handleActivityResult reads it to place the result; 1102 is the request code that
                // handleActivityResult accepts.
                imageIndex = position;
                FileUtils.pickImage(activity, 1102);
            }
        });

        binding.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    int length = s.length();
                    // The counter turns red above the limit, for example at 1001 characters;
                    // submit then returns silently while the trimmed text is over 1000.
                    binding.countText.setText(length + "/1000");
                    if (length > 1000) {
                        binding.countText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_red));
                    } else {
                        binding.countText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_white));
                    }
                }
            }
        });
    }

    /**
     * Decodes the picked image, names the copy with the current time in whole seconds followed by
     * the original file name (T seconds and photo.jpg give "Tphoto.jpg"), saves it through
     * FileUtils.saveBitmap, and inserts the name at position i. Nothing is added when the path or
     * name is empty or any step throws.
     */
    public void saveImage(int i, Uri uri) {
        try {

            Bitmap bitmap = FileUtils.getBitmap(activity, uri);
            String uploadUrl = FileUtils.getPath(activity, uri);

            if (!TextUtils.isEmpty(uploadUrl)) {
                File file = new File(uploadUrl);
                String name = file.getName();
                if (!TextUtils.isEmpty(name)) {
                    name = (System.currentTimeMillis() / 1000) + name;
                    Logger.i("uploadUrl filename : " + name);
                    FileUtils.saveBitmap(name, bitmap, activity);
                    imageNames.add(i, name);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == binding.submitButton) {
            // Both fields are trimmed first, so input made only of spaces counts as empty and
            // shows the hint.
            final String content = binding.contentEdit.getText().toString().trim();
            final String contact = binding.contactEdit.getText().toString().trim();

            if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(content)) {
                Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_feedback_submit_hint), Toast.LENGTH_SHORT).show();
                return;
            }

            if (!TextUtils.isEmpty(content) && content.length() > 1000) {
                return;
            }
            try {
                if (images.size() > 0) {
                    // Clearing here lets a repeated submit count its uploads from zero against
                    // images.size().
                    imageUrls.clear();
                    for (int i = 0; i < images.size(); i++) {
                        Uri uri = images.get(i);
                        // Relies on imageNames having the same length as images; a mismatch throws
                        // into the catch and stops the remaining uploads.
                        String name = imageNames.get(i);
                        uploadImage(uri, name, content, contact);
                    }
                } else {
                    // With no screenshots, null is passed in place of the URL list.
                    MiscService.getInstance().submitFaqFeedback(activity, content, contact, null, false, uploadCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == binding.closeButton) {
            activity.finish();
        }
    }

    /**
     * Shared by both submit paths: on failure it shows the server's message and keeps the form
     * open; on success it confirms and closes the host activity.
     */
    public ResultCallback<ApiResponse> uploadCallback = new ResultCallback<ApiResponse>() {
        @Override
        public void onFailure(int errorCode, String msg) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int code, ApiResponse data) {
            Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_feedback_result_hint), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    };

}
