// Stand-in for the Entry of Tuya's ChooseFamilyView (pairing UI kit): a room to pick, and whether it is picked.
package com.tuya.smart.activator.ui.kit.viewutil;

public final class ChooseFamilyView {
    private ChooseFamilyView() {
    }

    public static class Entry {
        private final String desc;
        private final boolean selected;

        public Entry(String desc, boolean selected) {
            this.desc = desc;
            this.selected = selected;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
