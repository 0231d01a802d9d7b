/*
 * Runs the dialing screen: it shows balance, days of validity and a warning or all-clear marquee,
 * an ad banner and bulletins, and builds a number in edPhone from keypad presses, pasted digits
 * and backspaces. onCreateView binds the views. initData then fills the account text and requests
 * ads, initView starts the contact and call-log queries that fill tipCallSet, and initEdPhone
 * labels the keys. Key presses feed debounced suggestion searches through handler, whose messages
 * update the list. Dialing passes a microphone permission check before LinphoneManager places the
 * call. Ads, then bulletins, then an EventBus post follow one another.
 */
package com.ac.one_number_pass.view.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.db.CallLogQueryHandler;
import com.ac.one_number_pass.data.db.ContactsQueryHandler;
import com.ac.one_number_pass.data.entity.AccountInfoEntity;
import com.ac.one_number_pass.data.entity.AdEntity;
import com.ac.one_number_pass.data.entity.BulletinEntity;
import com.ac.one_number_pass.data.entity.CallLogEntity;
import com.ac.one_number_pass.data.entity.CallPhoneRateEntity;
import com.ac.one_number_pass.data.entity.ContactsEntity;
import com.ac.one_number_pass.data.entity.RateEntity;
import com.ac.one_number_pass.data.entity.TipCallEntity;
import com.ac.one_number_pass.linphone.LinphoneManager;
import com.ac.one_number_pass.model.GetAdModel;
import com.ac.one_number_pass.model.GetCallPhontRateModel;
import com.ac.one_number_pass.presenter.GetAdPresenter;
import com.ac.one_number_pass.presenter.GetCallPhoneRatePresenter;
import com.ac.one_number_pass.util.AudioPlayUtil;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.util.EditTextUtil;
import com.ac.one_number_pass.util.MatchUtil;
import com.ac.one_number_pass.util.SearchUtil;
import com.ac.one_number_pass.util.VibratorUtil;
import com.ac.one_number_pass.view.activity.AdWebActivity;
import com.ac.one_number_pass.view.adapter.TipCallAdapter;
import com.ac.one_number_pass.view.fragment.base.BaseFragment;
import com.ac.one_number_pass.view.myview.GlideImageLoader;
import com.ac.one_number_pass.view.myview.MarqueeTextView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.linphone.core.LinphoneCoreException;

/**
 * Acts as the banner's click listener and as the callback target of both models, which deliver
 * ads, bulletins, rates and toast messages to the methods overriding their interfaces.
 */
public class CallFragment extends BaseFragment implements OnBannerListener, GetAdPresenter, GetCallPhoneRatePresenter {

    /**
     * Number of call-log rows asked for by the query that initView starts at offset 0.
     */
    public final int PAGE_SIZE = 25;

    /**
     * These three lists are parallel. getAd(AdEntity) clears all three and appends to them
     * together, so index i in each describes the same ad, and OnBannerClick reads adUrl and
     * imgstitle at the banner position.
     */
    private List<String> imgsUrl = new ArrayList<>();
    private List<String> imgstitle = new ArrayList<>();
    private List<String> adUrl = new ArrayList<>();

    /**
     * getAd() requests ads only while this is false.
     */
    private boolean isLoadAd = false;//广告是否加载过

    /**
     * Set once the user taps edPhone and never cleared afterwards. While it is false, key presses
     * append at the end and backspace removes the last character; once it is true, both edit at
     * the current selection.
     */
    private boolean edPhoneCursor = false;

    private AudioPlayUtil audioPlayUtil;
    private MyApplication app;
    /**
     * Refreshed from the "voicesp" preference on every key press in click(). backNumber reuses the
     * last value read, so a backspace before any key press plays with this still false.
     */
    private boolean isVoice;

    private GetAdModel getAdModel;
    private GetCallPhontRateModel getCallPhontRateModel;
    private ContactsQueryHandler contactsQueryHandler;
    private CallLogQueryHandler callLogQueryHandler;
    private SearchUtil searchUtilForRate, searchUtilForTipCall;

    //以下视图由 CallFragment$$ViewBinder 绑定
    LinearLayout llLinphoneStatus;
    ImageView ivStatus;
    TextView tvStatus;
    ImageView dial;
    ImageView delete;
    Banner banner;
    Toolbar toolbar;

