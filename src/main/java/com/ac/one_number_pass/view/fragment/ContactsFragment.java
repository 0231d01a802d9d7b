/*
 * Shows the device contacts sorted by pinyin, with a side letter index and a search box. On view
 * creation it checks a fixed set of permissions, and init runs once they are all granted, either
 * already or through the request result. init sets up the adapter and starts the contacts query.
 * The query callback sorts the list and builds a map from letter to first position, and init also
 * hooks the search field. Typed text is held back 250 ms on a handler before SearchUtil runs, and
 * results come back to the adapter as a NOTIFY_UI message. Touching the index scrolls to that
 * letter's first contact and briefly shows the letter overlay.
 */
package com.ac.one_number_pass.view.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.db.ContactsQueryHandler;
import com.ac.one_number_pass.data.entity.ContactsEntity;
import com.ac.one_number_pass.util.PingYinUtil;
import com.ac.one_number_pass.util.SearchUtil;
import com.ac.one_number_pass.view.activity.MainActivity;
import com.ac.one_number_pass.view.adapter.ContactsAdapter;
import com.ac.one_number_pass.view.fragment.base.BaseFragment;
import com.ac.one_number_pass.view.myview.IndexListView;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录
 */

public class ContactsFragment extends BaseFragment implements IndexListView.OnTouchingIndexChangedListener {

    /**
     * Matched in onRequestPermissionsResult to pick out the answer to this fragment's own
     * permission request.
     */
    public static final int CONTACT_PERMISSION_REQUEST_CODE = 1000;

    MyApplication app;

    /**
     * These six view fields are assigned by the generated view binder in onCreateView and set back
     * to null by its unbind.
     */
    TextView toolBarTitle;
    ListView contactLv;
    IndexListView indexLv;
    TextView tvIndex;
    EditText edSeach;
    ImageView ivClean;

