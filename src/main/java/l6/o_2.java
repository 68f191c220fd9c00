package l6;

import com.google.gson.internal.UnsafeAllocator;

/**
 * Gson's allocator of instances without a constructor call, under its shrunk name.
 */
public final class o_2 {
    public static final o_2 a = new o_2();

    public Object a(Class type) throws Exception {
        return UnsafeAllocator.INSTANCE.newInstance(type);
    }
}
