package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import app.auth.ParcelReader;

public final class CounterParcelCreator
        implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = ParcelReader.validateHeader(parcel);

        int fourth = 0;
        int third = 0;
        int second = 0;
        int first = 0;
        long total = 0L;

        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            switch ((char) header) {

                case '\u0001':
                    first = ParcelReader.readInt(parcel, header);
                    break;

                case '\u0002':
                    second = ParcelReader.readInt(parcel, header);
                    break;

                case '\u0003':
                    third = ParcelReader.readInt(parcel, header);
                    break;

                case '\u0004':
                    fourth = ParcelReader.readInt(parcel, header);
                    break;

                case '\u0005':
                    total = ParcelReader.readLong(parcel, header);
                    break;

                default:
                    ParcelReader.skip(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new CounterParcel(first, second, third, fourth, total);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new CounterParcel[size];
    }
}
