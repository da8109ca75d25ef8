package c7;

import g7.b_2;
import g7.c_2;

public class a_2 extends b7.a_2 {
    public static final class a_3 {
        // Android SDK level read by reflection; null when it cannot be read or is not positive.
        public static final Integer a;

        static {
            Integer sdk;
            try {
                sdk = (Integer) Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            } catch (Throwable unused) {
                sdk = null;
            }
            if (sdk != null && sdk.intValue() > 0) {
                a = sdk;
            } else {
                a = null;
            }
        }
    }

    @Override
    public final c_2 b() {
        Integer sdk = a_3.a;
        // A level that cannot be read, or any level from 34 up, selects h7.a_2. Only a readable
        // level below 34 selects b_2.
        return (sdk == null || sdk.intValue() >= 34) ? new h7.a_2() : new b_2();
    }
}
