package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import app.auth.ParcelReader;

public final class MultiStringParcelCreator
        implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = ParcelReader.validateHeader(parcel);
        String value2 = null;
        String value3 = null;
        String value4 = null;
        String value5 = null;
        String value6 = null;
        String value7 = null;
        String value8 = null;
        String value9 = null;
        String value10 = null;
        String value11 = null;
        String value12 = null;
        String value13 = null;
        String value14 = null;
        String value15 = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            switch ((char) header) {
                case '\u0002':
                    value2 = ParcelReader.readString(parcel, header);
                    break;
                case '\u0003':
                    value3 = ParcelReader.readString(parcel, header);
                    break;
                case '\u0004':
                    value4 = ParcelReader.readString(parcel, header);
                    break;
                case '\u0005':
                    value5 = ParcelReader.readString(parcel, header);
                    break;
                case '\u0006':
                    value6 = ParcelReader.readString(parcel, header);
                    break;
                case '\u0007':
                    value7 = ParcelReader.readString(parcel, header);
                    break;
                case '\b':
                    value8 = ParcelReader.readString(parcel, header);
                    break;
                case '\t':
                    value9 = ParcelReader.readString(parcel, header);
                    break;
                case '\n':
                    value10 = ParcelReader.readString(parcel, header);
                    break;
                case '\u000b':
                    value11 = ParcelReader.readString(parcel, header);
                    break;
                case '\f':
                    value12 = ParcelReader.readString(parcel, header);
                    break;
                case '\r':
                    value13 = ParcelReader.readString(parcel, header);
                    break;
                case '\u000e':
                    value14 = ParcelReader.readString(parcel, header);
                    break;
                case '\u000f':
                    value15 = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skip(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new StringBundleParcel(value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12, value13, value14, value15);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new StringBundleParcel[size];
    }
}
