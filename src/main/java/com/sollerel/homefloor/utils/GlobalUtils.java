/*
 * Builds a shuffled order of indexes.
 */
package com.sollerel.homefloor.utils;

import java.util.Random;

public class GlobalUtils {

    /** 0..n-1 in random order. */
    public static int[] getRamdomList(int n) {
        int[] list = new int[n];
        for (int i = 0; i < n; i++) {
            list[i] = i;
        }
        Random random = new Random();
        // A Fisher-Yates shuffle swaps slot i with a random slot from 0 to i, so each order is
        // equally likely; an n of 0 or 1 skips the loop.
        for (int i = n - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int swap = list[i];
            list[i] = list[j];
            list[j] = swap;
        }
        return list;
    }
}
