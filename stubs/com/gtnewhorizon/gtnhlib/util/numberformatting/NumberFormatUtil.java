// Stand-in for GTNHLib: number formatting for tooltips.
package com.gtnewhorizon.gtnhlib.util.numberformatting;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class NumberFormatUtil {

    private NumberFormatUtil() {}

    public static String formatNumber(long number) {
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(number);
    }
}
