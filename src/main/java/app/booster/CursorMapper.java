/*
 * Turns a query Cursor into a plain value, with kind choosing the conversion. Kind 5 gives the
 * first row's column 0 as a Long, or 0 if there is no row. Kind 8 says whether any row exists, and
 * kind 9 whether the cursor could advance. Kind 10 gives the first long or null. Every other kind
 * joins the column-0 blobs of all rows into one byte array.
 */
package app.booster;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

public final class CursorMapper implements i1.k_2, java.util.function.Function {

    public final int kind;

    @Override
    public final void b(i1.g_2 ignored, List list) {
        int flags = UnlockProFragment.FLAG_NONE;
    }

    @Override
    public final Object apply(Object object) {

        switch (kind) {
            default: {
                // concatenate the blobs of all rows
                Cursor cursor = (Cursor)object;
                List<byte[]> bytes = new ArrayList<>();
                int totalLength = 0;
                // The first pass collects the blobs and sums their lengths so the result can be
                // allocated once. For example, blobs of 3 and 5 bytes give an 8-byte array, with
                // the second copied at offset 3. An empty cursor gives a zero-length array. Column
                // 0 must be non-null in every row, or b.length throws.
                while (cursor.moveToNext()) {
                    byte[] b = cursor.getBlob(0);
                    bytes.add(b);
                    totalLength += b.length;
                }
                byte[] allBytes = new byte[totalLength];
                int offset = 0;
                for (int i = 0; i < bytes.size(); i++) {
                    byte[] b = bytes.get(i);
                    System.arraycopy(b, 0, allBytes, offset, b.length);
                    offset += b.length;
                }
                return allBytes;
            }
            case 5: {
                Cursor cursor2 = (Cursor)object;
                if (cursor2.moveToNext()) {
                    return Long.valueOf(cursor2.getLong(0));
                }
                // With no row this returns 0L, whereas kind 10 returns null.
                return 0L;
            }
            case 8:
                Cursor cursor = (Cursor)object;
                // getCount counts the rows without moving the cursor position.
                return cursor.getCount() > 0;
            case 9:
                Cursor cursorm = (Cursor)object;
                // This advances the cursor, so later reads start after the first row.
                return cursorm.moveToNext();
            case 10:
                Cursor cursorb = (Cursor)object;
                return cursorb.moveToNext() ? Long.valueOf(cursorb.getLong(0)) : null;
        }
    }

    public CursorMapper(int kind) {
        this.kind = kind;
    }
}
