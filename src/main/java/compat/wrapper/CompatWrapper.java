/*
 * A multi-role wrapper that holds one object in value and uses the int tag to record which role it
 * plays. Each constructor either sets a fixed tag or takes one, and most methods cast value to the
 * single type they need. Calling a method on an instance built for another role fails at that
 * cast. Its largest part, decodeMatrix, reads codewords from a Data Matrix bit matrix and splits
 * them into interleaved blocks. It then corrects each block through value, which must be the tag
 * 27 object, and decodes the ASCII, C40, Text, X12, EDIFACT and Base 256 encodations into text and
 * raw bytes.
 */
package compat.wrapper;

import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.os.UserManager;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.c3_2;
import androidx.appcompat.widget.s_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuProvider;
import androidx.core.view.g_2;
import androidx.core.view.p1_2;
import androidx.core.view.t_2;
import androidx.core.view.u0_2;
import androidx.core.view.w1_2;
import androidx.core.view.y1_2;
import androidx.recyclerview.widget.i0_2;
import androidx.work.impl.WorkDatabase;

import com.solmetro.gt.ndkproxy.util.GTLog;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.play.core.integrity.f_2;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.j_2;
import com.google.gson.p_2;
import com.google.gson.u_2;

import appcontext.AppContextHolder;
import checks.Intrinsics;
import common.BitMatrix;
import common.BitSource;
import common.DecodeResult;
import config.ConfigState;
import datamatrix.DataBlock;
import datamatrix.DecoderParams;
import datamatrix.DecoderTables;
import deviceid.DeviceIdControl;
import deviceid.DeviceIdListener;
import dispatch.Dispatcher;
import exceptions.ChecksumException;
import exceptions.FormatException;
import galois.ErrorCorrectionException;
import galois.GaloisField;
import inputcontent.InputContentInfoImpl;
import layout.LayoutParams;
import menu.MenuBuilder;
import menu.MenuPresenter;
import modes.Mode;
import option.Option;
import provider.TokenSupplier;
import provider.ValueHolder;
import reflect.TypeToken;
import settings.DefaultSettings;
import app.di.constants.VersionInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The implemented interfaces cover menus, window insets, input and content info, device ID
 * callbacks, a token supplier and Gson hooks. An instance only answers the methods whose cast
 * matches what its constructor stored.
 */
