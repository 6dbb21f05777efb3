/*
 * Runs the screen where an anchor sets up a live broadcast before going on air: a title, a cover
 * image, a product grid and the shown province. Cover images come from the camera or a photo
 * picker, pass through the system crop action into outputImage, are saved and uploaded through the
 * presenter, and the returned path becomes coverUrl. Products are chosen in SelectProductActivity,
 * which shares its static mSelected list with this screen, and come back as an activity result or
 * through onNewIntent. On start the presenter fetches the last broadcast, and accepting the copy
 * dialog reuses its cover, title, cover source and recommended products. The start button checks
 * the title and coverUrl before createLive, whose success opens the live playback screen and
 * closes this one.
 */
package com.garlavio.p2p.live.anchor.cover;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.live.Endoflivevido.RecommdProdutBean;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.UpLoadPhotoPopupWindow;
import com.garlavio.p2p.live.anchor.live.AnchorVideoPlayActivity;
import com.garlavio.p2p.live.anchor.select.SelectProductActivity;
import com.garlavio.p2p.live.anchor.shopbean.SelectedProduct;
import com.garlavio.p2p.live.audience.live.VideoDetailBean;
import com.garlavio.p2p.live.utils.CircleImageView;
import com.garlavio.p2p.live.utils.NoScrollGridView;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.odysaxx.photograph.PhotoPickerActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the view for CoverPresenterImpl, the listener for location results and the callback
 * target of the photo popup, so all of these results land in this one activity's fields.
 */