    private IndexThread indexThread;
    private Handler handler;
    private ContactsQueryHandler contactsQueryHandler;
    /**
     * Maps an index letter, as returned by PingYinUtil.getAlpha, to the list position of the first
     * contact with that letter; it is filled in the query callback.
     */
    private HashMap<String, Integer> alphaIndexer;
    private List<ContactsEntity> contacts;
    private ContactsAdapter adapter;
    /**
     * Becomes true only when the query callback has delivered contacts; init is called only while
     * it is false.
     */
    private boolean isGetContacts = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        // Binding must come before toolBarTitle is used and before checkPermission can call init,
        // which reads indexLv and edSeach.
        ButterKnife.bind(this, view);
        toolBarTitle.setText("通讯录");
        checkPermission();
        return view;
    }

    public void checkPermission() {
        if (checkPermissionAllGranted(
                new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.VIBRATE
                }
        )) {
            // init needs the activity's content resolver, so it is skipped when the fragment is
            // detached, as well as after contacts have loaded.
            if (!isGetContacts && getActivity() != null) {
                init();
            }
            ((MainActivity) getActivity()).checkGetLocationPermissioin();
        }
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.VIBRATE
                },
                CONTACT_PERMISSION_REQUEST_CODE);

    }


    /**
     * 是否拥有全部权限
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Stops at the first permission that is not granted; an empty array returns true.
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CONTACT_PERMISSION_REQUEST_CODE:
                // An empty grantResults array, from a dismissed request, grants nothing.
                boolean isAllGranted = grantResults.length > 0;

                // 判断是否所有的权限都已经授予了
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }

                // A full grant loads contacts the same way checkPermission does, but without
                // asking MainActivity about the location permission.
                if (isAllGranted) {
                    if (!isGetContacts && getActivity() != null) {
                        init();
                    }

                }

                break;
            default:
                break;
        }
    }


    /**
     * Clearing the text fires afterTextChanged with empty text, which restores the full list and
     * the index bar.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                edSeach.setText("");
                break;
        }
    }

    private void init() {
        app = MyApplication.getInstance();
        alphaIndexer = new HashMap<>();
        adapter = new ContactsAdapter(getActivity());
        if (contactLv != null) {
            contactLv.setAdapter(adapter);
        }

        // Posted runnables run on the looper of the thread that calls init, which is the thread
        // that touches tvIndex.
        handler = new Handler();
        indexThread = new IndexThread();
        indexLv.setOnTouchingIndexChangedListener(this);

        contactsQueryHandler = new ContactsQueryHandler(getActivity().getContentResolver(), getActivity());
        contactsQueryHandler.setQueryContactsListener(new ContactsQueryHandler.QueryContactsListener() {
            @Override
            public void queryContactsComplete(List<ContactsEntity> list) {
                // contacts refers to the same list that is then sorted in place, so searches and
                // index positions both use the sorted order.
                contacts = list;
                //对通讯录进行排序
                if (list != null && list.size() > 0) {
                    Collections.sort(list, new Comparator<ContactsEntity>() {
                        @Override
                        public int compare(ContactsEntity lhs, ContactsEntity rhs) {
                            return lhs.getPinyin().compareTo(rhs.getPinyin());
                        }
                    });
                }

                //创建侧边导航栏数据map
                for (int i = 0; i < list.size(); i++) {
                    String workName = list.get(i).getName();
                    String alpha = PingYinUtil.getAlpha(workName);
                    if (i > 0) {
                        int k = i - 1;
                        String prevAlpha = k >= 0 ? PingYinUtil.getAlpha(list.get(k).getName()) : " ";
                        if (!prevAlpha.equals(alpha)) {
                            alphaIndexer.put(alpha, i);
                        }
                    } else {
                        alphaIndexer.put(alpha, i);
                    }
                }
                isGetContacts = true;
                adapter.setContactsList(list);
            }
        });

        // The listener is set before the query starts because results are delivered only through
        // it.
        contactsQueryHandler.queryAllContacts();


        initSearch();
    }

    private void initSearch() {
        edSeach.addTextChangedListener(new TextWatcher() {
            private final int SEARCH = 0x0;
            private final int NOTIFY_UI = 0x1;
            private SearchUtil searchUtil = new SearchUtil();

            // A Handler built without a Looper uses the current thread's looper, so searches are
            // queued on the thread running init.
            private Handler searchHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case SEARCH:
                            // searchContacts reports through the listener set in afterTextChanged,
                            // which posts the results back here as NOTIFY_UI.
                            searchUtil.searchContacts((String) msg.obj, contacts);
                            break;
                        case NOTIFY_UI:
                            adapter.setContactsList((List<ContactsEntity>) msg.obj);
                            break;
                    }
                }
            };

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new listener replaces the old one on every text change, and each one forwards
                // the result list as a NOTIFY_UI message.
                searchUtil.setSearchListener(new SearchUtil.SearchListener<ContactsEntity>() {
                    @Override
                    public void searchComplete(List<ContactsEntity> searchContacts) {
                        Message newMsg = new Message();
                        newMsg.what = NOTIFY_UI;
                        newMsg.obj = searchContacts;
                        searchHandler.sendMessage(newMsg);
                    }
                });

                // Dropping a pending SEARCH keeps only the latest text; typing "a", "ab", "abc"
                // with less than 250 ms between keys runs one search for "abc".
                if (searchHandler.hasMessages(SEARCH)) {
                    searchHandler.removeMessages(SEARCH);
                }
                // The positions in alphaIndexer belong to the full list, so the index bar is
                // hidden while a filtered list is shown and shown again when the text is empty.
                if (!TextUtils.isEmpty(s.toString())) {
                    indexLv.setVisibility(View.INVISIBLE);
                    Message msg = new Message();
                    msg.what = SEARCH;
                    msg.obj = s.toString();
                    searchHandler.sendMessageDelayed(msg, 250);
                } else {
                    indexLv.setVisibility(View.VISIBLE);
                    adapter.setContactsList(contacts);
                }
            }
        });
    }

    @Override
    public void onTouchingIndexChanged(String index) {
        // A letter with no contact is ignored, which leaves the list position and the overlay
        // unchanged.
        if (alphaIndexer.get(index) != null) {
            int position = alphaIndexer.get(index);
            contactLv.setSelection(position);
            showIndex(index);
        }


    }

    /**
     * Each new letter cancels the pending hide and schedules it again, so the overlay stays until
     * 300 ms after the last index change.
     */
    private void showIndex(String index) {
        tvIndex.setText(index);
        tvIndex.setVisibility(View.VISIBLE);
        handler.removeCallbacks(indexThread);
        handler.postDelayed(indexThread, 300);
    }

    /**
     * Despite its name, this is a plain Runnable posted to handler; it runs on that handler's
     * thread.
     */
    private class IndexThread implements Runnable {
        @Override
        public void run() {
            tvIndex.setVisibility(View.GONE);
        }
    }
}
