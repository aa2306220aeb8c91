/*
 * Collects feedback text, a category and optional photos, then posts them on a background
 * JsonRequestThread. Photos come from the camera or the gallery. onActivityResult passes each one
 * through cropping (request codes 22 and 23) and then SuggestionPostPicActivity (52), which
 * records the file in a cached SuggestionGridBean. initPhotoGrid and submit both read that list
 * back from the same cache path. The photoPath field carries the current file from step to step,
 * so each stage sets or reads it in that order. Submitting needs a logged-in user, and if the
 * login dialog from onCreate closes while nobody is logged in, the screen finishes.
 */
package com.drarenix.weather.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.PeopleEditPhotoData;
import com.drarenix.weather.bean.SuggestionGridBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.photo.HandyPhotoActivity;
import com.drarenix.weather.widget.ScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BitmapLoader;
import unnamed.FileStore;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.JsonRequestThread;
import unnamed.PhotoPickDialogBinder;
import unnamed.SuggestionDeleteHandler;
import unnamed.SuggestionPhotoAdapter;

public class SuggestionActivity extends BaseTitleActivity implements DialogInterface.OnDismissListener,View.OnClickListener {
    public LoadingDialog loadingDialog;
    EditText contentEdit;
    Button submitButton;
    /**
     * Path of the photo in progress. onClick sets it before the camera starts, the path returned
     * by startCrop replaces it, and the crop and post steps in onActivityResult then read it.
     */
    String photoPath;
    Dialog avatarDialog;
    private ScrollGridView photoGridView;
    private SuggestionPhotoAdapter photoAdapter;
    /**
     * Snapshot of the cached photo list, reloaded in initPhotoGrid and again in submit so it
     * reflects changes made in SuggestionPostPicActivity.
     */
    private SuggestionGridBean photoList;
    private RadioGroup typeRadioGroup;
    private Dialog loginDialog;
    /**
     * Passed with code 55 to the submit request thread, which reports its result here.
     */
    private Handler handler = new SuggestionDeleteHandler(this);
    /**
     * Writes the bitmap held under the intent's "data" extra to fileName, and does nothing when
     * the intent carries no extras.
     */
    private void saveCropResult(Intent intent, String fileName) {
        Bundle bundle = intent.getExtras(); 
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");
            File picFile = new File(fileName);
            FileStore.saveBitmap(picFile, photo);
        }
    }

    // Rotates the bitmap by the rotation read from the file; null when there is no result
    public Bitmap fixBitmapOrientation(Bitmap bitmap, String filePath) {
        if (bitmap != null) {
            File file = new File(filePath);
            // The EXIF rotation is read from the absolute path and applied through
            // AppUtils.rotateBitmap. A null rotated result also returns null, which
            // onActivityResult treats as a reason to skip cropping.
            int exifRotation = AppUtils.readExifRotation(file.getAbsolutePath());
            Bitmap mBitmap = AppUtils.rotateBitmap(exifRotation, bitmap);
            if (mBitmap != null) {
                return mBitmap;
            }
        }
        return null;
    }

    /**
     * Must run after setContentView, because every lookup resolves against the suggestion_activity
     * layout. The submit button reports clicks to this activity's onClick.
     */
    public void initViews() {
        loadingDialog = new LoadingDialog(this);
        submitButton = (Button) findViewById(R.id.suggestion_btn);
        submitButton.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.suggestion_edit);
        photoGridView = (ScrollGridView) findViewById(R.id.suggestion_gridView);
        typeRadioGroup = (RadioGroup) findViewById(R.id.suggest_radioGroup);
    }

    /**
     * With external storage mounted, the image at filePath is decoded and written back through
     * FileStore. Otherwise the bitmap in the intent's "data" extra is saved to filePath.
     * onActivityResult calls this with the result of the crop started for a camera photo (request
     * 22).
     */
    public void saveCameraResult(Intent intent, String filePath) {
        if (AppUtils.isExternalStorageMounted()) {
            Bitmap bitmap = BitmapLoader.decodeFile(filePath);
            Logger.info("cameraResult", "存储卡可用");
            if (bitmap != null) {
                File photoFile = new File(filePath);
                FileStore.saveBitmap(photoFile, bitmap);
            }
        } else if (intent != null) {
            Bundle extras = intent.getExtras();
            Bitmap bitmap = (Bitmap) extras.get("data");
            Logger.info("cameraResult", "存储卡no可用");
            File photoFile = new File(filePath);
            FileStore.saveBitmap(photoFile, bitmap);
        }
    }

    /**
     * EXTRA_OUTPUT is set only when external storage is mounted, so only then is the camera asked
     * to write to filePath. Request code 12 sends the result to the camera branch of
     * onActivityResult.
     */
    public void startCamera(String filePath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (AppUtils.isExternalStorageMounted()) {
            File photoFile = new File(filePath);
            Uri uri = Uri.fromFile(photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, 12);
    }

    /**
     * With nobody logged in, this shows the login prompt under request code 13 and sends nothing.
     * Otherwise it validates the input, builds the parameter list and starts the request.
     */
    public void submit() {
        UserBean loginUser = UserBean.getLoginUser();
        if (loginUser==null) {
            UserBean.showLoginInfo(this, 13);
        }else {
            String content = contentEdit.getText().toString().trim();
            int radioButtonId = typeRadioGroup.getCheckedRadioButtonId();
            // getCheckedRadioButtonId returns -1 when no button is checked. The category is
            // checked before the content, so only one toast appears at a time.
            if (radioButtonId==-1) {
                BaseApp.showToast("类别不能为空");
            }else if (content.length()==0) {
                BaseApp.showToast("意见内容不能为空");
            }else if (loginUser != null) {
                loadingDialog.show();
                // Each parameter is a map with a "name" key and a "value" key, and the maps are
                // kept in a list in the order they are added.
                ArrayList<Map<String, String>> params = new ArrayList<Map<String,String>>();
                Map<String, String> mobileParam = new HashMap<String, String>();
                mobileParam.put("name", "mobile");
                mobileParam.put("value", loginUser.mobile);
                params.add(mobileParam);
                
                Map<String, String> mContent = new HashMap<String, String>();
                mContent.put("name", "content");
                // The sent content is the trimmed user text, a newline, then a parenthesised run
                // of device model, OS release, OS type, and app version name and code.
                StringBuffer contentValues = new StringBuffer(content + "\n");
                contentValues.append("(手机型号：" + Build.MODEL + ",");
                contentValues.append("操作系统版本：" + android.os.Build.VERSION.RELEASE + ",");
                contentValues.append("操作系统类型：" + "android" + ",");
                
                PackageManager packageManager = getPackageManager();
                PackageInfo packageInfo;
                // If the package lookup fails, the version fields and the closing parenthesis are
                // left off, but the request is still sent.
                try {
                    packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                    contentValues.append("客户端版本：" + packageInfo.versionName + ",");
                    contentValues.append("内部版本号：" + packageInfo.versionCode + ")");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                
                mContent.put("value", contentValues.toString());
                params.add(mContent);
                
                Map<String, String> mproductidParam = new HashMap<String, String>();
                mproductidParam.put("name", "productid");
                mproductidParam.put("value", "164");
                params.add(mproductidParam);
                
                Map<String, String> mtypeidParam = new HashMap<String, String>();
                mtypeidParam.put("name", "typeid");
                // Checking radio0 gives type id 61, and any other checked button gives 84.
                if (typeRadioGroup.getCheckedRadioButtonId() == R.id.radio0) mtypeidParam.put("value", "61");
                else mtypeidParam.put("value", "84");
                params.add(mtypeidParam);
                
                // Reloaded from the cache instead of reusing the field, since
                // SuggestionPostPicActivity may have added, renamed or removed photos after
                // initPhotoGrid ran.
                photoList = (SuggestionGridBean) SuggestionGridBean.getStaticCache("/data/data/com.drarenix.weather/suggestionphotolist.drarenix22");
                // Photos are attached only when the cached list exists and is non-empty; otherwise
                // the text-only constructor is used. Both report to handler with code 55.
                if (photoList != null&&!photoList.list.isEmpty()) {
                    JsonRequestThread requestTask = new JsonRequestThread(this, BaseBean.class, "http://203.0.113.10:8030/feedback/advsubmit.json", params,photoList.list, handler,
                            55);
                    requestTask.start();
                }else {
                    JsonRequestThread requestTask = new JsonRequestThread(this, BaseBean.class, "http://203.0.113.10:8030/feedback/advsubmit.json", params, handler,
                            55);
                    requestTask.start();
                }
            }
        }
    }
    /**
     * Requests any image type through ACTION_GET_CONTENT, and the result comes back in
     * onActivityResult under request code 14.
     */
    public void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 14);
    }

    /**
     * The dialog is the screen width minus 36 pixels wide. Its buttons are handled in onClick,
     * which dismisses it after camera, gallery or cancel.
     */
    public void showPhotoChoiceDialog() {
        avatarDialog = AppUtils.createDialog(this, R.layout.dialog_replace_avatar_view,new PhotoPickDialogBinder(this));
        avatarDialog.getWindow().setLayout((this.getWindowManager().getDefaultDisplay().getWidth() - 36), LayoutParams.WRAP_CONTENT);
        avatarDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
        avatarDialog.show();
    }

    /**
     * Binds the grid to a new adapter over the cached list. It runs at startup and after each
     * SuggestionPostPicActivity result (52). The adapter also receives this activity, whose
     * onClick handles the grid item id.
     */
    public void initPhotoGrid() {
        photoList = (SuggestionGridBean) SuggestionGridBean.getStaticCache("/data/data/com.drarenix.weather/suggestionphotolist.drarenix22");
        photoAdapter = new SuggestionPhotoAdapter(SuggestionActivity.this, photoList, this);
        photoGridView.setAdapter(photoAdapter);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of a pick or crop leaves
        // photoPath and the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Gallery pick: decode the image, resolve a file path, correct the orientation, then
            // crop under request 23. If the path or the bitmap cannot be resolved, nothing more
            // happens.
            case 14:
                Uri data2 = data.getData();
                Bitmap bitmap = BitmapLoader.decodeUri(this, data2);
                photoPath = BitmapLoader.getPathFromIntent(this, data);
                bitmap = photoPath == null ? null : fixBitmapOrientation(bitmap, photoPath);
                if (bitmap == null) {
                    break;
                }
                // startCrop returns the output path, and it replaces photoPath so that case 23
                // saves and shows the cropped file.
                photoPath = HandyPhotoActivity.startCrop(this, data2, bitmap.getWidth(), bitmap.getHeight(), 23);
                break;
            // Camera shot: photoPath was already set in onClick before the camera opened, and the
            // corrected image is cropped under request 22.
            case 12:
                Bitmap bm = BitmapLoader.decodeFile(photoPath);
                bm = fixBitmapOrientation(bm, photoPath);
                if (bm == null) {
                    break;
                }
                photoPath = HandyPhotoActivity.startCrop(this, Uri.fromFile(new File(photoPath)), bm.getWidth(), bm.getHeight(), 22);
                break;
            // The cropped result is saved to photoPath and passed to SuggestionPostPicActivity,
            // whose result (52) refreshes the grid.
            case 23:
                saveCropResult(data, photoPath);
                Intent intent = new Intent(this, SuggestionPostPicActivity.class);
                intent.putExtra("fileName", photoPath);
                startActivityForResult(intent, 52);
                break;
            case 22:
                saveCameraResult(data, photoPath);
                Intent oneIntent = new Intent(this, SuggestionPostPicActivity.class);
                oneIntent.putExtra("fileName", photoPath);
                startActivityForResult(oneIntent, 52);
                break;
            case 52:
                initPhotoGrid();
                break;
            // Coming back from the login screen with RESULT_OK closes the login dialog.
            case 13:
                loginDialog.dismiss();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.dialog_photograph_btn:
          // The camera file is named from the current time in the China locale with the pattern
          // yyyyMMdd_kkmmss plus ".jpg", and it is placed under AppConfig.photoDir.
          DateFormat dateFormat = new DateFormat();
          photoPath = dateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA))+".jpg";
          photoPath = AppConfig.photoDir+photoPath;
          startCamera(photoPath);
          avatarDialog.dismiss();
          break;
        case R.id.dialog_pic_btn:
            pickImage();
            avatarDialog.dismiss();
            break;
        case R.id.cancel_btn:
            avatarDialog.dismiss();
            break;
        // A grid item with no PeopleEditPhotoData tag opens the photo choice dialog, unless the
        // adapter already reports more than 10 items. A tagged item opens its file and title in
        // SuggestionPostPicActivity.
        case R.id.people_edit_grid_item_view://编辑图片
            PeopleEditPhotoData peopleEditPhotoData = (PeopleEditPhotoData) v.getTag();
            if (peopleEditPhotoData == null) {
                if (photoAdapter.getCount()>10) {
                    BaseApp.showToast("图片最多只能上传10张");
                    break;
                }else {
                    showPhotoChoiceDialog();
                }
            }else {
                Intent intent = new Intent(SuggestionActivity.this, SuggestionPostPicActivity.class);
                intent.putExtra("fileName", peopleEditPhotoData.fileName);
                intent.putExtra("title", peopleEditPhotoData.title);
                startActivityForResult(intent, 52);
            }
            break;
        case R.id.suggestion_btn:
            submit();
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestion_activity);
        setTitleText("意见反馈");
        initViews();
        initPhotoGrid();
        // Without a logged-in user, the login dialog is shown. Through onDismiss, closing it while
        // still logged out finishes this activity.
        if (UserBean.getLoginUser()==null) {
            loginDialog = UserBean.showLoginInfo2(this, 13);
            loginDialog.setOnDismissListener(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (UserBean.getLoginUser()==null) {
            finish();
        }
    }
}
