/*
 * Lays VersionedParcel fields over an Android Parcel. Each field is a size int, then an id int,
 * then the payload, and the size counts from the size int itself. Writing uses startField and
 * fills in sizes afterwards. Reading walks the fields between position and end through hasField. A
 * sub parcel shares the Parcel and the caches and starts at the current data position.
 */
package parcel.wrapper;

import app.dispatch.DebugLog;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.SimpleArrayMap;

public final class VersionedParcelParcel extends VersionedParcel {

    public final Parcel parcel;
    /**
     * Start of this parcel's region, where position also begins. The one-argument constructor uses
     * the Parcel's current data position.
     */
    public final int offset;

    /**
     * Reading stops here. The one-argument constructor uses the Parcel's full data size.
     */
    public final int end;
    public final String prefix;
    public int position;
    public final SparseIntArray offsets = new SparseIntArray();

    /**
     * Id of the field last started for writing; -1 until startField runs.
     */
    public int currentField = -1;
    /**
     * Id of the field last read by hasField; -1 before any read.
     */
    public int fieldId = -1;

    public VersionedParcelParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new SimpleArrayMap(), new SimpleArrayMap(), new SimpleArrayMap());
    }

    public VersionedParcelParcel(Parcel parcel, int offset, int end, String prefix, SimpleArrayMap readMethods, SimpleArrayMap writeMethods, SimpleArrayMap parcelizers) {
        super(readMethods, writeMethods, parcelizers);
        this.parcel = parcel;
        this.offset = offset;
        this.end = end;
        this.position = offset;
        this.prefix = prefix;
    }

    @Override
    public final VersionedParcelParcel createSubParcel() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int subEnd = this.position;
        int offset = this.offset;
        // Before anything has been read, the sub parcel may read up to this parcel's end. After a
        // hasField, position points to the next field header, so the sub parcel ends at the end of
        // the field just found.
        if (subEnd == offset) {
            subEnd = this.end;
        }
        return new VersionedParcelParcel(parcel, dataPosition, subEnd, DebugLog.concat(new StringBuilder(), this.prefix, "  "), this.readMethods, this.writeMethods, this.parcelizers);
    }

    // Skips forward field by field; each field starts with its size and its id.
    @Override
    public final boolean hasField(int fieldId) {
        while (true) {
            int position = this.position;
            int end = this.end;
            if (position >= end) {
                return this.fieldId == fieldId;
            }
            int currentId = this.fieldId;
            if (currentId == fieldId) {
                return true;
            }
            // Stops once the current id sorts after the requested one as decimal strings, for
            // example "3" after "20".
            if (String.valueOf(currentId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            Parcel parcel = this.parcel;
            parcel.setDataPosition(this.position);
            int size = parcel.readInt();
            this.fieldId = parcel.readInt();
            // Moves past the whole field, header included, because size counts from the size int.
            this.position = size + this.position;
        }
    }

    @Override
    public final void startField(int fieldId) {
        int previousField = this.currentField;
        SparseIntArray sparseIntArray = this.offsets;
        Parcel parcel = this.parcel;
        if (previousField >= 0) {
            int fieldStart = sparseIntArray.get(previousField);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(fieldStart);
            parcel.writeInt(dataPosition - fieldStart);
            parcel.setDataPosition(dataPosition);
        }
        this.currentField = fieldId;
        sparseIntArray.put(fieldId, parcel.dataPosition());
        // Placeholder size, filled in by the next startField or by writeVersionedParcelable.
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }
}
