/*
 * Previews one photo file named by the "fileName" extra, then adds it to, renames it in or removes
 * it from the photo list cached in SuggestionGridBean, which SuggestionActivity reads back. A
 * "title" extra marks an existing entry: it shows the delete icon and makes a save update that
 * entry's title instead of adding a new one. Saving and deleting both set RESULT_OK, write the
 * list back to the same cache path and finish. A file over 2 MB is refused with a toast, and the
 * screen stays open.
 */
package com.drarenix.weather.setting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.PeopleEditPhotoData;
import com.drarenix.weather.bean.SuggestionGridBean;

import java.io.File;

import unnamed.AppUtils;
import unnamed.BitmapLoader;
import unnamed.LoadingDialog;
import unnamed.PhotoDeleteDialogBinder;
import unnamed.PhotoPostHandler;

public class SuggestionPostPicActivity extends BaseTitleActivity implements View.OnClickListener,View.OnFocusChangeListener {
    ImageView photoImage;
    int maxWidth = 500;
    int index = 0;
    public String filePath;
    public String pendingPath;
    public static int maxSize = 500;
    Button sendButton;
    public LoadingDialog loadingDialog;
    public Dialog photoDialog;
    String title;
    /**
     * Source of the titles for saved photos. It starts at 1 and goes up by one each time the send
     * button is pressed in this screen.
     */
    private int counter = 1;
    
    Handler handler = new PhotoPostHandler(this);
    
    public void initViews() {
        photoImage = (ImageView) findViewById(R.id.post_photo_img);
        photoImage.setOnClickListener(this);
        
        loadingDialog = new LoadingDialog(this);
        sendButton = (Button) findViewById(R.id.join_send_comment_btn_loca);
        sendButton.setOnClickListener(this);
    }
    
    @Override
    public void onRetry() {
        super.onRetry();
        showDeleteDialog();
    }
    
    public void savePhoto(String newTitle) {
        File file = new File(filePath);
        // 1024*1024*2 is 2,097,152 bytes. A file that does not exist skips this check and is still
        // recorded.
        if (file.exists()&&file.length()>1024*1024*2) {
            BaseApp.showToast("您的文件大小超过2M，请压缩后再上传");
        }else {
            setResult(RESULT_OK);
            SuggestionGridBean staticCache = (SuggestionGridBean) SuggestionGridBean.getStaticCache("/data/data/com.drarenix.weather/suggestionphotolist.drarenix22");
            // A missing cache starts a new list. An existing list is searched only when editing
            // (title non-null), and the first entry with a matching file path gets the new title.
            if (staticCache==null) {
                staticCache = new SuggestionGridBean();
            }else if (title!=null) {
                int size = staticCache.list.size();
                for(int i=0; i<size;i++){
                    if (staticCache.list.get(i).fileName.equals(filePath)) {
                        staticCache.list.get(i).title = newTitle;
                        BaseApp.showToast("修改照片成功");
                        break;
                    }
                }
            }
            // With no incoming title the photo is appended with newTitle. No duplicate check is
            // made, so the same path can be added twice.
            if (title==null) {
                PeopleEditPhotoData photoData = new PeopleEditPhotoData();
                photoData.fileName = filePath;
                photoData.title = newTitle;
                staticCache.list.add(photoData);
                BaseApp.showToast("添加照片成功");
            }
            // The whole list is written back, so SuggestionActivity sees the change when it
            // reloads after request 52.
            staticCache.save("/data/data/com.drarenix.weather/suggestionphotolist.drarenix22");
            finish();
        }
    }
    
    /**
     * Removes only the first entry whose fileName equals filePath. When there is no cache nothing
     * is written, but RESULT_OK is still returned.
     */
    public void deletePhoto() {
        SuggestionGridBean staticCache = (SuggestionGridBean) SuggestionGridBean.getStaticCache("/data/data/com.drarenix.weather/suggestionphotolist.drarenix22");
        if (staticCache!=null) {
            int size = staticCache.list.size();
            for(int i=0; i<size;i++){
                if (staticCache.list.get(i).fileName.equals(filePath)) {
                    staticCache.list.remove(i);
                    BaseApp.showToast("删除照片成功");
                    break;
                }
            }
            staticCache.save("/data/data/com.drarenix.weather/suggestionphotolist.drarenix22");
        }
        setResult(RESULT_OK);
        finish();
    }
    public void showDeleteDialog() {
        // The dialog is built on the first call and reused after that, and tapping outside it does
        // not close it.
        if (photoDialog == null) {
            photoDialog = AppUtils.createDialog(this, R.layout.login_again_dialog_view, new PhotoDeleteDialogBinder(this));
            photoDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36, LayoutParams.WRAP_CONTENT);
            photoDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
            photoDialog.setCanceledOnTouchOutside(false);
        }
        photoDialog.show();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.join_send_comment_btn_loca:
            // The counter becomes the title string before it is incremented, so the first save
            // uses "1" and the next "2".
            savePhoto(counter+"");
            counter++;
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_post_pic_activity);
        setTheme(com.drarenix.weather.R.style.BrowserThemeDefault);
        filePath = getIntent().getStringExtra("fileName");
        title = getIntent().getStringExtra("title");
        setTitleText("意见反馈");
        initViews();
        // If the file cannot be decoded, the image view stays empty, but saving still works on the
        // path.
        Bitmap bmp = BitmapLoader.decodeFile(filePath);
        if (bmp != null) {
            photoImage.setImageBitmap(bmp);
        }
        // The delete icon appears only for an existing entry, that is, when a title was passed in.
        if (title!=null) {
            rightView.setVisibility(View.VISIBLE);
            setRightImage(R.drawable.ic_top_del);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the view gains focus, the soft keyboard is requested for it and then toggled with
        // SHOW_FORCED.
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
