/*
 * Exposes one custom permission name as a string constant.
 */
package com.cyvevo.shadow;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.cyvevo.shadowninja.permission.C2D_MESSAGE";
    }
}
