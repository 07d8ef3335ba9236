package account;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelListUtil {
    /**
     * 从Parcel中读取一个元素并添加到List中，返回 position 与 amount 之和
     *
     * @param list 接收元素的列表。
     * @param position 起始值。
     * @param amount 增量。
     * @param parcel 来源数据。
     * @param creator 数据转换器。
     * @param <T> 列表元素的类型。
     * @return position 与 amount 之和。
     */
    public static <T> int readIntoList(Parcelable.Creator<T> creator, Parcel parcel, ArrayList<T> list, int position, int amount) {
        list.add(creator.createFromParcel(parcel));
        return position + amount;
    }
}
