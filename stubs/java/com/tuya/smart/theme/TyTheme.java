// Stand-in for Tuya's TyTheme: the UI kit's colours (M1 the main colour, B6 the text on the page background).
package com.tuya.smart.theme;

public final class TyTheme {
    public static final TyTheme INSTANCE = new TyTheme();

    private TyTheme() {
    }

    public Colors M1() {
        return new Colors(0xFFFFFFFF, 0xFFFF5A28);
    }

    public Colors B6() {
        return new Colors(0xFF22242C, 0xFF8A8E91);
    }

    public static class Colors {
        private final int n1, n3;

        Colors(int n1, int n3) {
            this.n1 = n1;
            this.n3 = n3;
        }

        public int getN1() {
            return n1;
        }

        public int getN3() {
            return n3;
        }
    }
}
