package app.booster;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

public final class CursorMapper implements i1.k_2, t1.j_2, m3.x_2 {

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
                k1.b_2 log = t1.l_2.f;
                List<byte[]> bytes = new ArrayList<>();
                int totalLength = 0;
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
            case 3:
                return (List) t1.l_2.g(((SQLiteDatabase)object).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new CursorMapper(7));
            case 4:
                Throwable throwable = (Throwable)object;
                k1.b_2 openLog = t1.l_2.f;
                throw new u1.a_2("Timed out while trying to open db.", throwable);
            case 5: {
                Cursor cursor2 = (Cursor)object;
                k1.b_2 log = t1.l_2.f;
                if (cursor2.moveToNext()) {
                    return Long.valueOf(cursor2.getLong(0));
                }
                return 0L;
            }
            case 6: {
                Throwable throwable2 = (Throwable)object;
                k1.b_2 log = t1.l_2.f;
                throw new u1.a_2("Timed out while trying to acquire the lock.", throwable2);
            }
            case 7:
                Cursor cursor1 = (Cursor)object;
                k1.b_2 logSpec = t1.l_2.f;
                List<n1.j_2> events = new ArrayList<>();
                while (cursor1.moveToNext()) {
                    e.e_2 builder = n1.j_2.a();
                    builder.A(cursor1.getString(1));
                    builder.B(w1.a_2.b(cursor1.getInt(2)));
                    String string = cursor1.getString(3);
                    builder.c = string == null ? null : Base64.decode(string, 0);
                    events.add(builder.a());
                }
                return events;
            case 8:
                Cursor cursor = (Cursor)object;
                k1.b_2 countLog = t1.l_2.f;
                return cursor.getCount() > 0;
            case 9:
                Cursor cursorm = (Cursor)object;
                return cursorm.moveToNext();
            case 10:
                Cursor cursorb = (Cursor)object;
                k1.b_2 idLog = t1.l_2.f;
                return cursorb.moveToNext() ? Long.valueOf(cursorb.getLong(0)) : null;
        }
    }

    public CursorMapper(int kind) {
        this.kind = kind;
    }
}
