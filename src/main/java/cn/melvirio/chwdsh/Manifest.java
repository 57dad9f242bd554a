package cn.melvirio.chwdsh;

/**
 * Custom permission name, prefixed with the app package cn.melvirio.chwdsh.
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.melvirio.chwdsh.permission.JPUSH_MESSAGE";
    }
}
