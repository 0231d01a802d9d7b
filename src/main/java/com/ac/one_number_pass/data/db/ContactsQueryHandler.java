/*
 * Loads every phone number row from the contacts provider in the background and merges the rows
 * into one ContactsEntity per contact id. Each number has its spaces and hyphens removed. Each
 * entity gets an upper-cased pinyin form of its name. The finished list goes to the listener set
 * through setQueryContactsListener, but only when the cursor has rows.
 */
package com.ac.one_number_pass.data.db;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ac.one_number_pass.data.entity.ContactsEntity;
import com.ac.one_number_pass.util.PingYinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * description:描述查询本地联系人
 */
public class ContactsQueryHandler extends AsyncQueryHandler {
	private Context context;
	private List<ContactsEntity> list;
	
	public ContactsQueryHandler(ContentResolver cr,Context context) {
		super(cr);
		list = new ArrayList<>();
		this.context = context;
	}
	
	public void queryAllContacts() {
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = new String[] {ContactsContract.CommonDataKinds.Phone._ID,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
				ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY};
		// This sorts the cursor rows by the localized sort key, but the HashMap below does not
		// keep that order.
		String sortOrder = "sort_key COLLATE LOCALIZED asc";
		startQuery(0, null, uri, projection, null, null, sortOrder);
	}

	@Override
	protected void onQueryComplete(int token, Object cookie,Cursor cursor) {
		if (cursor != null && (cursor.getCount() > 0)) {
			// A fresh list for each result, so a repeated query does not add to the last one.
			list = new ArrayList<>();
			HashMap<Integer, ContactsEntity> info = new HashMap<>();   
	        cursor.moveToFirst();   
	        for (int index = 0; index < cursor.getCount(); index++) {
	            cursor.moveToPosition(index);
	            // The getString and getInt indexes follow the projection order: 0 is _ID, 1 is the
	            // name, 2 is the number, 3 is the sort key, 4 is the contact id, 5 is the photo id
	            // and 6 is the lookup key.
	            String name = cursor.getString(1);//取出联系人名称
	            String number = cursor.getString(2);//取出 联系人电话号码
	            if (number.contains(" ") || number.contains("-")) {
	            	// The number is split on each hyphen or single space and the parts are joined
	            	// again, so "12-34 56" becomes "123456".
	            	String[] nums = number.split("-| ");
	            	StringBuilder builder = new StringBuilder();
	    			for (String num : nums) {
	    				builder.append(num);
	    			}
	    			number = builder.toString();
				}
	            String sort_key = cursor.getString(3);
	            int contactId = cursor.getInt(4);
	            Long photoId = cursor.getLong(5);
	            String lookUpKey = cursor.getString(6);
	            String pingYin = PingYinUtil.getPingYin(name).toUpperCase();
	            // Phone rows that share a contact id are merged into the first entity made for
	            // that id.
	            if (info.containsKey(contactId)) {   
                    ContactsEntity contactBean = info.get(contactId);   
                    // The new number is checked only against the first number kept in phoneNum. If
                    // a number repeats one added later, it is added again.
                    if (!number.equals(contactBean.getPhoneNum())) {   
                        contactBean.addPhone(number);   
                    }   
                } else {   
                    ContactsEntity contactBean = new ContactsEntity();   
                    contactBean.setContactId(contactId);   
                    contactBean.setName(name);   
                    contactBean.setDesplayName(name);   
                    contactBean.setPhoneNum(number);   
                    // The first number is both the main phoneNum and the first entry in the phone
                    // list.
                    contactBean.addPhone(number);   
                    contactBean.setSortKey(sort_key);   
                    contactBean.setPhotoId(photoId);   
                    contactBean.setLookUpKey(lookUpKey);   
                    contactBean.setPinyin(pingYin);   
                    info.put(contactId, contactBean);   
                }
	        }
	        // The list follows HashMap iteration order over the contact ids, not the sort order of
	        // the query.
	        Set<Integer> keys = info.keySet();
	        for (Object key : keys) {
				ContactsEntity contact = info.get(key);
				list.add(contact);
			}
	        // This callback is reached only for a cursor with rows; a null or empty cursor gives
	        // no callback and leaves list as it was.
	        if (listener != null)
	        	listener.queryContactsComplete(list);
		}
		if (cursor != null) {
			cursor.close();
		}
	}
	
	private QueryContactsListener listener;
	
	public interface QueryContactsListener {
		public void queryContactsComplete(List<ContactsEntity> contactsList);
	}
	
	public void setQueryContactsListener(QueryContactsListener listener) {
		this.listener = listener;
	}
}
