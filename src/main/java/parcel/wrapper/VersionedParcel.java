/*
 * Writes and reads VersionedParcelable objects through companion Parcelizer classes found by
 * reflection. Writing stores the parcelizer's class name as a string, then calls its static
 * write(object, VersionedParcel) on a sub parcel. Reading reads that name back and calls its
 * static read(VersionedParcel). Three caches keyed by name hold parcelizer classes, read methods
 * and write methods. They are handed to each sub parcel, so each lookup is done once per class.
 * Field framing is left to the subclass through hasField, startField and createSubParcel, and the
 * concrete methods assume that subclass is VersionedParcelParcel.
 */
package parcel.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.versionedparcelable.VersionedParcelable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class VersionedParcel {

    /**
     * Keyed by parcelizer class name; holds that class's static read method.
     */
    public final SimpleArrayMap readMethods;
    /**
     * Keyed by the written class's name; holds its parcelizer's static write method.
     */
    public final SimpleArrayMap writeMethods;

    /**
     * Keyed by the written class's name; holds its parcelizer class.
     */
    public final SimpleArrayMap parcelizers;

    public VersionedParcel(SimpleArrayMap readMethods, SimpleArrayMap writeMethods, SimpleArrayMap parcelizers) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.parcelizers = parcelizers;
    }

    public abstract VersionedParcelParcel createSubParcel();

    // The parcelizer of a class is looked up as <package>.<SimpleName>Parcelizer.
    public final Class getParcelizerClass(Class cls) throws ClassNotFoundException {
        String name = cls.getName();
        SimpleArrayMap simpleArrayMap = this.parcelizers;
        Class cached = (Class) simpleArrayMap.get(name);
        if (cached != null) {
            return cached;
        }
        // Loaded without running static initialisers, through the written class's own loader. A
        // missing class throws ClassNotFoundException before anything is cached.
        Class<?> parcelizerClass = Class.forName(String.format("%s.%sParcelizer", cls.getPackage().getName(), cls.getSimpleName()), false, cls.getClassLoader());
        simpleArrayMap.put(cls.getName(), parcelizerClass);
        return parcelizerClass;
    }

    public final Method getReadMethod(String str) throws ClassNotFoundException, NoSuchMethodException {
        SimpleArrayMap simpleArrayMap = this.readMethods;
        Method method = (Method) simpleArrayMap.get(str);
        if (method != null) {
            return method;
        }
        // Here the name comes from the parcel, and the class is loaded and initialised through
        // this class's own loader.
        Method declaredMethod = Class.forName(str, true, VersionedParcel.class.getClassLoader()).getDeclaredMethod("read", VersionedParcel.class);
        simpleArrayMap.put(str, declaredMethod);
        return declaredMethod;
    }

    public final Method getWriteMethod(Class cls) throws ClassNotFoundException, NoSuchMethodException {
        String name = cls.getName();
        SimpleArrayMap simpleArrayMap = this.writeMethods;
        Method method = (Method) simpleArrayMap.get(name);
        if (method != null) {
            return method;
        }
        Class<?> parcelizerClass = getParcelizerClass(cls);
        Method declaredMethod = parcelizerClass.getDeclaredMethod("write", cls, VersionedParcel.class);
        simpleArrayMap.put(cls.getName(), declaredMethod);
        return declaredMethod;
    }

    public abstract boolean hasField(int fieldId);

    public final Parcelable readParcelable(Parcelable parcelable, int fieldId) {
        // When the field is absent, the given default is returned unchanged.
        if (!hasField(fieldId)) {
            return parcelable;
        }
        // Only VersionedParcelParcel is supported here; any other subclass fails with ClassCastException.
        VersionedParcelParcel versionedParcelParcel = (VersionedParcelParcel) this;
        return versionedParcelParcel.parcel.readParcelable(VersionedParcelParcel.class.getClassLoader());
    }

    /**
     * A null string marks a null object, as writeVersionedParcelable writes it. Otherwise the
     * string names the parcelizer whose read method builds the object from a sub parcel that
     * starts at the current data position.
     */
    public final VersionedParcelable readVersionedParcelable() {
        String string = ((VersionedParcelParcel) this).parcel.readString();
        if (string == null) {
            return null;
        }
        VersionedParcelParcel subParcel = createSubParcel();
        Object[] objArr = {subParcel};
        try {
            return (VersionedParcelable) getReadMethod(string).invoke(null, objArr);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // Runtime exceptions and errors thrown inside the parcelizer pass through unchanged;
            // checked ones are wrapped in a RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            }
            if (cause instanceof Error) {
                throw ((Error) cause);
            }
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public abstract void startField(int fieldId);

    public final void writeVersionedParcelable(VersionedParcelable parcelable) {
        if (parcelable == null) {
            ((VersionedParcelParcel) this).parcel.writeString(null);
            return;
        }
        Class parcelizerClass;
        try {
            parcelizerClass = getParcelizerClass(parcelable.getClass());
        } catch (ClassNotFoundException e) {
            // If the parcelizer is missing, nothing has been written to the parcel yet, because
            // the name is written only after this lookup.
            throw new RuntimeException(parcelable.getClass().getSimpleName().concat(" does not have a Parcelizer"), e);
        }
        ((VersionedParcelParcel) this).parcel.writeString(parcelizerClass.getName());
        VersionedParcelParcel subParcel = createSubParcel();
        try {
            getWriteMethod(parcelable.getClass()).invoke(null, parcelable, subParcel);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            }
            if (cause instanceof Error) {
                throw ((Error) cause);
            }
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        // Writes the size of the last field started in the sub parcel.
        int currentField = subParcel.currentField;
        // Each startField fills in the size of the field before it, so only the last field still
        // holds 0. Example: a field started at position 100 with data ending at 140 gets the size
        // 40 written at 100. If write started no field, currentField is -1 and nothing is changed.
        if (currentField >= 0) {
            int fieldStart = subParcel.offsets.get(currentField);
            Parcel parcel = subParcel.parcel;
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(fieldStart);
            parcel.writeInt(dataPosition - fieldStart);
            parcel.setDataPosition(dataPosition);
        }
    }
}
