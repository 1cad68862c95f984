package com.welletra.bot.inventory;

public class ArrayUtils {
    public static <T> int indexOf(T[] a, T x) {
        for (int i=0; i<a.length; i++) {
            if (x.equals(a[i])) {
                return i;
            }
        }

        return -1;
    }

    public static int indexOf(int[] a, int x) {
        for (int i=0; i<a.length; i++) {
            if (x == a[i]) {
                return i;
            }
        }

        return -1;
    }

    public static int indexOf(boolean[] a, boolean x) {
        for (int i=0; i<a.length; i++) {
            if (x == a[i]) {
                return i;
            }
        }

        return -1;
    }

    public static boolean contains(int[] a, int x) {
        return indexOf(a, x) >= 0;
    }

    public static boolean containsAny(int[] a, int... x) {
        for (int i : x) {
            if (contains(a, i)) {
                return true;
            }
        }

        return false;
    }

    public static boolean contains(boolean[] a, boolean x) {
        return indexOf(a, x) >= 0;
    }

    public static <T> boolean contains(T[] a, T x) {
        return indexOf(a, x) >= 0;
    }
}
