/*
 * Builds arrays of display labels for number pickers, where index i holds the label for position
 * i. Each static method allocates a fresh array and keeps no shared state. Some pad single digits
 * with a zero, some multiply the index by a fixed step, and some append a suffix the caller passes
 * in.
 */
package com.lorretra.applib.utils;

public class NumberPickerUtils {
    public static String[] getString(int max) {
        String[] displayedValues = new String[max];
        for (int i = 0; i < max; i++) {
            // Values below 10 are padded to two digits, so max 12 gives "00" through "09", then
            // "10" and "11".
            displayedValues[i] = i < 10 ? "0" + i : i + "";
        }
        return displayedValues;
    }

    public static String[] getString2(int max) {
        String[] displayedValues = new String[max];
        for (int i = 0; i < max; i++) {
            // Labels start at 1, so max 3 gives "1", "2", "3".
            displayedValues[i] =  String.valueOf(i+ 1);
        }
        return displayedValues;
    }

    public static String[] getStringNegativeNumber(int min, int max) {
        // Holds min through max inclusive, so min -2 and max 2 gives five entries.
        String[] displayedValues = new String[max - min + 1];
        int temp = min;
        for (int i = 0; i < displayedValues.length; i++) {
            // Only 1 to 9 get a leading zero, while zero and negatives print as they are, giving
            // "-2", "-1", "0", "01", "02".
            displayedValues[i] = temp < 10 ? (temp > 0 ? "0" + temp : String.valueOf(temp)) : temp + "";
            temp = temp + 1;
        }
        return displayedValues;
    }

    public static String[] getStringStepTen(int max) {
        String[] displayedValues = new String[max + 1];
        for (int i = 0; i <= max; i++) {
            // Has max + 1 entries, and index 0 becomes "00", so max 3 gives "00", "10", "20",
            // "30".
            displayedValues[i] = i < 1 ? "0" + i : i * 10 + "";
        }
        return displayedValues;
    }

    public static String[] getDelayTime(int max , String str){
        String[] displayedValues = new String[max];
        for (int i=0; i< max; i++){
            // Steps of 50 starting at 50, so max 2 with suffix "s" gives "50s", "100s".
            displayedValues[i]= (i+1)*50+str;
        }
        return displayedValues;
    }

    public static String[] getConsumeTime(int max , String str){
        String[] displayedValues = new String[max];
        for (int i=0; i< max; i++){
            displayedValues[i]= (i+1)+str;
        }
        return displayedValues;
    }

    public static String[] getStringStepfive(int max) {
        String[] displayedValues = new String[max + 1];
        for (int i = 0; i <= max; i++) {
            // Has no zero padding, so max 2 gives "0", "5", "10".
            displayedValues[i] =  i*5+ "";
        }
        return displayedValues;
    }

    public static String[] getStringStephundred(int max) {
        String[] displayedValues = new String[max + 1];
        for (int i = 0; i <= max; i++) {
            // Max 2 gives "00", "100", "200".
            displayedValues[i] = i < 1 ? "0" + i : i * 100 + "";
        }
        return displayedValues;
    }

    public static String[] getStringWithoutZero(int max) {
        String[] displayedValues = new String[max];
        for (int i = 0; i < max; i++) {
            // Shifted by one and padded, so max 10 gives "01" through "10".
            displayedValues[i] = (i + 1) < 10 ? "0" + (i + 1) : (i + 1) + "";
        }
        return displayedValues;
    }

    public static String[] getLightnessStep() {
        return new String[]{"-100", "-80", "-60", "-40", "-20", "-10", "-5", "0", "5", "10", "20", "40", "60", "80", "100"};
    }

    public static String[] getTempStep() {
        // "0" sits at index 11, with the values on either side mirrored.
        return new String[]{"-3800", "-1900", "-950", "-800", "-700", "-600", "-500", "-400", "-300", "-200", "-100", "0", "100", "200", "300", "400", "500", "600", "700", "800", "950", "1900", "3800"};
    }
}
