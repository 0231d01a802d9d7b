/*
 * Reads, inserts and deletes rows of the device call log through the call log content provider,
 * off the main thread, using AsyncQueryHandler. Each start method sends token 0 and a null cookie,
 * so each result comes back to the matching on...Complete method. Query results are turned into
 * DataEntity objects with a readable type label and formatted start time. The results then go to
 * whichever listeners are set. Both query listeners get every query result, whichever query method
 * started it.
 */
package com.ac.one_number_pass.data.db;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.Log;

import com.ac.one_number_pass.data.entity.CallLogEntity.DataEntity;
import com.ac.one_number_pass.util.CustomTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * description:描述本地通话记录
 */
public class CallLogQueryHandler extends AsyncQueryHandler {
	/**
	 * Replaced by a new list on each query result, so a list already given to a listener is not
	 * changed by a later query.
	 */
	private ArrayList<DataEntity> callLogList;
	
	public CallLogQueryHandler(ContentResolver cr) {
		super(cr);
	}

	/**
	 * 增加本地通话记录
	 * @param name
	 * @param phone
	 * @param type 
	 * @param date
	 * @param ring
	 */
	public void insertCallLog(String name,String phone,int type,long date,int ring) {
		Uri uri = CallLog.Calls.CONTENT_URI;
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.CACHED_NAME,name);
		values.put(CallLog.Calls.NUMBER, phone);
		values.put(CallLog.Calls.DATE, date);
		values.put(CallLog.Calls.DURATION, ring);
		values.put(CallLog.Calls.TYPE, type);
		// The result comes back in onInsertComplete, which tells insertCallLogListener.
		startInsert(0, null, uri, values);
	}
	
	/**
	 * 查询所有本地通话记录
	 */
	public void queryAllCallLogData(int pageNo,int pageSize) {
		Uri uri = CallLog.Calls.CONTENT_URI;
		String[] projection = new String[] {CallLog.Calls.DATE,CallLog.Calls.NUMBER,CallLog.Calls.TYPE,
				CallLog.Calls.CACHED_NAME, CallLog.Calls._ID,CallLog.Calls.DURATION};
		// The limit clause is appended to the sort order, so SQLite reads it as offset then count:
		// pageNo 20 and pageSize 10 skips 20 rows and returns up to the next 10. pageNo is
		// therefore a row offset, not a page index.
		String order =  CallLog.Calls.DEFAULT_SORT_ORDER +  " limit "+pageNo+"," + pageSize;
        startQuery(0, null, uri, projection, null, null, order);
	}
	
	/**
	 * 根据手机号查询本地通话记录
	 */
	public void queryCallLogDataByPhone(String phone,int pageNo,int pageSize) {
		Uri uri = CallLog.Calls.CONTENT_URI;
		String[] projection = new String[] {CallLog.Calls.DATE,CallLog.Calls.NUMBER,CallLog.Calls.TYPE,
				CallLog.Calls.CACHED_NAME, CallLog.Calls._ID,CallLog.Calls.DURATION};
		// An exact match on the stored number string, passed as a bound argument rather than
		// joined into the SQL.
		String selection = CallLog.Calls.NUMBER + "=?";
		String[] selectionArgs = new String[]{phone};
		String order =  CallLog.Calls.DEFAULT_SORT_ORDER + " limit "+pageNo+"," + pageSize;
		Log.d("queryCallLogDataByPhone", "------------");
		startQuery(0, null, uri, projection, selection, selectionArgs, order);
	}

	public void deleteCallLog(long id,String phone) {
		Uri uri = CallLog.Calls.CONTENT_URI;
		// A row is deleted only when both its id and its number match.
		String selection = CallLog.Calls._ID
				+ "=? and " + CallLog.Calls.NUMBER + "=?";
		String[] selArgs = new String[] { String.valueOf(id), phone };
		startDelete(0, null, uri, selection, selArgs);
	}
	
	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		// Built even when the cursor is null or empty, so listeners then get an empty list rather
		// than null.
		callLogList = new ArrayList<>();
		if (cursor != null && (cursor.getCount() > 0)) {
			DataEntity callLog;
			// The pattern gives results such as 2020-01-31 13:05:09 in the device time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				// The call log DATE column holds milliseconds since the epoch, which Date takes
				// directly.
				long startTime = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
				Date start = new Date(startTime);
				String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
				int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
				String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
				int _id = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
				int totalSec = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
				callLog = new DataEntity();
				callLog.set_id(_id);
				// An empty or null number leaves calledNO unset instead of passing it to
				// filterSign.
				if (!TextUtils.isEmpty(number)) {
					callLog.setCalledNO(CustomTools.filterSign(number));
				}
				// Only incoming, outgoing, missed and rejected calls get a label; any other type
				// leaves callType unset.
				if (type == CallLog.Calls.INCOMING_TYPE) {
					callLog.setCallType("呼入");
				} else if (type == CallLog.Calls.OUTGOING_TYPE) {
					callLog.setCallType("呼出");
				} else if (type == CallLog.Calls.MISSED_TYPE) {
					callLog.setCallType("未接");
				} else if (type == CallLog.Calls.REJECTED_TYPE) {
					callLog.setCallType("拒接");
				}
				callLog.setCachedName(name);
				callLog.setStartTime(sdf.format(start));
				// The duration in seconds is stored as text, so 65 becomes "65".
				callLog.setTotalSec(totalSec + "");
				callLogList.add(callLog);
			}
		}
		// Both listeners receive the same list for every query, so a listener set for phone
		// queries also gets the results of queryAllCallLogData.
		if (queryCallLogByPhoneListener != null) {
			Log.d("onQueryComplete", "------------------");
			queryCallLogByPhoneListener.queryCallLogByPhoneComplete(callLogList);
		}
		if (callLogQueryListener != null) {
			callLogQueryListener.queryCallLogComplete(callLogList);
		}
		// The cursor is closed after the listeners return; they see only the copied list, never
		// the cursor.
		if (cursor != null) {
			cursor.close();
		}
		super.onQueryComplete(token, cookie, cursor);
	}
	
	@Override
	protected void onInsertComplete(int token, Object cookie, Uri uri) {
		super.onInsertComplete(token, cookie, uri);
		if (insertCallLogListener != null)
			insertCallLogListener.insertLocalCallLogComplete();
	}

	@Override
	protected void onDeleteComplete(int token, Object cookie, int result) {
		super.onDeleteComplete(token, cookie, result);
		if (deleteCallLogListener != null)
			deleteCallLogListener.deleteCallLogComplete();
	}
	
	/**
	 * A null listener means that result is dropped without a callback.
	 */
	private QueryCallLogListener callLogQueryListener;
	private QueryCallLogByPhoneListener queryCallLogByPhoneListener;
	private DeleteCallLogListener deleteCallLogListener;
	private InsertCallLogListener insertCallLogListener;
	
	
	public interface QueryCallLogListener {
		public void queryCallLogComplete(List<DataEntity> mCallLogList);
	}
	
	public interface QueryCallLogByPhoneListener {
		public void queryCallLogByPhoneComplete(List<DataEntity> mCallLogList);
	}

	public interface InsertCallLogListener {
		public void insertLocalCallLogComplete();
	}

	public interface DeleteCallLogListener {
		public void deleteCallLogComplete();
	}
	
	public void setQueryCallLogListener(QueryCallLogListener callLogQueryListener) {
		this.callLogQueryListener = callLogQueryListener;
	}
	
	public void setQueryCallLogByPhoneListener(QueryCallLogByPhoneListener queryCallLogByPhoneListener) {
		this.queryCallLogByPhoneListener = queryCallLogByPhoneListener;
	}

	public void setInsertCallLogListener(InsertCallLogListener insertCallLogListener) {
		this.insertCallLogListener = insertCallLogListener;
	}

	public void setDeleteCallLogListener(DeleteCallLogListener deleteCallLogListener) {
		this.deleteCallLogListener = deleteCallLogListener;
	}
}
