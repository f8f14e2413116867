package com.velviro.common.util;

import java.util.Random;

/**
 * 随机数工具
 */
public class RandomUtils {

    private static final Random random = new Random();

    /**
     * [min, max]之间的随机整数（包含两端）
     */
    public static int getRandom(int min, int max) {
        // Example: min 3 and max 5 call nextInt(3), giving 0 to 2 and so 3 to 5; max below min
        // throws IllegalArgumentException.
        return min + random.nextInt(max - min + 1);
    }
}
