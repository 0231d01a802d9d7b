/*
 * An in-memory content provider that stands in for the contacts and call log. insert appends rows,
 * and query filters, orders, pages and projects them. delete and update change nothing and report
 * zero.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The device's contacts and call log, as the system providers keep them (in memory); Host sets one up for each. */
public class DeviceProvider extends ContentProvider {
    /**
     * Rows are kept in insertion order, and a row's _id is its 1-based position.
     */
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        boolean lookup = uri.getPath().startsWith("/phone_lookup/");
        // Phone-lookup URIs carry the number as their last segment, matched against data1; other
        // queries ignore the selection text and compare only the first argument with number, and
        // no arguments returns every row.
        String match = lookup ? uri.getLastPathSegment() : args == null ? null : args[0];
        List<ContentValues> l = new ArrayList<>();
        // A caller's number matches a contact's whatever spaces or dashes it was saved with, as on a phone.
        for (ContentValues v : rows)
            if (match == null || (lookup ? PhoneNumberUtils.compare(match, v.getAsString("data1")) : match.equals(v.getAsString("number")))) l.add(v);
        // With the call log's default order the newest date comes first.
        if (order != null && order.startsWith(CallLog.Calls.DEFAULT_SORT_ORDER)) l.sort((a, b) -> b.getAsLong("date").compareTo(a.getAsLong("date")));
        Matcher m = Pattern.compile("limit (\\d+),(\\d+)").matcher(order == null ? "" : order);
        // A limit in the order string is offset,count, clamped to the list: limit 20,10 over 25
        // rows gives rows 20 to 24, and an offset past the end gives none.
        if (m.find()) l = l.subList(Math.min(l.size(), Integer.parseInt(m.group(1))), Math.min(l.size(), Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2))));
        MatrixCursor c = new MatrixCursor(projection);
        for (ContentValues v : l) {
            Object[] row = new Object[projection.length];
            // Columns a row lacks come back as null.
            for (int i = 0; i < row.length; i++) row[i] = v.get(projection[i]);
            c.addRow(row);
        }
        return c;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        values.put("_id", rows.size() + 1);
        rows.add(values);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
