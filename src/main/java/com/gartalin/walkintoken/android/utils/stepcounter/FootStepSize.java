package com.gartalin.walkintoken.android.utils.stepcounter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class FootStepSize {

    private static HashMap<Integer, ArrayList<Integer>> heightMap = new HashMap<>();
    private static final int MIN_HEIGHT=137;
    // distance in one mile (m)
    private static final int DISTANCE=1609;

    /**
     * Maps a height in cm to a step length in metres, rounded to one decimal. Heights outside
     * 137..229 match no group and return 0.
     */
    public static float getStepSize(int height){
        /*
         * calculate stepWidth according to your height
         * return (float)step width
         * */
        heightMap.clear();
        float step = 0;

        // English locale keeps '.' as the decimal separator so Float.parseFloat can read the
        // formatted text.
        DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        numberFormat.applyPattern("#.#");
        for (int i = 1; i < 10; i++) {
            insertHeightGroup(i);
        }

        for (int j = 1; j < 10; j++) {
            if (heightMap.get(j).contains(height)) {
                switch(j) {
                    case 1:
                        // Step length is one mile divided by the steps per mile for the group. For
                        // example, 150 cm falls in group 2, giving 1609/2132 ≈ 0.755, which
                        // returns 0.8.
                        step = (float) (DISTANCE /2189.0);
                        break;
                    case 2:
                        step = (float) (DISTANCE /2132.0);
                        break;
                    case 3:
                        step = (float) (DISTANCE /2076.0);
                        break;
                    case 4:
                        step = (float) (DISTANCE /2019.0);
                        break;
                    case 5:
                        step = (float) (DISTANCE /1963.0);
                        break;
                    case 6:
                        step = (float) (DISTANCE /1907.0);
                        break;
                    case 7:
                        step = (float) (DISTANCE /1850.0);
                        break;
                    case 8:
                        step = (float) (DISTANCE /1794.0);
                        break;
                    case 9:
                        step = (float) (DISTANCE /1723.0);
                        break;
                }
            }
        }
        return Float.parseFloat(numberFormat.format(step));
    }

    private static void insertHeightGroup(int group) {

        //system height (cm)
        int height = MIN_HEIGHT;
        ArrayList<Integer> values = new ArrayList<>();;

        if(group != 1){
            // Each group covers ten heights starting at 137 + 10*(group-1), so group 2 is 147..156;
            // group 9 runs from 217 up to 229, the tallest height the forms accept.
            height = MIN_HEIGHT + (group-1) + 9*(group-1);
        }

        int last = group == 9 ? 229 : height + 9;
        for (int i = height; i <= last; i++) {
            values.add(i);
        }
        heightMap.put(group, values);
    }
}