public class CompatWrapper implements MenuPresenter, s_2, t_2, g_2, InputContentInfoImpl, DeviceIdListener,
        com.google.android.material.button.a_2, ValueHolder, com.google.gson.internal.m_2, u_2,
        com.google.gson.m_2 {
    public static CompatWrapper sharedInstance;
    /**
     * Set by every constructor and read by toString to choose the output. It is not final, so it
     * can drift from what value actually holds.
     */
    public int tag;
    public final Object value;

    /**
     * General constructor that stores value as given, with no cast or null check. The
     * TreeTypeAdapter constructor (tag 26) and the MaterialButtonToggleGroup constructor (tag 20)
     * delegate here.
     */
    public CompatWrapper(Object value, int tag) {
        this.tag = tag;
        this.value = value;
    }

    @Override
    public final Object getToken() {
        // value must be a TokenSupplier whose get() returns an f_2, or a ClassCastException is
        // thrown. Every call builds a new b_2 around the supplied object.
        Object obj = ((TokenSupplier) this.value).get();
        return new com.google.android.play.core.integrity.b_2((f_2) obj);
    }

    public CompatWrapper(WorkDatabase workDatabase) {
        this.tag = 14;
        // The argument goes to Intrinsics.checkNotNullParameter together with its parameter name
        // before it is stored.
        Intrinsics.checkNotNullParameter(workDatabase, "workDatabase");
        this.value = workDatabase;
    }

    /**
     * Forwards straight to value as a DeviceIdListener, without checking tag.
     */
    @Override
    public final void onStateChanged(ConfigState configState) {
        ((DeviceIdListener) this.value).onStateChanged(configState);
    }

    /**
     * Overload resolution picks the constructor that best matches the argument's static type. Any
     * argument typed only as Object lands here, even a ByteBuffer or ContentInfo, and the cast on
     * the next assignment throws unless it really is an InputContentInfo.
     */
    public CompatWrapper(Object inputContentInfo) {
        this.tag = 10;
        this.value = (InputContentInfo) inputContentInfo;
    }

    /**
     * The InputContentInfo delegates here, getContentUri2, getLinkUri2 and requestPermission2,
     * only work on instances made by the Object constructor (tag 10).
     */
    @Override
    public final ClipDescription getDescription2() {
        return ((InputContentInfo) this.value).getDescription();
    }

    @Override
    public final Object getInputContentInfo() {
        return (InputContentInfo) this.value;
    }

    /**
     * Same forwarding as onStateChanged, passing the string and the Option through unchanged.
     */
    @Override
    public final void onDeviceIdBroadcast(String str, Option optional) {
        ((DeviceIdListener) this.value).onDeviceIdBroadcast(str, optional);
    }

    @Override
    public final Uri getContentUri2() {
        return ((InputContentInfo) this.value).getContentUri();
    }

    public CompatWrapper(ByteBuffer byteBuffer) {
        this.tag = 13;
        this.value = byteBuffer;
        // ByteBuffer.order changes the caller's buffer itself, not a copy. After this, the caller
        // also sees big-endian reads. remaining and skipBytes then move the shared buffer's
        // position.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Window insets listener for the CoordinatorLayout held in value. It stores the latest insets
     * on the layout and requests a new layout. It always returns the same insets object it
     * received.
     */
    @Override
    public final y1_2 g(View view, y1_2 insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.value;
        // Objects.equals lets the first call through when the stored y_3 is still null. Repeated
        // identical insets return early and skip requestLayout.
        if (Objects.equals(coordinatorLayout.y_3, insets)) {
            return insets;
        }
        coordinatorLayout.y_3 = insets;
        // z records whether insets.d() is positive. The next line uses it.
        coordinatorLayout.z = insets.d() > 0;
        // Drawing is skipped only when z is false and there is no background. For example, with z
        // true the layout keeps drawing even without a background.
        coordinatorLayout.setWillNotDraw(!coordinatorLayout.z && coordinatorLayout.getBackground() == null);
        w1_2 windowInsetsImpl = insets.a;
        if (!windowInsetsImpl.j()) {
            int childCount = coordinatorLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = coordinatorLayout.getChildAt(i);
                WeakHashMap viewCompatMap = u0_2.a;
                if (childAt.getFitsSystemWindows() && ((LayoutParams) childAt.getLayoutParams()).behavior != null
                        && windowInsetsImpl.j()) {
                    break;
                }
            }
        }
        // Runs on every change that gets past the equality check, so children are laid out again
        // with the new insets.
        coordinatorLayout.requestLayout();
        return insets;
    }

    @Override
    public final void requestPermission2() {
        ((InputContentInfo) this.value).requestPermission();
    }

    /**
     * The tag is stored before the switch, so it always matches the argument even for tags that
     * fall into the default branch.
     */
    public CompatWrapper(int tag) {

        this.tag = tag;

        // Tags 15 and 19 leave value null, so any method that dereferences value throws on those
        // instances. toString still falls back to Object's version for them.
        switch (tag) {
            case 9:
                this.value = new p1_2();
                return;
            case 15:
                this.value = null;
                return;
            case 17:
                this.value = new AtomicBoolean();
                return;
            case 18:
                // "user" is the name of the UserManager system service. The log line reports
                // whether the process runs as the system user, along with the SDK level, before
                // the control object is created.
                GTLog.DBGPRINTF(14, "GTDeviceID::DeviceIDControl::isUser0 ="
                        + ((UserManager) AppContextHolder.getInstance().context.getSystemService("user")).isSystemUser()
                        + " API level = " + Build.VERSION.SDK_INT + "\n");
                GTLog.DBGPRINTF(14, "GTDeviceID::DeviceIDControl::DeviceIDControlImpl_Android_BBDDeviceID()\n");
                DeviceIdControl control = new DeviceIdControl();
                // The new DeviceIdControl starts with state 1 before it is stored.
                control.state = 1;
                this.value = control;
                return;
            case 19:
                this.value = null;
                return;
            case 27:
                // decodeMatrix casts value to i0_2, so only instances built with tag 27 can decode
                // matrices.
                this.value = new i0_2(GaloisField.FIELD_256_301);
                return;
            case 28:
                this.value = DefaultSettings.DEFAULT;
                return;
            default:
                // Any tag not listed above, including ones other constructors use such as 8 or 14,
                // gets an empty ConcurrentHashMap.
                this.value = new ConcurrentHashMap();
                return;
        }
    }

    /**
     * Tag 26 instances are the ones fromJson expects, because it reads the TreeTypeAdapter's field
     * c.
     */
    public CompatWrapper(TreeTypeAdapter treeTypeAdapter) {
        this(treeTypeAdapter, 26);
    }

    @Override
    public final Uri getLinkUri2() {
        return ((InputContentInfo) this.value).getLinkUri();
    }

    /**
     * The ContentInfo accessors j, b, l and m need an instance built by the ContentInfo
     * constructor (tag 8). Otherwise the cast throws.
     */
    @Override
    public final int j() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // The ActionMenuView's field L is cast to CompatWrapper below, so it must be a wrapper
        // whose value is a Toolbar.
        s_2 listener = ((ActionMenuView) this.value).L;
        if (listener != null) {
            CompatWrapper wrapper = (CompatWrapper) listener;
            // CopyOnWriteArrayList iterates over a snapshot, so providers added or removed during
            // this loop do not change the current pass. The first provider whose a(menuItem)
            // returns true ends the search with true.
            for (MenuProvider provider : (CopyOnWriteArrayList<MenuProvider>) ((Toolbar) wrapper.value).R.b) {
                if (provider.a(menuItem)) {
                    return true;
                }
            }
            // Reached only when no provider handled the item. The Toolbar's T field is cast to
            // androidx.appcompat.app.u0_2, and the item is passed on with feature id 0. A null T
            // gives false.
            c3_2 toolbarListener = ((Toolbar) wrapper.value).T;
            return toolbarListener != null
                    && ((androidx.appcompat.app.u0_2) toolbarListener).a.b.onMenuItemSelected(0, menuItem);
        }
        // Without a listener on the menu view, the selection is reported as unhandled.
        return false;
    }

    @Override
    public final ClipData b() {
        // Returns the ClipData from the wrapped platform ContentInfo. l returns that ContentInfo
        // itself.
        return ((ContentInfo) this.value).getClip();
    }

    @Override
    public final ContentInfo l() {
        return (ContentInfo) this.value;
    }

    @Override
    public final int m() {
        return ((ContentInfo) this.value).getSource();
    }

    /**
     * Tag 20 wrapper around the toggle group, stored through the general constructor.
     */
    public CompatWrapper(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this(materialButtonToggleGroup, 20);
    }

    /**
     * Throws FormatException when the placement walk, the codeword count or an encodation byte is
     * invalid. Throws ChecksumException when a block cannot be corrected. The result carries the
     * corrected data bytes, the decoded text and any Base 256 byte segments.
     */
    public final DecodeResult decodeMatrix(BitMatrix bMat) throws ChecksumException, FormatException {
        // fw is built from the input matrix. The casts below read its field k as DecoderParams,
        // its d and e fields as BitMatrix, and use F and G to read single modules and whole
        // codewords.
        androidx.appcompat.app.c_2 fw = new androidx.appcompat.app.c_2(bMat);
        DecoderParams cw = (DecoderParams) fw.k;

        // Each codeword read writes at codewordCount++, so a walk yielding more than
        // totalCodewords fails on the array index before the count check after the loop.
        byte[] codewords = new byte[cw.totalCodewords];
        // The walk starts at row 4, column 0, the start position of the Data Matrix placement
        // procedure. Row and column may step outside the matrix, and only in-range positions are
        // read.
        int row = 4;
        int column = 0;

        // Each corner pattern is read at most once. Without the flags, a walk that passes the same
        // trigger point again would read the corner again.
        boolean corner1Read = false;
        boolean corner2Read = false;
        boolean corner3Read = false;
        boolean corner4Read = false;

        BitMatrix mat = (BitMatrix) fw.d;
        int numRows = mat.height;
        int numColumns = mat.width;
        int codewordCount = 0;

        // Walks the symbol in placement order, handling the four special corner patterns
        do {
            // Corner 1 fires when the walk reaches row numRows at column 0. Its eight modules are
            // packed most significant bit first: the first F result lands in bit 7 and the last in
            // bit 0.
            if ((row == numRows) && (column == 0) && !corner1Read) {
                codewords[codewordCount++] = (byte) (
                        (fw.F(numRows - 1, 0, numRows, numColumns) ? 1 : 0) << 7
                        | (fw.F(numRows - 1, 1, numRows, numColumns) ? 1 : 0) << 6
                        | (fw.F(numRows - 1, 2, numRows, numColumns) ? 1 : 0) << 5
                        | (fw.F(0, numColumns - 2, numRows, numColumns) ? 1 : 0) << 4
                        | (fw.F(0, numColumns - 1, numRows, numColumns) ? 1 : 0) << 3
                        | (fw.F(1, numColumns - 1, numRows, numColumns) ? 1 : 0) << 2
                        | (fw.F(2, numColumns - 1, numRows, numColumns) ? 1 : 0) << 1
                        | (fw.F(3, numColumns - 1, numRows, numColumns) ? 1 : 0));
                // The same up-right step as the diagonal sweep, so the outer loop goes on from
                // just past the corner.
                row -= 2;
                column += 2;
                corner1Read = true;
            } else if ((row == numRows - 2) && (column == 0) && ((numColumns & 0x03) != 0) && !corner2Read) {
                codewords[codewordCount++] = (byte) (
                        (fw.F(numRows - 3, 0, numRows, numColumns) ? 1 : 0) << 7
                        | (fw.F(numRows - 2, 0, numRows, numColumns) ? 1 : 0) << 6
                        | (fw.F(numRows - 1, 0, numRows, numColumns) ? 1 : 0) << 5
                        | (fw.F(0, numColumns - 4, numRows, numColumns) ? 1 : 0) << 4
                        | (fw.F(0, numColumns - 3, numRows, numColumns) ? 1 : 0) << 3
                        | (fw.F(0, numColumns - 2, numRows, numColumns) ? 1 : 0) << 2
                        | (fw.F(0, numColumns - 1, numRows, numColumns) ? 1 : 0) << 1
                        | (fw.F(1, numColumns - 1, numRows, numColumns) ? 1 : 0));
                row -= 2;
                column += 2;
                corner2Read = true;
            } else if ((row == numRows + 4) && (column == 2) && ((numColumns & 0x07) == 0) && !corner3Read) {
                codewords[codewordCount++] = (byte) (
                        (fw.F(numRows - 1, 0, numRows, numColumns) ? 1 : 0) << 7
                        | (fw.F(numRows - 1, numColumns - 1, numRows, numColumns) ? 1 : 0) << 6
                        | (fw.F(0, numColumns - 3, numRows, numColumns) ? 1 : 0) << 5
                        | (fw.F(0, numColumns - 2, numRows, numColumns) ? 1 : 0) << 4
                        | (fw.F(0, numColumns - 1, numRows, numColumns) ? 1 : 0) << 3
                        | (fw.F(1, numColumns - 3, numRows, numColumns) ? 1 : 0) << 2
                        | (fw.F(1, numColumns - 2, numRows, numColumns) ? 1 : 0) << 1
                        | (fw.F(1, numColumns - 1, numRows, numColumns) ? 1 : 0));
                row -= 2;
                column += 2;
                corner3Read = true;
            } else if ((row == numRows - 2) && (column == 0) && ((numColumns & 0x07) == 4) && !corner4Read) {
                codewords[codewordCount++] = (byte) (
                        (fw.F(numRows - 3, 0, numRows, numColumns) ? 1 : 0) << 7
                        | (fw.F(numRows - 2, 0, numRows, numColumns) ? 1 : 0) << 6
                        | (fw.F(numRows - 1, 0, numRows, numColumns) ? 1 : 0) << 5
                        | (fw.F(0, numColumns - 2, numRows, numColumns) ? 1 : 0) << 4
                        | (fw.F(0, numColumns - 1, numRows, numColumns) ? 1 : 0) << 3
                        | (fw.F(1, numColumns - 1, numRows, numColumns) ? 1 : 0) << 2
                        | (fw.F(2, numColumns - 1, numRows, numColumns) ? 1 : 0) << 1
                        | (fw.F(3, numColumns - 1, numRows, numColumns) ? 1 : 0));
                row -= 2;
                column += 2;
                corner4Read = true;
            } else {
                // Sweep upward diagonally to the right
                do {
                    // Reads only positions inside the matrix that are not yet set in fw.e.
                    // BitMatrix.get takes the column first, then the row.
                    if ((row < numRows) && (column >= 0) && !((BitMatrix) fw.e).get(column, row)) {
                        codewords[codewordCount++] = (byte) fw.G(row, column, numRows, numColumns);
                    }
                    row -= 2;
                    column += 2;
                } while ((row >= 0) && (column < numColumns));
                // Moves from where the upward sweep left the matrix to the start of the downward
                // sweep.
                row++;
                column += 3;

                // Sweep downward diagonally to the left
                do {
                    if ((row >= 0) && (column < numColumns) && !((BitMatrix) fw.e).get(column, row)) {
                        codewords[codewordCount++] = (byte) fw.G(row, column, numRows, numColumns);
                    }
                    row += 2;
                    column -= 2;
                } while ((row < numRows) && (column >= 0));
                // Moves to the start of the next upward sweep. The outer loop ends only once both
                // row and column have passed the matrix edge.
                row += 3;
                ++column;
            }
        } while ((row < numRows) || (column < numColumns));

        // Every position must have produced exactly the number of codewords the version expects.
        // Any other count is a format error.
        if (codewordCount != ((DecoderParams) fw.k).totalCodewords) {
            throw FormatException.getFormatInstance();
        }

        VersionInfo ecBlocks = cw.ecBlocks;
        androidx.core.view.s_2[] ecBlockArray = (androidx.core.view.s_2[]) ecBlocks.blocks;
        int totalBlocks = 0;
        // The total of a() over the ecBlocks entries decides how many DataBlocks are allocated.
        for (androidx.core.view.s_2 ecBlock : ecBlockArray) {
            totalBlocks += ecBlock.a();
        }

        DataBlock[] result = new DataBlock[totalBlocks];
        int numResultBlocks = 0;
        for (androidx.core.view.s_2 ecBlock : ecBlockArray) {
            for (int i = 0; i < ecBlock.a(); i++) {
                int j;
                switch (ecBlock.a) {
                    case 2:
                        j = ecBlock.c;
                        break;
                    default:
                        j = ecBlock.c;
                        break;
                }
                int numDataCodewords2 = j;
                // Each block's array holds its data codewords followed by the shared count of
                // error-correction codewords.
                int numBlockCodewords = ecBlocks.ecCodewords + numDataCodewords2;
                result[numResultBlocks++] = new DataBlock(new byte[numBlockCodewords], numDataCodewords2, 0);
            }
        }

        // result[0] sets the data length of the longer blocks, and shorter blocks hold one fewer.
        // With 5 error-correction codewords and result[0] of length 12, longer blocks carry 7 data
        // codewords and shorter ones 6.
        int longerBlocksNumDataCodewords = result[0].codewords.length - ecBlocks.ecCodewords;
        int shorterBlocksNumDataCodewords = longerBlocksNumDataCodewords - 1;

        int rowOffset = 0;
        // Interleaved round robin: with 2 blocks, codewords 0, 1, 2, 3 go to block 0 index 0,
        // block 1 index 0, block 0 index 1 and block 1 index 1.
        for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
            for (int j = 0; j < numResultBlocks; j++) {
                result[j].codewords[i] = codewords[rowOffset++];
            }
        }

        // Version 24 interleaves its longer blocks differently
        boolean specialVersion = cw.versionNumber == 24;
        // The extra data codeword goes to every block, except in version 24, where only blocks 0
        // to 7 get one.
        int numLongerBlocks = specialVersion ? 8 : numResultBlocks;
        for (int j = 0; j < numLongerBlocks; j++) {
            result[j].codewords[shorterBlocksNumDataCodewords] = codewords[rowOffset++];
        }

        int max = result[0].codewords.length;

        for (int i = longerBlocksNumDataCodewords; i < max; i++) {
            for (int j = 0; j < numResultBlocks; j++) {
                // For version 24, error-correction codewords start at block 8 and wrap around.
                // With 10 blocks, j = 0 writes block 8 and j = 2 writes block 0. Blocks from 8 up
                // write one index lower because they carry one fewer data codeword.
                int jOffset = specialVersion ? (j + 8) % numResultBlocks : j;
                int iOffset = specialVersion && jOffset > 7 ? i - 1 : i;
                result[jOffset].codewords[iOffset] = codewords[rowOffset++];
            }
        }

        // Every extracted codeword must have been placed in a block. Leftovers mean the block
        // layout and the codeword count disagree.
        if (rowOffset != cw.totalCodewords) {
            throw new IllegalArgumentException();
        }

        int totalBytes = 0;
        for (int i = 0; i < totalBlocks; i++) {
            totalBytes += result[i].numDataCodewords;
        }
        byte[] resultBytes = new byte[totalBytes];
        for (int j = 0; j < totalBlocks; j++) {
            DataBlock dataBlock = result[j];
            byte[] codewordBytes = dataBlock.codewords;
            int numDataCodewords = dataBlock.numDataCodewords;
            // Bytes are widened to unsigned ints (0 to 255) for the correction call, so a stored
            // -1 becomes 255.
            int[] rd = new int[codewordBytes.length];

            int R = rd.length;
            for (int i = 0; i < R; i++) {
                rd[i] = (codewordBytes[i]) & 0xFF;
            }
            // Gets the codewords and the number of error-correction codewords (array length minus
            // data codewords). Failure surfaces as ChecksumException.
            try {
                ((i0_2) this.value).h(rd, codewordBytes.length - numDataCodewords);
            } catch (ErrorCorrectionException unused) {
                throw ChecksumException.getChecksumInstance();
            }

            // Only the data part of rd is copied back. The corrected error-correction codewords
            // are not needed afterwards.
            for (int i = 0; i < numDataCodewords; i++) {
                codewordBytes[i] = (byte) rd[i];
            }

            for (int i = 0; i < numDataCodewords; i++) {
                // Undoes the interleaving. With 2 blocks, block 1's data byte 3 goes to
                // resultBytes[3 * 2 + 1] = 7.
                resultBytes[(i * totalBlocks) + j] = codewordBytes[i];
            }
        }

        BitSource bits = new BitSource(resultBytes);
        StringBuilder result2 = new StringBuilder(100);
        StringBuilder resultTrailer = new StringBuilder(0);
        // Collects the raw bytes of each Base 256 segment. It is reported as null when no such
        // segment occurs.
        ArrayList byteSegments = new ArrayList(1);

        // shift 2 selects the ASCII branch and shift 1 ends decoding. Other values come from ASCII
        // latch codewords and are mapped through Mode.ordinalOf. After any non-ASCII segment,
        // decoding returns to ASCII.
        int shift = 2;
        do {
            int nextShift = 6;
            if (shift == 2) {
                // ASCII encodation
                boolean upperShift = false;
                asciiLoop:
                while (true) {
                    int oneByte = bits.readBits(8);
                    // Codeword 0 is never valid in ASCII encodation.
                    if (oneByte == 0) {
                        throw FormatException.getFormatInstance();
                    }
                    // Values 1 to 128 encode one character as value minus 1. For example, 66 gives
                    // 'A', or character 193 after an upper shift. The pass ends after one
                    // character and the outer loop re-enters ASCII.
                    if (oneByte <= 128) {
                        if (upperShift) {
                            oneByte += 128;
                        }
                        result2.append((char) (oneByte - 1));
                        nextShift = 2;
                        break;
                    }
                    // 129 is the pad codeword. nextShift 1 stops the outer loop.
                    if (oneByte == 129) {
                        nextShift = 1;
                        break;
                    }
                    if (oneByte <= 229) {
                        // Values 130 to 229 encode two digits. For example, 135 gives "05" after
                        // zero padding and 229 gives "99".
                        int digits = oneByte - 130;
                        if (digits < 10) {
                            result2.append('0');
                        }
                        result2.append(digits);
                    } else {
                        switch (oneByte) {
                            case 230:
                                nextShift = 3;
                                break asciiLoop;
                            case 231:
                                nextShift = 7;
                                break asciiLoop;
                            case 232:
                                result2.append('\u001d');
                                break;
                            case 233:
                            case 234:
                            case 241:
                                break;
                            case 235:
                                upperShift = true;
                                break;
                            case 236:
                                result2.append("");
                                resultTrailer.insert(0, "");
                                break;
                            case 237:
                                result2.append("");
                                resultTrailer.insert(0, "");
                                break;
                            case 238:
                                nextShift = 5;
                                break asciiLoop;
                            case 239:
                                nextShift = 4;
                                break asciiLoop;
                            case 240:
                                break asciiLoop;
                            default:
                                // Only 254 at the very end of the data is tolerated. Values 242 to
                                // 253 and 255, or 254 with data left, are format errors.
                                if (oneByte != 254 || bits.available() != 0) {
                                    throw FormatException.getFormatInstance();
                                }
                                break;
                        }
                    }
                    // Running out of data ends the pass in ASCII mode, and the outer loop then
                    // stops because nothing is left.
                    if (bits.available() <= 0) {
                        nextShift = 2;
                        break;
                    }
                }
                shift = nextShift;
            } else {
                switch (Mode.ordinalOf(shift)) {
                    case 2: {
                        // C40 encodation
                        int[] decPartition = new int[3];
                        boolean upperShift = false;
                        // A value 0 to 2 selects shift set 1 to 3 for the single following value,
                        // and shiftSet resets to 0 after that value is used.
                        int shiftSet = 0;
                        do {
                            // When exactly one codeword remains, it cannot form a byte pair. The
                            // segment stops and the outer loop decodes that codeword in ASCII.
                            if (bits.available() == 8) {
                                break;
                            }
                            int byteCouple = bits.readBits(8);
                            // 254 unlatches back to ASCII without reading a second byte.
                            if (byteCouple == 254) {
                                break;
                            }
                            // The byte pair yields three values in decPartition, each handled in
                            // turn by the loop below.
                            DecoderTables.decodeCword(decPartition, byteCouple, bits.readBits(8));
                            for (int count = 0; count < 3; count++) {
                                int cValue = decPartition[count];
                                if (shiftSet != 0) {
                                    switch (shiftSet) {
                                        case 1:
                                            if (upperShift) {
                                                result2.append((char) (cValue + 128));
                                                upperShift = false;
                                            } else {
                                                result2.append((char) cValue);
                                            }
                                            break;
                                        case 2:
                                            if (cValue < 27) {
                                                int ascChar = DecoderTables.C40_SHIFT2_CHARS[cValue];
                                                if (upperShift) {
                                                    result2.append((char) (ascChar + 128));
                                                    upperShift = false;
                                                } else {
                                                    result2.append((char) ascChar);
                                                }
                                            } else if (cValue == 27) {
                                                // Value 27 in shift set 2 emits the group separator
                                                // 0x1D, and value 30 turns on upper shift for the
                                                // next character.
                                                result2.append('\u001d');
                                            } else if (cValue == 30) {
                                                upperShift = true;
                                            } else {
                                                throw FormatException.getFormatInstance();
                                            }
                                            break;
                                        case 3:
                                            if (upperShift) {
                                                result2.append((char) (cValue + 224));
                                                upperShift = false;
                                            } else {
                                                // Shift set 3 adds 96, so value 1 gives 97 ('a'), or
                                                // 225 under upper shift.
                                                result2.append((char) (cValue + 96));
                                            }
                                            break;
                                        default:
                                            throw FormatException.getFormatInstance();
                                    }
                                    shiftSet = 0;
                                } else if (cValue < 3) {
                                    shiftSet = cValue + 1;
                                } else if (cValue < 40) {
                                    // Values 3 to 39 map through the basic table. Anything from 40
                                    // up is a format error.
                                    int ascChar = DecoderTables.C40_BASIC_CHARS[cValue];
                                    if (upperShift) {
                                        result2.append((char) (ascChar + 128));
                                        upperShift = false;
                                    } else {
                                        result2.append((char) ascChar);
                                    }
                                } else {
                                    throw FormatException.getFormatInstance();
                                }
                            }
                        } while (bits.available() > 0);
                        break;
                    }
                    case 3: {
                        // Text encodation
                        int[] decodeWordB = new int[3];
                        boolean upperShift = false;
                        // Works like the C40 shift state, but Text uses its own tables for the
                        // basic set and shift sets 2 and 3.
                        int textLatchShift = 0;
                        do {
                            if (bits.available() == 8) {
                                break;
                            }
                            int decodeWord = bits.readBits(8);
                            if (decodeWord == 254) {
                                break;
                            }
                            DecoderTables.decodeCword(decodeWordB, decodeWord, bits.readBits(8));
                            for (int j = 0; j < 3; j++) {
                                int wordB = decodeWordB[j];
                                if (textLatchShift != 0) {
                                    switch (textLatchShift) {
                                        case 1:
                                            if (upperShift) {
                                                result2.append((char) (wordB + 128));
                                                upperShift = false;
                                            } else {
                                                result2.append((char) wordB);
                                            }
                                            break;
                                        case 2:
                                            if (wordB < 27) {
                                                int ascChar = DecoderTables.TEXT_SHIFT2_CHARS[wordB];
                                                if (upperShift) {
                                                    result2.append((char) (ascChar + 128));
                                                    upperShift = false;
                                                } else {
                                                    result2.append((char) ascChar);
                                                }
                                            } else if (wordB == 27) {
                                                result2.append('\u001d');
                                            } else if (wordB == 30) {
                                                upperShift = true;
                                            } else {
                                                throw FormatException.getFormatInstance();
                                            }
                                            break;
                                        case 3:
                                            // Shift set 3 in Text indexes a table, so only values
                                            // below 32 are accepted.
                                            if (wordB < 32) {
                                                int shifted = DecoderTables.TEXT_SHIFT3_CHARS[wordB];
                                                if (upperShift) {
                                                    result2.append((char) (shifted + 128));
                                                    upperShift = false;
                                                } else {
                                                    result2.append((char) shifted);
                                                }
                                            } else {
                                                throw FormatException.getFormatInstance();
                                            }
                                            break;
                                        default:
                                            throw FormatException.getFormatInstance();
                                    }
                                    textLatchShift = 0;
                                } else if (wordB < 3) {
                                    textLatchShift = wordB + 1;
                                } else if (wordB < 40) {
                                    int textC = DecoderTables.TEXT_BASIC_CHARS[wordB];
                                    if (upperShift) {
                                        result2.append((char) (textC + 128));
                                        upperShift = false;
                                    } else {
                                        result2.append((char) textC);
                                    }
                                } else {
                                    throw FormatException.getFormatInstance();
                                }
                            }
                        } while (bits.available() > 0);
                        break;
                    }
                    case 4: {
                        // ANSI X12 encodation
                        int[] decodeWordC = new int[3];
                        do {
                            // Same single-trailing-codeword and 254 unlatch handling as C40 and
                            // Text.
                            if (bits.available() == 8) {
                                break;
                            }
                            int decodeWord = bits.readBits(8);
                            if (decodeWord == 254) {
                                break;
                            }
                            DecoderTables.decodeCword(decodeWordC, decodeWord, bits.readBits(8));
                            for (int j = 0; j < 3; j++) {
                                int wordC = decodeWordC[j];
                                switch (wordC) {
                                    case 0:
                                        result2.append('\r');
                                        break;
                                    case 1:
                                        result2.append('*');
                                        break;
                                    case 2:
                                        result2.append('>');
                                        break;
                                    case 3:
                                        result2.append(' ');
                                        break;
                                    default:
                                        // Values 4 to 13 add 44 to give '0' to '9' (4 gives 48).
                                        // Values 14 to 39 add 51 to give 'A' to 'Z' (14 gives 65,
                                        // 39 gives 90).
                                        if (wordC < 14) {
                                            result2.append((char) (wordC + 44));
                                        } else if (wordC < 40) {
                                            result2.append((char) (wordC + 51));
                                        } else {
                                            throw FormatException.getFormatInstance();
                                        }
                                        break;
                                }
                            }
                        } while (bits.available() > 0);
                        break;
                    }
                    case 5: {
                        // EDIFACT encodation
                        boolean indexEDIFACT = false;
                        // EDIFACT values are 6 bits each, read in groups of four while more than
                        // 16 bits remain.
                        while (bits.available() > 16) {
                            for (int i = 0; i < 4; i++) {
                                int edifactValue = bits.readBits(6);
                                // 31 ends EDIFACT. The rest of the current byte is skipped so
                                // reading resumes on a byte boundary, and at offset 0 bitsLeft is
                                // 8 and nothing is skipped.
                                if (edifactValue == 31) {
                                    indexEDIFACT = true;
                                    int bitsLeft = 8 - bits.bitOffset;
                                    if (bitsLeft != 8) {
                                        bits.readBits(bitsLeft);
                                    }
                                    break;
                                }
                                // Values without bit 0x20 get 0x40 added. For example, 1 becomes
                                // 0x41 ('A'), while 32 stays ' '.
                                if ((edifactValue & 0x20) == 0) {
                                    edifactValue |= 0x40;
                                }
                                result2.append((char) edifactValue);
                            }
                            if (indexEDIFACT || bits.available() <= 0) {
                                break;
                            }
                        }
                        break;
                    }
                    case 6: {
                        // Base 256 encodation
                        int nextByte = bits.byteOffset;
                        int codeword1 = bits.readBits(8);
                        int nextI = nextByte + 2;
                        // The length codeword is un-randomized using its 1-based position in the
                        // data, nextByte + 1. The data bytes then use the following positions.
                        int dlen = DecoderTables.unrandomize255(codeword1, nextByte + 1);
                        if (dlen == 0) {
                            // A length of 0 means the segment runs to the end of the data.
                            dlen = bits.available() / 8;
                        } else if (dlen >= 250) {
                            int codeword2 = bits.readBits(8);
                            // Lengths of 250 and above use a second codeword. For example, 251
                            // followed by 10 gives (251 - 249) * 250 + 10 = 510, and data
                            // positions then start one later.
                            dlen = ((dlen - 249) * 250) + DecoderTables.unrandomize255(codeword2, nextI);
                            nextI = nextByte + 3;
                        }
                        if (dlen < 0) {
                            throw FormatException.getFormatInstance();
                        }
                        byte[] rawBytes = new byte[dlen];
                        for (int i = 0; i < dlen; i++) {
                            // A declared length longer than the remaining data is a format error.
                            if (bits.available() < 8) {
                                throw FormatException.getFormatInstance();
                            }
                            rawBytes[i] = (byte) DecoderTables.unrandomize255(bits.readBits(8), nextI);
                            nextI++;
                        }
                        byteSegments.add(rawBytes);
                        try {
                            // ISO-8859-1 maps each byte to exactly one char, so the text matches
                            // the raw bytes one to one.
                            result2.append(new String(rawBytes, "ISO8859_1"));
                        } catch (UnsupportedEncodingException e) {
                            throw new IllegalStateException(
                                    "Platform does not support required encoding: ".concat(String.valueOf(e)));
                        }
                        break;
                    }
                    default:
                        throw FormatException.getFormatInstance();
                }
                // Every non-ASCII segment returns to ASCII, whether it ended by unlatch, by the
                // single-codeword rule or by running out of data.
                shift = 2;
            }
        } while (shift != 1 && bits.available() > 0);

        // Text collected in resultTrailer is added after all segments.
        if (resultTrailer.length() > 0) {
            result2.append(resultTrailer);
        }

        // The bytes passed in are the corrected data bytes, not the decoded text.
        return new DecodeResult(resultBytes, result2.toString(), byteSegments.isEmpty() ? null : byteSegments, null);
    }

    /**
     * Needs a tag 26 instance. The Gson object comes from the TreeTypeAdapter's field c.
     */
    public final Object fromJson(com.google.gson.o_2 jsonElement, Class cls) {
        Object obj;
        j_2 gson = ((TreeTypeAdapter) this.value).c;
        // getClass() throws NullPointerException when that field is null, before any parsing.
        gson.getClass();
        TypeToken typeToken = new TypeToken(cls);
        // A null element gives null without consulting Gson. Otherwise the element is wrapped in a
        // d_2 and deserialized for cls.
        if (jsonElement == null) {
            obj = null;
        } else {
            obj = gson.b(new com.google.gson.internal.bind.d_2(jsonElement), typeToken);
        }
        return obj;
    }

    @Override
    public final void onMenuChanged(MenuBuilder menuBuilder) {
        // Forwards only when the ActionMenuView's G presenter is set. Otherwise the change is
        // dropped.
        MenuPresenter menuPresenter = ((ActionMenuView) this.value).G;
        if (menuPresenter != null) {
            menuPresenter.onMenuChanged(menuBuilder);
        }
    }

    @Override
    public final Object n() {
        Object obj = this.value;
        // value must be a parameterized type such as EnumMap<Color, String>. The first type
        // argument gives new EnumMap(Color.class).
        if (!(obj instanceof ParameterizedType)) {
            throw new p_2("Invalid EnumMap type: " + this.value.toString());
        }
        Type genericType = ((ParameterizedType) obj).getActualTypeArguments()[0];
        // A wildcard or type variable as the key type cannot give an enum Class, so it is rejected
        // with the same message.
        if (!(genericType instanceof Class)) {
            throw new p_2("Invalid EnumMap type: " + this.value.toString());
        }
        return new EnumMap((Class) genericType);
    }

    public CompatWrapper(ContentInfo contentInfo) {
        this.tag = 8;
        // getClass() throws NullPointerException on a null argument, so value is never null for
        // tag 8.
        contentInfo.getClass();
        this.value = (ContentInfo) contentInfo;
    }

    public final void hideView(View view) {
        // Only a view that is attached to a parent is hidden. dispatch(0) runs either way.
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }

        ((Dispatcher) this.value).dispatch(0);
    }

    public final long remaining() {
        // Reads the next four bytes as a big-endian int, since the constructor set that order, and
        // masks it to an unsigned value. For example, 0xFFFFFFFF gives 4294967295, not -1. The
        // position advances by 4.
        return ((ByteBuffer) this.value).getInt() & 0xffffffffL;
    }

    /**
     * Moves the shared buffer's position by i, which may be negative. Buffer.position throws
     * IllegalArgumentException if the result is negative or past the limit.
     */
    public final void skipBytes(int i) {
        ((Buffer) (ByteBuffer) this.value).position(((ByteBuffer) this.value).position() + i);
    }

    @Override
    public final String toString() {
        // Compile-time constants, so they can serve as case labels.
        final int tag_8 = 8;
        final int tag_Field = 24;

        // Tag 8 prints the wrapped ContentInfo inside ContentInfoCompat{...}. Tag 24 expects value
        // to be a reflection Field. Every other tag uses Object's default text.
        switch (this.tag) {
            default:
                return super.toString();

            case tag_8:
                return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
            case tag_Field:
                return ((Field) this.value).toString();
        }
    }
}