    EditText edPhone;
    TextView balance;
    TextView date;
    TextView tvRate;
    LinearLayout llHeaderPhone;
    LinearLayout ll_Bulletin;
    ListView lvSearchCall;
    MarqueeTextView mt;
    MarqueeTextView mt2;

    List<TextView> textViews;


    private View view;//主视图
    /**
     * Labels for the twelve keys in textViews order. The character before the newline is the one
     * entered into edPhone, and the text after it forms the secondary line.
     */
    private String[] keypadString = new String[]{"1\n   ", "2\nABC", "3\nDEF",
            "4\nGHI", "5\nJKL", "6\nMNO", "7\nPQRS", "8\nTUV", "9\nWXYZ", "*\n   ", "0\n+", "#\n"};

    //定时task
    private final int NOTIFY_UI_CALLRECORD = 1, SEARCH_CALLRECORD = 2, NOTIFY_UI_RATE = 3, SEARCH_RATE = 4, CALLPHONE = 5;
    private boolean isGetCallRecored = false;//是否已获取呼出记录
    private TipCallAdapter tipCallAdapter;
    /**
     * Suggestion source that merges contacts (name and phone) with call-log entries (name, phone
     * and time). Each search copies it into a new list, and click() runs initView again while it
     * is empty.
     */
    private Set<TipCallEntity> tipCallSet = new HashSet<>();//用于查询呼叫记录联想的集合


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onMessageEvent receives account updates only while registered. A view recreated while the
        // fragment lives on finds it registered already.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_call, container, false);
        // Binding has to follow inflation and come before the three init calls, since all of them
        // read bound fields. initData also uses view to find linpaste and creates callLogList,
        // which initView's call-log callback appends to, so their order matters.
        ButterKnife.bind(this, view);
        initData();
        initView();
        initEdPhone();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Lets other code repeat the ad request. It does nothing before initData has created
     * getAdModel.
     */
    public void getAd() {
        if (!isLoadAd && getAdModel != null) {
            getAdModel.getAd();
        }
    }

    /**
     * Configures the account marquee and starts the asynchronous lookups that fill tipCallSet. It
     * also runs again from click() whenever tipCallSet is still empty, creating fresh query
     * handlers and a fresh TipCallAdapter each time, while audioPlayUtil is created only once.
     */
    public void initView() {
        mt.setRndDuration(8000);
        mt.setScrollMode(100);
        mt.setScrollFirstDelay(2000);
        mt.startScroll();

        if (audioPlayUtil == null)
            audioPlayUtil = new AudioPlayUtil(getActivity());
        contactsQueryHandler = new ContactsQueryHandler(getActivity().getContentResolver(), getActivity());
        callLogQueryHandler = new CallLogQueryHandler(getActivity().getContentResolver());
        llLinphoneStatus.setVisibility(View.VISIBLE);
        //获取呼出记录的回调函数
        callLogQueryHandler.setQueryCallLogListener(new CallLogQueryHandler.QueryCallLogListener() {
            @Override
            public void queryCallLogComplete(List<CallLogEntity.DataEntity> callLogEntityList) {
                // A non-empty result is added to callLogList. When isNewNumberInsert is set, only
                // the first entry goes to the front, and the flag is cleared so that the next
                // result is appended in full.
                if (callLogEntityList != null && callLogEntityList.size() > 0) {
                    if (isNewNumberInsert) {//新插入的
                        isNewNumberInsert = false;
                        callLogList.add(0, callLogEntityList.get(0));
                    } else
                        callLogList.addAll(callLogEntityList);
                }
                setTipCallSet(callLogEntityList);
            }
        });
        callLogQueryHandler.queryAllCallLogData(0, PAGE_SIZE);

        {
            contactsQueryHandler.setQueryContactsListener(new ContactsQueryHandler.QueryContactsListener() {
                @Override
                public void queryContactsComplete(List<ContactsEntity> contactsEntityList) {
                    // Contacts become name and phone suggestions with no time; a null result adds
                    // nothing.
                    if (contactsEntityList != null) {
                        for (ContactsEntity entity : contactsEntityList) {
                            TipCallEntity tipCallEntity = new TipCallEntity();
                            tipCallEntity.setName(entity.getName());
                            tipCallEntity.setPhone(entity.getPhoneNum());
                            tipCallSet.add(tipCallEntity);
                        }
                    }
                }
            });
            contactsQueryHandler.queryAllContacts();
        }
        // The adapter is given this fragment. checkCallPermission and onRequestPermissionsResult
        // call back into the adapter's callPhone when the request code is
        // TIPCALL_ADAPTER_PERMISSION_REQUEST_CODE.
        tipCallAdapter = new TipCallAdapter(getActivity(), this);
        lvSearchCall.setAdapter(tipCallAdapter);
    }

