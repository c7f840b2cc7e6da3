package secure.coding.lnkj.com.lnsecure;

import android.content.Context;

/** Stand-in for LnSecure's LnSecureUtils: registering has no effect and nothing reads a result. */
public class LnSecureUtils {
    private static final LnSecureUtils DEFAULT = new LnSecureUtils();

    public static LnSecureUtils getDefault() {
        return DEFAULT;
    }

    public void regist(Context context, String key, String appName, String url) {
    }
}
