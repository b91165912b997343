package edu.zalratec.utils;

public class NumberFormatUtil {

    private static final String[] NUMS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * A number from 0 to 99 as its Chinese numeral (3 gives "三", 12 gives "十二", 20 gives
     * "二十"); other numbers stay in digits.
     */
    public static String formatInteger(int num) {
        if (num < 0 || num > 99) {
            return String.valueOf(num);
        }
        if (num <= 10) {
            return NUMS[num];
        }
        int tens = num / 10;
        int ones = num % 10;
        return (tens > 1 ? NUMS[tens] : "") + NUMS[10] + (ones > 0 ? NUMS[ones] : "");
    }
}
