/*
 * Holds seven public static final int constants in a nested class, with no methods or mutable
 * state.
 */
package com.google.android.gms.ads.d;

public final class a_2 {

    // Resource ids
    public static final class a_3 {

        /**
         * Values increase by exactly one from s1 through s7.
         */
        public static final int s1 = 2131820648;

        public static final int s2 = 2131820649;

        public static final int s3 = 2131820650;

        public static final int s4 = 2131820651;

        public static final int s5 = 2131820652;

        public static final int s6 = 2131820653;

        public static final int s7 = 2131820654;
    }
}