    /**
     * Shows the stored balance and validity, picks the marquee text, creates both models and
     * requests ads. An empty stored balance is shown as "0" and a validity of "-3" days is shown
     * as "0"; either case selects the low-balance warning.
     */
    private void initData() {
        app = MyApplication.getInstance();
        String amount = app.getValue("balance").equals("") ? "0" : app.getValue("balance");
        balance.setText(amount);
        String accountValidityNo = app.getValue("AccountValidityNo");
        int days = Integer.parseInt(accountValidityNo);
        if (days <= 0) {
            days = 0;
        }
        date.setText(days + "");
        // This check uses the unclamped accountValidityNo, but since any value of 0 or less fails
        // either way, the outcome is the same.
        if (Float.parseFloat(amount) <= 0 || Float.parseFloat(accountValidityNo) <= 0) {
            mt.setText("余额不足/金额有效期过期会导致呼出失败，一号通不能正常使用,请及时充值");
        } else {
            mt.setText("                         你的账号余额充足，可以放心使用                         ");
        }
        // Created here, before initView starts the call-log query whose callback adds to it.
        callLogList = new ArrayList<>();
        getAdModel = new GetAdModel(getActivity(), this);
        getCallPhontRateModel = new GetCallPhontRateModel(getActivity(), this);
        // The banner starts with the empty lists. getAd(AdEntity) refills the same list objects
        // and calls initBanner again once ads arrive.
        initBanner(imgsUrl, imgstitle);
        getAdModel.getAd();

        linPaste = view.findViewById(R.id.linpaste);

        linPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = cm.getPrimaryClip();
                // If the clipboard is empty or holds no text, such as a URI, nothing is pasted.
                if (null == mClipData || null == mClipData.getItemAt(0).getText()) return;
                String smsCode = mClipData.getItemAt(0).getText().toString();
                DebugUtil.debug(smsCode);
                // The clip is accepted only when it is all digits, and it is appended to whatever
                // is already typed. For example, "138" plus a clip of "0013" gives "1380013",
                // which is long enough for a rate request. A clip such as "+86 138" fails the
                // pattern and changes nothing. An empty clip also matches; it appends nothing but
                // still shows the header row.
                Pattern pattern = Pattern.compile("^[0-9]*$");
                if (pattern.matcher(smsCode).matches()) {
                    if (!smsCode.equals("")) {
                        edPhone.setText(edPhone.getText().toString() + smsCode);
                    }
                    llHeaderPhone.setVisibility(View.VISIBLE);
                    if (edPhone.getText().toString().length() >= 4) {
                        getCallPhontRateModel.getCallPhoneRate(edPhone.getText().toString());
                    }
                }

            }
        });


    }

    private ClipboardManager cm;
    private LinearLayout linPaste;

    //广告加载
    private void initBanner(List<String> imgsUrl, List<String> imgstitle) {
        //            设置个性化属性
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
        //加载图片加载器
        banner.setImageLoader(new GlideImageLoader());
        // setImages and setBannerTitles receive the fragment's own list objects, which
        // getAd(AdEntity) clears and refills before calling this method again.
        banner.setImages(imgsUrl);

        banner.setBannerAnimation(Transformer.Accordion);
        banner.setBannerTitles(imgstitle);
        // Autoplay moves to the next picture every 3000 ms. Clicks come back to OnBannerClick
        // through the listener set below.
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(this);
        banner.start();
    }


    @Override
    public void OnBannerClick(int position) {
        // position indexes adUrl and imgstitle, which hold one entry per shown picture. An ad with
        // an empty link URL does nothing on click; otherwise its link and title open in
        // AdWebActivity.
        if (!adUrl.get(position).equals("")) {
            Intent web = new Intent(getActivity(), AdWebActivity.class);
            web.putExtra("url", adUrl.get(position));
            web.putExtra("title", imgstitle.get(position));
            startActivity(web);
        }

    }

    //输入框初始化
    private void initEdPhone() {
        CustomTools.hideSoftInputMethod(edPhone, getActivity());
        // The caret stays hidden until the first tap on the field.
        edPhone.setOnClickListener(new View.OnClickListener() {   //光标
            @Override
            public void onClick(View v) {
                edPhone.setCursorVisible(true);
                edPhoneCursor = true;
            }
        });
        // Styles each key label in two parts: keypad_text_1 on the first character and
        // keypad_text_2 on the rest, so "7\nPQRS" gets style 1 on "7" and style 2 on "\nPQRS".
        // Every entry is at least two characters long ("#\n" is the shortest), so each of the
        // twelve keys receives its text.
        for (int i = 0; i < 12; i++) {
            SpannableString spannableString = new SpannableString(keypadString[i]);
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(mActivity, R.style.keypad_text_1);
            spannableString.setSpan(textAppearanceSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (keypadString[i].length() > 1) {
                textAppearanceSpan = new TextAppearanceSpan(mActivity, R.style.keypad_text_2);
                spannableString.setSpan(textAppearanceSpan, 1, keypadString[i].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textViews.get(i).setText(spannableString, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * Handles a keypad key: it gives sound and vibration feedback, then enters the first character
     * of the key's label. Input stops growing at 20 characters; at that length the press still
     * sounds but changes nothing.
     */
    public void click(TextView tv) {
        if (tipCallSet.size() == 0)
            initView();
        // Both feedback preferences are read on every press and default to on when never saved.
        isVoice = getActivity().getSharedPreferences("voicesp", Context.MODE_PRIVATE)
                .getBoolean("voicesp", true);
        VibratorUtil.getInstance(mActivity).startShortVibrator(getActivity().getSharedPreferences
                ("vibratesp", Context.MODE_PRIVATE).getBoolean("vibratesp", true));
        switch (tv.getId()) {
            case R.id.tv_1:
                audioPlayUtil.startEffectPlay(R.raw.dtmf1, isVoice);
                break;
            case R.id.tv_2:
                audioPlayUtil.startEffectPlay(R.raw.dtmf2, isVoice);
                break;
            case R.id.tv_3:
                audioPlayUtil.startEffectPlay(R.raw.dtmf3, isVoice);
                break;
            case R.id.tv_4:
                audioPlayUtil.startEffectPlay(R.raw.dtmf4, isVoice);
                break;
            case R.id.tv_5:
                audioPlayUtil.startEffectPlay(R.raw.dtmf5, isVoice);
                break;
            case R.id.tv_6:
                audioPlayUtil.startEffectPlay(R.raw.dtmf6, isVoice);
                break;
            case R.id.tv_7:
                audioPlayUtil.startEffectPlay(R.raw.dtmf7, isVoice);
                break;
            case R.id.tv_8:
                audioPlayUtil.startEffectPlay(R.raw.dtmf8, isVoice);
                break;
            case R.id.tv_9:
                audioPlayUtil.startEffectPlay(R.raw.dtmf9, isVoice);
                break;
            case R.id.tv_10:
                audioPlayUtil.startEffectPlay(R.raw.dtmf11, isVoice);
                break;
            case R.id.tv_0:
                audioPlayUtil.startEffectPlay(R.raw.dtmf0, isVoice);
                break;
            case R.id.tv_11:
                audioPlayUtil.startEffectPlay(R.raw.dtmf12, isVoice);
                break;
        }

        llHeaderPhone.setVisibility(View.VISIBLE);
        if (edPhone.length() < 20) {
            StringBuffer stringBuffer;
            // With the caret in use, the character goes in at the selection and the caret moves
            // past it. For example, "1389" with the caret at 2 and key 5 becomes "13589" with the
            // caret at 3.
            if (edPhoneCursor) {
                int index = edPhone.getSelectionStart();// 获取光标当前位置
                stringBuffer = new StringBuffer(edPhone.getText().toString().trim());
                stringBuffer.insert(index, tv.getText().toString().substring(0, 1));
                edPhone.setText(stringBuffer.toString());
                Selection.setSelection(edPhone.getText(), index + 1);
                searchCallRecord(stringBuffer.toString());
            } else {
                // Without the caret, the character is appended to the trimmed text.
                edPhone.setText(edPhone.getText().toString().trim() + tv.getText().toString().substring(0, 1));
                searchCallRecord(edPhone.getText().toString().trim());

            }
            // A rate is requested once the number reaches four characters, and again on every
            // later press.
            if (edPhone.getText().toString().length() >= 4) {
                getCallPhontRateModel.getCallPhoneRate(edPhone.getText().toString());
            }
            EditTextUtil.fitTextSingleLine(edPhone);
        }
    }

    /**
     * Checked by initView's call-log callback. When it is set, only the first row of the next
     * result is added, at the front of callLogList.
     */
    private boolean isNewNumberInsert = false;//新插入先显示在最上面
    private List<CallLogEntity.DataEntity> callLogList;

    //查询相似呼出记录
    private void searchCallRecord(String str) {
        // Each call installs a new SearchUtil whose result is posted as NOTIFY_UI_CALLRECORD. The
        // SEARCH_CALLRECORD case of handler uses whichever instance is current when it fires.
        searchUtilForTipCall = new SearchUtil();
        searchUtilForTipCall.setSearchListener(new SearchUtil.SearchListener<TipCallEntity>() {
            @Override
            public void searchComplete(List<TipCallEntity> entityList) {
                Message message = new Message();
                message.what = NOTIFY_UI_CALLRECORD;
                message.obj = entityList;
                handler.sendMessage(message);
            }
        });
        // Debounces typing: a pending search is dropped and a new one is scheduled 250 ms later.
        // Keys "1", "3" and "8" pressed within 250 ms of each other therefore produce a single
        // search, for "138".
        if (handler.hasMessages(SEARCH_CALLRECORD))
            handler.removeMessages(SEARCH_CALLRECORD);
        Message message = new Message();
        message.what = SEARCH_CALLRECORD;
        message.obj = str;
        handler.sendMessageDelayed(message, 250);
    }

    /**
     * Last rate string delivered to the NOTIFY_UI_RATE case of handler.
     */
    String rate;
    private String rateStr;

    private void searchInRate(String numberStr) {


        new Thread(new Runnable() {
            @Override
            public void run() {
                rateStr = app.getValue("calloutrate");
            }
        }).start();


        if (rateStr == null)
            return;

        String inputNumberStr = numberStr.length() > 10 ? numberStr.substring(0, 9) : numberStr;


        searchUtilForRate = new SearchUtil();
        searchUtilForRate.setSearchListener(new SearchUtil.SearchListener<RateEntity.DataBean>() {

            @Override
            public void searchComplete(List<RateEntity.DataBean> dataBeans) {
                Message message = new Message();
                message.what = NOTIFY_UI_RATE;
                if (dataBeans != null && dataBeans.size() > 0) {
                    message.obj = dataBeans.get(0).getNextMoney();
                }
                handler.sendMessage(message);


            }
        });
        if (handler.hasMessages(SEARCH_RATE))
            handler.removeMessages(SEARCH_RATE);

        if (MatchUtil.isValidPhoneNumber(numberStr)) {
            Message message = new Message();
            message.what = SEARCH_RATE;
            message.obj = "0086";
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = SEARCH_RATE;
            message.obj = inputNumberStr;
            handler.sendMessageDelayed(message, 500);
        }

    }


    /**
     * Handles the clear, delete and dial controls. Clear empties the number and hides the header
     * row, and delete acts only on a non-empty number. Dial shows a toast for an empty number and
     * otherwise goes through the permission check with CALL_PERMISSION_REQUEST_CODE.
     */
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.iv_clean: {
                edPhone.setText("");
                llHeaderPhone.setVisibility(View.INVISIBLE);
            }
            break;
            case R.id.lindelete: {
                if (edPhone.getText().length() != 0)
                    backNumber();
            }
            break;

            case R.id.lindial: {
                if (edPhone.getText().length() == 0) {
                    CustomTools.showToast(getActivity(), "请输入手机号码");
                } else
                    checkCallPermission(CALL_PERMISSION_REQUEST_CODE);
            }
            break;
        }
    }

    /**
     * Shared by this fragment and the suggestion adapter, which are told apart by requestCode.
     * Only RECORD_AUDIO is checked. When it is already granted, the matching callPhone runs at
     * once; otherwise the permission is requested through the activity.
     */
    public void checkCallPermission(int requestCode) {
        String permission[] = new String[]{Manifest.permission.RECORD_AUDIO};
        if (!checkPermissionAllGranted(permission)) {//判断有没有权限
            ActivityCompat.requestPermissions(getActivity(), permission, requestCode);
        } else {
            if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
                callPhone();
            } else if (requestCode == TipCallAdapter.TIPCALL_ADAPTER_PERMISSION_REQUEST_CODE) {
                tipCallAdapter.callPhone();
            }
        }
    }

    /**
     * Request code that routes a granted permission to this fragment's callPhone rather than the
     * adapter's.
     */
    public static final int CALL_PERMISSION_REQUEST_CODE = 2000;

    /**
     * Dials the current contents of edPhone. It requests that number's rate too, then hands the
     * number to LinphoneManager. When LinphoneManager.getInstance() returns null, no call is
     * attempted and a dialog reports a setup failure.
     */
    private void callPhone() {
        if (LinphoneManager.getInstance() != null) {
            getCallPhontRateModel.getCallPhoneRate(edPhone.getText().toString());
            LinphoneManager.getInstance().invate(getActivity(), edPhone.getText().toString(), getActivity());
        } else {
            new AlertDialog.Builder(getActivity()).setTitle("网络出错").setMessage("电话初始化失败,请检查网络后重试.").setPositiveButton("好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Returns true only when every listed permission is granted, so an empty array returns true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            // 只要有一个权限没有被授予, 则直接返回 false
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, from a dismissed request, grants nothing.
        boolean isAllGranted = grantResults.length > 0;
        // 判断是否所有的权限都已经授予了
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        // A full grant resumes the same call the request was made for. Any denial, or an empty
        // result, opens the dialog that points to the app's settings.
        if (isAllGranted) {
            if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
                callPhone();
            } else if (requestCode == TipCallAdapter.TIPCALL_ADAPTER_PERMISSION_REQUEST_CODE) {
                tipCallAdapter.callPhone();
            }
        } else {
            openAppDetails();
        }
    }

    /**
     * Explains the missing permissions and, on confirm, opens this app's details page in system
     * settings. Cancel just closes the dialog.
     */
    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("缺少拨打电话必要的通话及录音权限，将不能拨打电话！请到“应用信息 --> 权限”中授予");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                // The settings screen starts in a new task and is kept out of the activity history
                // and the recent-apps list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.show();
    }

    //退格方法，删除电话号中的数字
    private void backNumber() {
        // Backspace: plays the dtmf0 sound with the last isVoice value. It then removes the
        // character before the caret when the caret is in use, or the last character otherwise.
        audioPlayUtil.startEffectPlay(R.raw.dtmf0, isVoice);
        StringBuffer phoneNumberStringBuffer = new StringBuffer(edPhone.getText().toString().trim());
        int i;
        // With the caret, "13589" with the caret at 3 becomes "1389" with the caret at 2. With the
        // caret at 0, nothing is removed, and Math.max keeps the caret at 0.
        if (edPhoneCursor) {
            i = edPhone.getSelectionStart();// 获取光标当前位置
            if (i > 0) {
                phoneNumberStringBuffer = phoneNumberStringBuffer.delete(i - 1, i);
            }
        } else {
            // Without the caret, i is the full length, so the new caret lands at the end of the
            // shortened text.
            i = edPhone.length();
            if (i > 0) {
                phoneNumberStringBuffer = phoneNumberStringBuffer.delete(i - 1, i);
            }
        }
        edPhone.setText(phoneNumberStringBuffer.toString());
        // 设置光标位置
        Selection.setSelection(edPhone.getText(), Math.max(i - 1, 0));
        // An emptied number hides the header and starts no new search.
        if (edPhone.getText().length() == 0) {
            llHeaderPhone.setVisibility(View.INVISIBLE);
        } else {
            searchCallRecord(edPhone.getText().toString().trim());
        }
    }

    /**
     * Refreshes the account display from an AccountInfoEntity.DataBean posted on EventBus. Balance
     * and gift amount are summed with BigDecimal so that decimal strings add exactly: "10.5" and
     * "2.25" give "12.75". A sum of zero or less is shown as "0" and days left are clamped at 0;
     * either case shows the warning in red. Subscribe with no thread mode runs on the posting
     * thread, so these view updates depend on the event being posted from the main thread.
     */
    @Subscribe
    public void onMessageEvent(AccountInfoEntity.DataBean event) {
        String amount = new BigDecimal(event.getBalance()).add(new BigDecimal(event.getGiftAmount())).toString();
        if (Float.parseFloat(amount) <= 0) {
            amount = "0";
        }
        balance.setText(amount);
        int days = CustomTools.formatSurplusDay(event.getExpireTime(), 1);
        if (days <= 0) {
            days = 0;
        }
        date.setText(days + "");
        if (Float.parseFloat(amount) <= 0 || days <= 0) {
            mt.setText("余额不足/金额有效期过期会导致呼出失败，一号通不能正常使用,请及时充值");
            mt.setTextColor(getResources().getColor(R.color.red));
        } else {
            mt.setTextColor(getResources().getColor(R.color.black));
            mt.setText("                         你的账号余额充足，可以放心使用                         ");

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here rather than in onDestroyView, to match onCreateView, which registers
        // only when not already registered. One registration therefore spans every view the
        // fragment creates.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 将历史呼出记录加入联想集合
     */
    private void setTipCallSet(List<CallLogEntity.DataEntity> callLogEntityList) {
        // Turns call-log rows into suggestions carrying the cached name, called number and start
        // time. It adds them to tipCallSet and marks the call log as loaded.
        List<TipCallEntity> tipCallEntityList = new ArrayList<>();
        for (CallLogEntity.DataEntity entity : callLogEntityList) {
            TipCallEntity tipCallEntity = new TipCallEntity();
            tipCallEntity.setName(entity.getCachedName());
            tipCallEntity.setPhone(entity.getCalledNO());
            tipCallEntity.setTime(entity.getStartTime());
            tipCallEntityList.add(tipCallEntity);
        }
        tipCallSet.addAll(tipCallEntityList);


        isGetCallRecored = true;
    }

    @Override
    public void getAd(AdEntity adEntity) {
        // Rebuilds the banner from an ad response. An ad is kept only when its picture URL is
        // non-empty and compare2date, given its end date and the current time, returns false. The
        // three lists are cleared and appended together so that they stay index-aligned. The
        // bulletin request is made only after ads arrive, which chains the two loads.
        List<AdEntity.DataBean> data = adEntity.getData();
        imgsUrl.clear();
        imgstitle.clear();
        adUrl.clear();
        for (int i = 0; i < data.size(); i++) {
            AdEntity.DataBean bean = data.get(i);
            if (!bean.getAdPictureUrl().equals("")) {
                boolean isEnd = CustomTools.compare2date(bean.getAdEndDate(), CustomTools.transferFormat(new SimpleDateFormat
                        ("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())), 1);
                if (!isEnd) {
                    imgsUrl.add(bean.getAdPictureUrl());
                    imgstitle.add(bean.getAdTitle());
                    adUrl.add(bean.getAdUrl());
                }
            }
        }
        initBanner(imgsUrl, imgstitle);
        //获取公告信息
        getAdModel.getBulletin();
    }

    @Override
    public void getBulletin(BulletinEntity entity) {
        // Shows the bulletin row and scrolls the joined texts of a non-empty bulletin list. An
        // item is skipped only when compare2date returns true for it and isStatus() is true. Items
        // are separated by six tabs, chosen by index rather than by what was appended, so if item
        // 0 is skipped, item 1 still starts with the tabs.
        List<BulletinEntity.DataBean> data = entity.getData();
        if (data != null && data.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            ll_Bulletin.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                boolean isEnd = CustomTools.compare2date(data.get(i).getExpireTime(), new SimpleDateFormat
                        ("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), 0);
                if (isEnd && data.get(i).isStatus())
                    continue;
                if (i == 0)
                    stringBuilder.append(data.get(i).getContents());
                else
                    stringBuilder.append("\t\t\t\t\t\t" + data.get(i).getContents());
            }

            mt2.setText(stringBuilder.toString());
            mt2.setRndDuration(20000);
            mt2.setScrollMode(100);
            mt2.setScrollFirstDelay(2000);
            mt2.startScroll();

        }
        // Posted on every bulletin response, including an empty one.
        EventBus.getDefault().post("checkRate");
    }

    @Override
    public void getCallPhoneRate(CallPhoneRateEntity entity) {
        // Takes the first rate entry and shows it per minute. It stores the formatted rate and
        // that entry's prefix in MyApplication under "current_rate" and "current_code".
        String rate = CustomTools.dataReserve2(entity.getData().get(0).getNextMoney());
        tvRate.setText(rate + "元/分钟");
        app.setValue("current_rate", rate);
        app.setValue("current_code", entity.getData().get(0).getPrefix());
    }

    @Override
    public void showToast(String msg) {
        CustomTools.showToast(getActivity(), msg);
    }

    public void setRegisterStatusOk() {
        // Shows the registered state. Like the other two status methods, it returns early when
        // ivStatus is null, which is the case before binding and after unbind.
        if (ivStatus == null)
            return;
        ivStatus.setImageResource(R.mipmap.ic_linphone_statu_ok);
        tvStatus.setText("已注册");
    }


    public void setRegisterStatusError() {
        // Shows the failure state and turns the status text into a retry button. The listener
        // stays attached after the status changes, so it checks the text first and does nothing
        // once "已注册" is shown.
        if (ivStatus == null)
            return;
        ivStatus.setImageResource(R.mipmap.ic_linphone_statu_error);
        tvStatus.setText("注册失败\n(点我重试)");
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry is attempted only while not registered, and only with a positive balance
                // and validity; an empty stored value counts as none.
                if (!tvStatus.getText().equals("已注册")) {
                    if (TextUtils.isEmpty(app.getValue("balance")) || TextUtils.isEmpty(app.getValue("AccountValidityNo"))
                            || Float.parseFloat(app.getValue("balance")) <= 0 || Float.parseFloat(app.getValue("AccountValidityNo")) <= 0) {
                        showToast("余额不足或账号已到期，注册失败！请及时充值");
                    } else {
                        try {
                            LinphoneManager.getInstance().register();
                        } catch (LinphoneCoreException e) {
                            // A registration exception is only printed; the status text is not
                            // changed here.
                            e.printStackTrace();
                        }
                    }

                }


            }
        });
    }

    public void setRegisterStatusProgress() {
        // Shows the in-progress state. Any retry listener set earlier by setRegisterStatusError
        // stays attached, and its text check still allows a retry while this text is shown.
        if (ivStatus == null)
            return;
        ivStatus.setImageResource(R.mipmap.ic_linphone_statu_progress);
        tvStatus.setText("正在注册...");
    }


    //定时task
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is created without a Looper, so it uses the looper of the thread that
            // constructs the fragment. Every case here runs on that thread: delayed searches start
            // there and result messages update the views there.
            switch (msg.what) {
                case NOTIFY_UI_CALLRECORD:
                    // Results are copied into a new list before reaching the adapter, so the
                    // adapter does not keep the list that the search produced.
                    List<TipCallEntity> list=new ArrayList<>();
                    for(TipCallEntity tipCallEntity: (List<TipCallEntity>)msg.obj){
                        list.add(tipCallEntity);
                    }
                    tipCallAdapter.setTipCalls(list);
                    break;
                case SEARCH_CALLRECORD:
                    // Searches a fresh ArrayList copy of tipCallSet rather than the set itself.
                    searchUtilForTipCall.searchTipCall((String) msg.obj, new ArrayList(tipCallSet));
                    break;
                case NOTIFY_UI_RATE:
                    // A null or empty rate, as when no rate entry matched, leaves the shown rate
                    // and the stored "current_rate" unchanged.
                    rate = (String) msg.obj;
                    if (!TextUtils.isEmpty(rate)) {
                        app.setValue("current_rate", rate);
                        tvRate.setText(rate + "元/分钟");
                    }
                    break;
                case SEARCH_RATE:
                    String phoneStr = (String) msg.obj;
                    searchUtilForRate.searchRatesOfCode(phoneStr);
                    break;
                case CALLPHONE:
                    // Dials whatever edPhone holds at the moment this message is handled.
                    LinphoneManager.getInstance().invate(getActivity(),
                            edPhone.getText().toString(), getActivity());
                    break;
            }
        }
    };

}
