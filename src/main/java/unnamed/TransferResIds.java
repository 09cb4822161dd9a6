/*
 * Holds one int constant that other classes read by name.
 */
package unnamed;

public final class TransferResIds {
    public static final int transferLayoutId = 2131100010;
}
