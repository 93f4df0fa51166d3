package com.sap.library.jpagerindicator;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
        public static final int containerLayout=0x7f0100ff;
        public static final int indicatorLayout=0x7f010100;
    }
    public static final class id {
        public static final int btn_next=0x7f0d00b5;
        public static final int btn_previous=0x7f0d00b4;
        public static final int container=0x7f0d0077;
    }
    public static final class layout {
        public static final int container=0x7f04002b;
    }
    public static final class styleable {
        public static final int[] JPagerIndicator = { 0x7f0100ff, 0x7f010100 };
        public static final int JPagerIndicator_containerLayout = 0;
        public static final int JPagerIndicator_indicatorLayout = 1;
    }
}
