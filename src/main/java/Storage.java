import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Сохранение и загрузка данных в хранилище записей.
 *
 */
public class Storage extends GameHolder {

    public static void deleteStore() {
        try { RecordStore.deleteRecordStore("3DR.Nardi");
        } catch (RecordStoreException e) {}
    }

    private static void close(RecordStore r) {
        try { if (r != null) r.closeRecordStore();
        } catch (RecordStoreException e) {}
    }

    /**
     * Reads only the first record. Returns true even when the store is empty, leaving readFrom
     * uncalled. On a store error the store is closed and deleted, so the next run starts from an
     * empty store.
     */
    public final boolean load() {
        RecordStore r = null;
        try {
            r = RecordStore.openRecordStore("3DR.Nardi", true);
            RecordEnumeration enumr = r.enumerateRecords(null, null, false);
            if (enumr.hasNextElement()) {
                byte[] recdata = enumr.nextRecord();
                ByteArrayInputStream bais = new ByteArrayInputStream(recdata);
                DataInputStream dis = new DataInputStream(bais);
                this.readFrom(dis);
                // Stream close errors are ignored so the record store still gets closed.
                try { dis.close(); bais.close();
                } catch (IOException e) {}
            }
            enumr.destroy();
            r.closeRecordStore();
            return true;
        } catch (RecordStoreException e) {
            Storage.close(r);
        }
        Storage.deleteStore();
        return false;
    }

    /**
     * The format must mirror writeTo: an int, then a UTF string. Read errors are ignored, so a
     * short record leaves the fields unchanged.
     */
    public void readFrom(DataInputStream dis) {
        try {
            dis.readInt();
            dis.readUTF();
        } catch (IOException e) { }
    }

    public void writeTo(DataOutputStream dos) {
        try {
            dos.writeInt(0);
            dos.writeUTF("zero");
        } catch (IOException e) { }
    }

    public final boolean save() {
        // The store is deleted first, so it never holds more than this one record.
        Storage.deleteStore();
        RecordStore r = null;
        try {
            r = RecordStore.openRecordStore("3DR.Nardi", true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // A write error is ignored; whatever bytes were written are still stored.
                this.writeTo(dos);
                dos.close();
                baos.close();
            } catch (IOException e) { }
            byte[] recdata = baos.toByteArray();
            r.addRecord(recdata, 0, recdata.length);
            r.closeRecordStore();
            return true;
        } catch (RecordStoreException e) {
            Storage.close(r);
        }
        return false;
    }
}
