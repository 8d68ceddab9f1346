/*
 * Holds the app's C2D_MESSAGE permission name as a constant for notification code.
 */
package jp.tordalix.girlstribe;

/**
 *  @brief  通知系の情報
 *          GCMやFCM用
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "jp.tordalix.girlstribe.permission.C2D_MESSAGE";
    }
}