public class CoverActivity extends BaseActivity implements View.OnClickListener, CoverView, AMapLocationListener,
        UpLoadPhotoPopupWindow.uploadPhotoListener {

    private ImageView iv_quit;
    private CircleImageView iv_user_title;
    private EditText et_live_name;
    private TextView tv_start_live;
    private RelativeLayout lay_user_photo;
    private ImageView iv_add_product;
    private TextView tv_user_title;
    private TextView tv_user_change;
    private Intent mIntent;
    private NoScrollGridView gv;
    /**
     * Request codes routed through onActivityResult; the switch picks a branch by this value
     * alone, so each must stay distinct.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int GET_PHOTO = 2;
    public static final int PHOTO_REQUEST_CUT = 3;
    public static final int REQUEST_PRODUCT = 4;
    /**
     * The single user.jpg file under the app file path: the camera writes it, crop sends its
     * output to it, and saveBitmapFile overwrites it with the cropped bitmap before upload.
     */
    private File outputImage;
    private Uri imageUri;
    private Bitmap mPhotoBitmap;
    private UpLoadPhotoPopupWindow mPhotoWindow;
    private AlertDialog upLoadDialog;
    private String mpIds;
    private LayoutInflater mInflater;
    private View mUpLoadingView;
    private CoverPresenterImpl presenter;
    private AlertDialog mCopyLastDialog;
    private TextView tv_deny;
    private TextView tv_sure;
    private View mCopyView;
    private LinearLayout lay_first_show;
    private GvAdapter mGvAdapter;
    /**
     * Server path of the uploaded cover; while it is empty the start button refuses to create a
     * live. It is set by uploadSuccess or copied from the last broadcast.
     */
    private String coverUrl;
    private String title;
    private TextView tv_location;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient;
    private View lay_cover_main;
    /**
     * Values of the last broadcast, held from showLast until the user answers the copy dialog;
     * tv_sure copies them into the live fields, tv_deny clears mLastVlId and mCoverTitle.
     */
    private String mLastVlId;
    private String mCoverTitle;
    /**
     * Sent with createLive; stays 0 unless the last broadcast's source is copied in.
     */
    private int coverSource;
    private String mLastCoverUrl;
    private int mLastCoverSource;

    /**
     * Builds a one-shot, high-accuracy client with address lookup and this activity as listener;
     * it does not start locating, which doBusiness and a tap on the location label do.
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //获取一次定位结果：
        //该方法默认为false。
        if (mLocationOption.isOnceLocationLatest()) {
            mLocationOption.setOnceLocationLatest(true);
        }
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mLocationClient.setLocationListener(this);
    }
    @Override
    public int bindLayout() {
        // mLocationClient is created here, so this must run before doBusiness, onClick or
        // onDestroy touch it.
        initLocation();
        return R.layout.live_activity_cover;
    }

    @Override
    public void initView(View view) {
        iv_quit = view.findViewById(R.id.iv_cover_quit);
        iv_user_title = view.findViewById(R.id.iv_cover_user_title);
        et_live_name = view.findViewById(R.id.et_cover_livename);
        tv_start_live = view.findViewById(R.id.tv_cover_start_live);
        lay_user_photo = view.findViewById(R.id.lay_cover_user_photo);
        iv_add_product = view.findViewById(R.id.iv_cover_add_product);
        tv_user_title = view.findViewById(R.id.tv_cover_user_title);
        tv_user_change = view.findViewById(R.id.tv_cover_change_user_photo);
        gv = view.findViewById(R.id.gv_cover_product_show);
        lay_first_show = view.findViewById(R.id.lay_cover_first_show);
        tv_location = view.findViewById(R.id.tv_cover_location);
        lay_cover_main = view.findViewById(R.id.lay_cover_main);


        //图片预览控件
        gv.setVisibility(View.GONE);
        // Starting state: the product grid stays hidden behind the first-show layout until
        // products arrive, and the avatar shows a translucent placeholder with the prompt text.
        lay_first_show.setVisibility(View.VISIBLE);
        iv_user_title.setImageBitmap(createPlaceholderBitmap());
        iv_user_title.setVisibility(View.VISIBLE);
        tv_user_title.setVisibility(View.VISIBLE);
        tv_user_change.setVisibility(View.GONE);

        //相机
        File f = new File(StringUtils.getAppFIlePath());
        if (!f.isDirectory())
            f.mkdirs();
        outputImage = new File(StringUtils.getAppFIlePath() + "user.jpg");

        //图片弹窗
        mPhotoWindow = new UpLoadPhotoPopupWindow(this);
        mPhotoWindow.setUpLoadPhotoListener(this);

        //上传图片dialog
        upLoadDialog = new AlertDialog.Builder(this).create();
        mInflater = LayoutInflater.from(this);
        mUpLoadingView = mInflater.inflate(R.layout.live_uploading_item_dialog, null);
        upLoadDialog.setView(mUpLoadingView);

        //复制上次直播
        mCopyLastDialog = new AlertDialog.Builder(this).create();
        mCopyView = mInflater.inflate(R.layout.live_anchor_cover_first_dialog, null);
        tv_deny = mCopyView.findViewById(R.id.tv_deny);
        tv_sure = mCopyView.findViewById(R.id.tv_sure);
        mCopyLastDialog.setView(mCopyView);

    }

    @Override
    public void initListener() {
        iv_quit.setOnClickListener(this);
        iv_user_title.setOnClickListener(this);
        tv_start_live.setOnClickListener(this);
        lay_user_photo.setOnClickListener(this);
        iv_add_product.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        tv_deny.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's last position opens the picker: the shared mSelected is cleared
                // and refilled from the grid's current items so the picker starts with them
                // chosen.
                if (position == mGvAdapter.getCount() - 1) {
                    mIntent = new Intent(CoverActivity.this, SelectProductActivity.class);
                    SelectProductActivity.mSelected.clear();
                    int n = mGvAdapter.getData().size();
                    for (int i = 0; i < n; i++) {
                        SelectProductActivity.mSelected.add(mGvAdapter.getData().get(i));
                    }
                    startActivityForResult(mIntent, REQUEST_PRODUCT);
                } else {
                    // Any other cell removes that product both from the shared selection, matched
                    // by mpId, and from the grid, keeping the two in step.
                    SelectedProduct bean = (SelectedProduct) parent.getAdapter().getItem(position);
                    //更新数据
                    if (SelectProductActivity.mSelected != null) {
                        int n = findProduct(bean);
                        if (n != -1) {
                            SelectProductActivity.mSelected.remove(n);
                        }
                    }
                    mGvAdapter.removeData(bean);
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Shows the locating label until onLocationChanged replaces it with the province or a
        // retry prompt.
        tv_location.setText(R.string.GPSing);
        mLocationClient.startLocation();
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Draws a 200 by 200 white square at alpha 80 of 255 as the empty-cover placeholder.
     */
    private Bitmap createPlaceholderBitmap() {
        Bitmap bm = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawARGB(80, 255, 255, 255);
        return bm;

    }

    /**
     * Linear search of the shared selection by mpId, returning the first match's index, or -1 when
     * the list is null or has no match; bean.mpId is dereferenced, so it must not be null.
     */
    private int findProduct(SelectedProduct bean) {
        if (SelectProductActivity.mSelected != null) {
            int n = SelectProductActivity.mSelected.size();
            for (int i = 0; i < n; i++) {
                if (bean.mpId.equals(SelectProductActivity.mSelected.get(i).mpId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        // Each id is tested with its own if up to the start button; from there an else-if chain
        // matches the two dialog buttons by view identity.
        if (v.getId() == R.id.iv_cover_quit) {
            finish();
        }
        if (v.getId() == R.id.iv_cover_user_title) {
            //弹窗选图
            closeInput(v);
            mPhotoWindow.showAtLocation(lay_cover_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        if (v.getId() == R.id.lay_cover_user_photo) {
            //弹窗选图
            mPhotoWindow.showAtLocation(lay_cover_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            closeInput(v);
        }
        if (v.getId() == R.id.tv_cover_location) {
            // locates again
            tv_location.setText(R.string.GPSing);
            mLocationClient.startLocation();
        }
        if (v.getId() == R.id.iv_cover_add_product) {
            //添加商品
            mIntent = new Intent(this, SelectProductActivity.class);
            // Opens the picker with clear set to true and without preloading mSelected, unlike the
            // grid's add cell.
            mIntent.putExtra("clear", true);
            startActivityForResult(mIntent, REQUEST_PRODUCT);
            closeInput(v);
        }
        if (v.getId() == R.id.tv_cover_start_live) {
            closeInput(v);
            //开播
            if (et_live_name.getText().length() <= 0) {
                ToastUtils.showShort(getString(R.string.videoTitle));
            } else if (StringUtils.isEmpty(et_live_name.getText().toString())) {
                ToastUtils.showShort(getString(R.string.please_enter_content));
            } else if (StringUtils.isEmpty(coverUrl)) {
                ToastUtils.showShort(getString(R.string.setcover));
            } else {
                // Defaults to an empty string when there is no grid or it yields no ids, so
                // createLive always gets a non-null mpIds.
                String mpIds = "";
                if (mGvAdapter != null && !StringUtils.isEmpty(mGvAdapter.getmpIds())) {
                    mpIds = mGvAdapter.getmpIds();
                }
                presenter.createLive(et_live_name.getText().toString().trim(), coverUrl, mpIds, coverSource);
            }

        } else if (v.equals(tv_deny)) {
            // Declining forgets the last broadcast and clears coverUrl and coverSource, so a cover
            // must then be uploaded before starting.
            mCopyLastDialog.dismiss();
            mLastVlId = "";
            coverUrl = "";
            mCoverTitle = "";
            coverSource=0;
        } else if (v.equals(tv_sure)) {
            //获取上次开播推荐商品
            presenter.getRecommendProdut(mLastVlId);

            mCopyLastDialog.dismiss();
            // Reuses the last cover, source and title and shows the remote cover in place of the
            // placeholder, with no upload needed.
            coverUrl = mLastCoverUrl;
            coverSource = mLastCoverSource;
            et_live_name.setText(mCoverTitle);
            GlideUtil.display(this, coverUrl).into(iv_user_title);
            tv_user_title.setVisibility(View.GONE);
            tv_user_change.setVisibility(View.VISIBLE);
        }
    }

    //关闭软键盘
    private void closeInput(View v) {
        // Hides the soft keyboard for the window that holds the clicked view.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    //开始选择图片
    private void startSelectPhoto() {
        // Opens the picker for a single image (max_num 1) with a camera option; the result comes
        // back under GET_PHOTO.
        mIntent = new Intent(CoverActivity.this, PhotoPickerActivity.class);
        mIntent.putExtra("take_photo", 1);
        mIntent.putExtra("is_show_camera", true);
        mIntent.putExtra("select_mode", 0);
        mIntent.putExtra("max_num", 1);
        startActivityForResult(mIntent, GET_PHOTO);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each result by its request code; picker, crop and product results that come back
        // with no data intent are ignored.
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera writes to outputImage, and that file is then cropped.
                if (resultCode == RESULT_OK) {
                    crop(Uri.fromFile(outputImage));
                }
                break;
            case GET_PHOTO:
                // Only the first picked path is cropped; an empty or missing list shows a failure
                // toast.
                if (data != null) {
                    ArrayList<String> ps = data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT);
                    if (ps != null && ps.size() > 0) {
                        crop(Uri.fromFile(new File(ps.get(0))));
                    } else {
                        ToastUtils.showShort(getString(R.string.select_photo_fail));
                    }
                }
                break;
            case PHOTO_REQUEST_CUT:
                if (data != null) {
                    // The crop is requested with return-data set to true, so the cropped bitmap
                    // usually arrives as the "data" extra. It is saved to disk and the saved path
                    // is uploaded; a crop that only wrote its output file has that file uploaded.
                    mPhotoBitmap = data.getParcelableExtra("data");
                    // A returned bitmap is always saved first, rewriting user.jpg; with no bitmap,
                    // user.jpg is uploaded only on RESULT_OK. For example, a cancelled crop with
                    // no bitmap gives a null path and nothing is uploaded.
                    String path = mPhotoBitmap != null ? saveBitmapFile(mPhotoBitmap)
                            : resultCode == RESULT_OK && outputImage.exists() ? outputImage.getAbsolutePath() : null;
                    if (path != null) {
                        upLoadDialog.show();
                        presenter.upLoadingPicture(path);
                    }
                }
                break;
            case REQUEST_PRODUCT:
                if (data != null) {
                    // Replaces the grid contents with the picker's selected list, creating the
                    // adapter on first use, then swaps the first-show layout for the grid.
                    List<SelectedProduct> list = (List<SelectedProduct>) data.getExtras().getSerializable("selected");
                    if (mGvAdapter == null) {
                        mGvAdapter = new GvAdapter(this, list);
                        gv.setAdapter(mGvAdapter);
                    } else {
                        mGvAdapter.setData(list);
                    }
                    lay_first_show.setVisibility(View.GONE);
                    gv.setVisibility(View.VISIBLE);

                }
                break;
        }
    }


    /**
     * Writes the bitmap as JPEG at quality 95 into user.jpg and returns its absolute path, or null
     * when the bitmap is null or writing fails. The bitmap is recycled in finally even on failure,
     * so neither the caller nor mPhotoBitmap may draw it afterwards.
     */
    public String saveBitmapFile(Bitmap bitmap) {

        String uri = null;
        if (bitmap == null) return null;
        File f = new File(StringUtils.getAppFIlePath());
        if (!f.isDirectory())
            f.mkdirs();
        // Points outputImage at the same user.jpg path again, so the earlier camera or crop file
        // is overwritten.
        outputImage = new File(StringUtils.getAppFIlePath() + "user.jpg");

        BufferedOutputStream bos = null;
        try {

            bos = new BufferedOutputStream(new FileOutputStream(
                    outputImage));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            bos.flush();
            uri = outputImage.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort(e.toString());
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
        }
        // Only logs the file size in whole KB, where integer division turns 1500 bytes into 1, and
        // the image bounds, decoded without loading pixels.
        if (uri != null) {
            File file = new File(uri);
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri, option);
            int length = (int) (file.length()) / 1024;
            Log.i("BitmapUtil", "length = " + length + "KB, outWidth:outHeight = " + option.outWidth + ":" + option.outHeight);
        }

        return uri;
    }


    /**
     * Starts the system crop action on the given image at a 1:1 ratio and 250 by 250 output,
     * asking both for output into outputImage and for the bitmap in the result; the reply returns
     * under PHOTO_REQUEST_CUT.
     */
    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //发送裁剪信号
        intent.putExtra("crop", "true");
        intent.putExtra("output", Uri.fromFile(outputImage));
        //X方向上的比例
        intent.putExtra("aspectX", 1);
        //Y方向上的比例
        intent.putExtra("aspectY", 1);
        //裁剪区的宽
        intent.putExtra("outputX", 250);
        //裁剪区的高
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        //是否将数据保留在Bitmap中返回
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);

    }

    @Override
    public void createSuccess(CreatedLiveBean data) {
        // Passes the new live's ids as strings along with the push and pull URLs to the playback
        // screen.
        Intent intent = new Intent(this, AnchorVideoPlayActivity.class);
        intent.putExtra("id", "" + data.data.id);
        intent.putExtra("anchorUserId", "" + data.data.anchorUserId);
        intent.putExtra("chatroomId", "" + data.data.chatroomId);
        intent.putExtra("pushUrl", data.data.pushUrl);
        intent.putExtra("pullUrl", data.data.pullUrl);
        startActivity(intent);
        // Finishing here means back from the playback screen does not return to this setup screen.
        this.finish();
    }

    @Override
    public void uploadSuccess(UpLoadBean data) {
        // The progress dialog is closed first; only a non-null file path becomes coverUrl and
        // replaces the placeholder, otherwise the server message is shown and the previous
        // coverUrl stays.
        upLoadDialog.dismiss();
        if (data.getData() != null && data.getData().getFilePath() != null) {
            coverUrl = data.getData().getFilePath();
            GlideUtil.display(this, coverUrl).into(iv_user_title);
            tv_user_title.setVisibility(View.GONE);
            tv_user_change.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShort(data.getMessage());
        }
    }

    @Override
    public void showLast(VideoDetailBean data) {
        // Shows the copy dialog only when a last broadcast exists, storing its id, cover, title
        // and source for the dialog's buttons.
        if (data.data != null) {
            mCopyLastDialog.show();
            mLastVlId = "" + data.data.id;
            mLastCoverUrl = data.data.coverUrl;
            mCoverTitle = data.data.title;
            mLastCoverSource = data.data.coverSource;
        }
    }

    @Override
    public void recommendProduct(RecommdProdutBean data) {
        // Builds entries from each returned item's picture URL and mpId; missing data gives an
        // empty list, which still replaces the grid and hides the first-show layout.
        // SelectProductActivity.mSelected is not updated here; the grid's add cell refills it from
        // the adapter.
        List<SelectedProduct> list = new ArrayList<>();
        if (data.data != null && data.data.getListObj() != null
                && data.data.getListObj().size() >= 0) {
            int n = data.data.getListObj().size();
            for (int i = 0; i < n; i++) {
                SelectedProduct bean = new SelectedProduct(data.data.getListObj().get(i).getMerchantProduct().getPicUrl(), data.data.getListObj().get(i).getMpId() + "");
                list.add(bean);
            }
        }
        if (mGvAdapter == null) {
            mGvAdapter = new GvAdapter(this, list);
            gv.setAdapter(mGvAdapter);
        } else {
            mGvAdapter.setData(list);
        }
        lay_first_show.setVisibility(View.GONE);
        gv.setVisibility(View.VISIBLE);
    }

    @Override
    public void upLoadError() {
        // Closes the progress dialog and leaves coverUrl unchanged.
        upLoadDialog.dismiss();
        ToastUtils.showShort(getString(R.string.upload_error));
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means success: only the province is shown and the other getters'
            // results are discarded. Any other code shows the retry prompt, and tapping the label
            // starts locating again.
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                tv_location.setText(amapLocation.getProvince());
                // Stops the client after the first good fix, matching the one-shot option.
                mLocationClient.stopLocation();
            } else {
                tv_location.setText(getString(R.string.find_me));
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client made in bindLayout once the activity is torn down.
        mLocationClient.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels network requests tagged Constants.LAST_VIDEOLIVE whenever the screen pauses.
        OkHttpManager.cancelRequest(Constants.LAST_VIDEOLIVE);
    }

    @Override
    public void initPresenter() {
        // Creates the presenter and at once asks for the last broadcast, whose result is handled
        // by showLast.
        presenter = new CoverPresenterImpl(this);
        presenter.getLastLive();
    }

    @Override
    public void clickCamera() {
        // Each popup callback starts its image source, then closes the popup.
        showCamera();
        mPhotoWindow.dismiss();
    }

    @Override
    public void clickPhotoSelect() {
        startSelectPhoto();
        mPhotoWindow.dismiss();
    }


    /**
     * Makes sure user.jpg exists and passes it as EXTRA_OUTPUT, so the photo lands in outputImage
     * for the REQUEST_CAMERA branch to crop; when no camera app resolves the intent a toast is
     * shown instead.
     */
    private void showCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            if (!outputImage.exists()) {
                try {
                    outputImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImage));
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(getApplicationContext(), R.string.not_find_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 读取新intent中选中的商品
        List<SelectedProduct> list = (List<SelectedProduct>) intent.getExtras().getSerializable("selected");
        if (mGvAdapter == null) {
            mGvAdapter = new GvAdapter(this, list);
            gv.setAdapter(mGvAdapter);
        } else {
            mGvAdapter.setData(list);
        }
        lay_first_show.setVisibility(View.GONE);
        gv.setVisibility(View.VISIBLE);
    }
}
