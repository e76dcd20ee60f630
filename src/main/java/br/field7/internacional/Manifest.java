/*
 * Holds the name of the app's C2D_MESSAGE permission as a constant.
 */
package br.field7.internacional;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="br.field7.internacional.permission.C2D_MESSAGE";
    }
}
